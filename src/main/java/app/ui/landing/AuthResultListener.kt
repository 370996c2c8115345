package app.ui.landing

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.ralvedex.wrongnumber.landing.LandingActivity
import app.ui.auth.FirebaseAuthHolder
import d.g.b.b.h.i.ei
import d.g.b.b.h.i.mg
import d.g.b.b.h.k.e6
import d.g.d.m.k0
import d.g.d.m.u.e0
import d.g.d.m.u.j0
import java.util.Objects

class AuthResultListener(private val landing: LandingActivity) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Any result without key_acknowledged set to true is ignored, and no sign-in starts.
        if (result.getBoolean("key_acknowledged", false)) {
            landing.progressDialog.resetWith(landing)

            val auth = FirebaseAuthHolder.AuthHelper.firebaseAuth()
            // With no auth instance, no task is made and the progress dialog stays shown.
            auth?.let {
                val user = it.f
                val task = if (user != null && user.V()) {
                    // reuse the existing anonymous user
                    val anonymousUser = it.f as j0
                    // Flag cleared on the reused user before the task is built from it.
                    anonymousUser.o = false
                    e6.e(e0(anonymousUser))
                } else {
                    val api = it.e
                    val app = it.a
                    val callback = k0(it)
                    val id = it.i
                    // Throws NullPointerException here if it.e is null, before any request is
                    // built.
                    Objects.requireNonNull(api)
                    val request: ei = mg(id)
                    request.d(app)
                    request.f(callback)
                    api.b(request)
                }


                // Bound to the activity, so the listener is dropped when the activity stops.
                task?.addOnCompleteListener(landing, LoginTaskHandler(landing))
            }
        }
    }

}

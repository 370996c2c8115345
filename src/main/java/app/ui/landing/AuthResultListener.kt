/*
 * Turns an acknowledged fragment result into an anonymous sign-in. It shows the landing progress
 * dialog first, and LoginTaskHandler receives the outcome of the task.
 */
package app.ui.landing

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.ralvedex.wrongnumber.landing.LandingActivity
import app.ui.auth.FirebaseAuthHolder

class AuthResultListener(private val landing: LandingActivity) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing flag counts as false, so no dialog appears and no sign-in starts.
        if (result.getBoolean("key_acknowledged", false)) {
            landing.progressDialog.resetWith(landing)

            val auth = FirebaseAuthHolder.AuthHelper.firebaseAuth()
            auth?.let {
                // Reuses an anonymous user who is already signed in, otherwise creates one.
                val task = it.signInAnonymously()

                // Passing the activity ties the listener to its lifecycle, so the listener is
                // dropped when the activity stops.
                task?.addOnCompleteListener(landing, LoginTaskHandler(landing))
            }
        }
    }

}

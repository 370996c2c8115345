package app.utils

import app.pref.AppPrefs
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import d.g.b.b.h.i.xg
import d.g.d.m.l0
import d.g.d.m.s_2

object AuthManager {
    val auth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    /**
     * 0 with no signed-in user, 1 when Q() is null or blank, otherwise 2.
     */
    fun getLoginStatus() = getCurrentUser().let { user ->
        when {
            user == null -> 0
            user.Q().isNullOrBlank() -> 1
            else -> 2
        }
    }

    fun getCurrentUser() = auth.currentUser

    fun saveUserInfo() {
        getCurrentUser()?.run {
            // Every profile overwrites userEmail, so the last one wins; null is stored as an empty
            // string.
            for (profile in S()) {
                AppPrefs.userEmail.set(profile.C() ?: "")
            }
            AppPrefs.username.set(Q() ?: "")
        }
    }

    fun reauthenticate(credential: s_2, onComplete: ((Task<Void>) -> Unit)?) {
        getCurrentUser()?.let { user ->
            FirebaseAuth.getInstance(user.Z()).run {
                // Builds the request for this user and hands it to the auth instance of the user's app
                val callback = l0(this)
                val operation = xg(credential)
                operation.d(this.a)
                operation.e(user)
                operation.f(callback)
                operation.g(callback)
                // Prefs are refreshed before onComplete runs, whether the task succeeded or
                // failed.
                this.e.b(operation)?.addOnCompleteListener {
                    saveUserInfo()
                    onComplete?.invoke(it)
                }
            }
        }
    }
}

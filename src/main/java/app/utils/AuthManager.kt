package app.utils

import app.pref.AppPrefs
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AuthManager {
    val auth: FirebaseAuth by lazy {
        FirebaseAuth.getInstance()
    }

    fun firebaseAuth(): FirebaseAuth? = auth

    /**
     * 0 with no signed-in user, 1 when the display name is null or blank, otherwise 2.
     */
    fun getLoginStatus() = getCurrentUser().let { user ->
        when {
            user == null -> 0
            user.displayName.isNullOrBlank() -> 1
            else -> 2
        }
    }

    fun getCurrentUser() = auth.currentUser

    fun onSignInSucceeded() = saveUserInfo()

    fun saveUserInfo() {
        getCurrentUser()?.run {
            // Every profile overwrites userEmail, so the last one wins; null is stored as an empty
            // string.
            for (profile in providerData) {
                AppPrefs.userEmail.set(profile.email ?: "")
            }
            AppPrefs.username.set(displayName ?: "")
        }
    }

    fun reauthenticate(credential: AuthCredential, onComplete: ((Task<Void>) -> Unit)?) {
        getCurrentUser()?.let { user ->
            // Prefs are refreshed before onComplete runs, whether the task succeeded or
            // failed.
            user.reauthenticate(credential).addOnCompleteListener {
                saveUserInfo()
                onComplete?.invoke(it)
            }
        }
    }

    fun updateProfile(request: UserProfileChangeRequest, onComplete: (Task<Void?>) -> Unit) {
        getCurrentUser()?.let { user ->
            // Prefs are refreshed before onComplete runs, as in reauthenticate.
            user.updateProfile(request).addOnCompleteListener {
                saveUserInfo()
                onComplete(it)
            }
        }
    }

    // Clears the stored user, resets the local game data in the background and signs out of Firebase
    fun signOut() {
        AppPrefs.username.set("")
        AppPrefs.userEmail.set("")
        GlobalScope.launch(Dispatchers.IO) { doLogout() }
        auth.signOut()
    }
}

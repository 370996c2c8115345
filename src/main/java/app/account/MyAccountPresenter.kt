/*
 * Drives Google and Firebase sign-in for the account screen and reports each outcome through
 * AccountView. init must run first to build the Google client. signIn launches the Google intent.
 * handleSignInResult keeps the returned ID token and links it to the current Firebase user.
 * firebaseSignIn then reports success or failure on the main thread, and start fetches the pro
 * entitlement in the background.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import app.auth.FirebaseAuthHolder
import app.billing.store.EntitlementsDao
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvedex.wrongnumber.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyAccountPresenter(
    private val view: AccountView,
    private val entitlementsDao: EntitlementsDao,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AccountService {
    /**
     * Google ID token from the last successful handleSignInResult; it stays empty until then, and
     * firebaseSignIn builds its credential from whatever is held.
     */
    private var idToken = ""
    /**
     * Set only by initGoogleClient, so init must run before getSignInIntent or signIn.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    override fun firebaseSignIn(useLink: Boolean) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        view.showLoading()
        // true attaches the Google credential to the user already signed in; false signs in as the
        // credential's own user.
        val task = if (useLink) {
            FirebaseAuthHolder.firebaseAuth()?.currentUser?.linkWithCredential(
                credential)
        } else {
            FirebaseAuthHolder.firebaseAuth()?.signInWithCredential(credential)
        }
        // The listener runs on the main thread, so the view methods below are called on the UI
        // thread.
        task?.addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
            view.hideLoading()
            if (it.isSuccessful) {
                FirebaseAuthHolder.saveUserInfo()
                view.onLoginSuccess()
            } else {
                it.exception?.let { exception ->
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
                // Linking fails with this code when the Google account already belongs to another
                // Firebase user, and the view gets its own error for that case.
                if ((it.exception as? FirebaseAuthUserCollisionException)?.errorCode == "ERROR_CREDENTIAL_ALREADY_IN_USE") {
                    view.showAccountInUseError()
                } else {
                    view.showError("Login failed. Please try again later")
                }
            }
        }
    }

    override fun signOut() {
        // Clears the stored preferences, runs the background cleanup and signs out of Firebase
        FirebaseAuthHolder.signOut()
    }

    /**
     * onComplete runs only when the profile update succeeds; a failure shows an error instead.
     */
    override fun updateUsername(name: String, onComplete: () -> Unit) {
        val profileUpdates = UserProfileChangeRequest.Builder().setDisplayName(name).build()
        view.showLoading()
        FirebaseAuthHolder.updateProfile(profileUpdates) {
            view.hideLoading()
            if (it.isSuccessful) {
                onComplete()
            } else {
                view.showError("Failed to update username")
            }
        }
    }

    override fun getSignInIntent(): Intent = mGoogleSignInClient.signInIntent

    /**
     * Needs the view to be an Activity; request code 99 tags the result that comes back to it.
     */
    override fun signIn() {
        (view as Activity).startActivityForResult(getSignInIntent(), 99)
    }

    override fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the Google sign-in failed, which the catch below
            // records and reports.
            val account = task.getResult(ApiException::class.java)!!
            idToken = account.idToken!!
            firebaseSignIn(true)
        } catch (e: ApiException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            view.showError("Login failed. Please try again later")
        }
    }

    override fun init(context: Context) = initGoogleClient(context)

    fun initGoogleClient(context: Context) {
        // requestIdToken needs the web server client ID so the returned token can be turned into a
        // Firebase credential.
        val serverClientId = context.getString(R.string.default_web_client_id)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
    }

    override fun start() {
        // The fetch runs on coroutineDispatcher (Default unless injected) and is cancelled with
        // the lifecycle; checkProVersion moves back to Main for the view.
        lifecycleScope.launch(coroutineDispatcher) {
            checkProVersion(entitlementsDao, view)
        }
    }
}

/*
 * Handles the end of an anonymous sign-in task. The progress dialog always closes first. On
 * success, FirebaseAuthHolder is notified and the landing screen proceeds. On failure, any
 * exception goes to Crashlytics and a short Snackbar tells the user.
 */
package app.ui.landing

import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.landing.LandingActivity
import android.widget.RelativeLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.auth.FirebaseAuthHolder
import com.google.firebase.auth.AuthResult

class LoginTaskHandler(private val landing: LandingActivity) :
    OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        // The dialog opened by AuthResultListener is closed here before branching, so it never
        // stays up on either outcome.
        landing.progressDialog.dismiss()
        if (task.isSuccessful) {
            FirebaseAuthHolder.AuthHelper.onSignInSucceeded()
            landing.proceedAfterSignIn()
        } else {
            val exception = task.exception
            // A failed task may carry no exception. In that case nothing is recorded, but the
            // Snackbar still shows.
            exception?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            Snackbar.make(
                landing.findViewById<RelativeLayout>(R.id.containerLanding),
                "Login failed. Please try again later",
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

}

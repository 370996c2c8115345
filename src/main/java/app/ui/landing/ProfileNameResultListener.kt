/*
 * Takes the name sent back by the name sheet, builds a display-name profile change and passes it
 * to FirebaseAuthHolder while the progress dialog shows. The nested callback closes the dialog
 * when the update task ends. On success only, it asks landing to run NavigateHomeCallback.
 */
package app.ui.landing

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.UserProfileChangeRequest
import com.ralvedex.wrongnumber.landing.LandingActivity
import app.ui.auth.FirebaseAuthHolder

class ProfileNameResultListener(val landing: LandingActivity) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val builder = UserProfileChangeRequest.Builder()
        // A missing result_name gives an empty display name.
        builder.setDisplayName(result.getString("result_name", ""))
        val request = builder.build()
        landing.progressDialog.resetWith(landing)
        FirebaseAuthHolder.AuthHelper.updateProfile(request, ProfileUpdateCallback(this))
    }

    class ProfileUpdateCallback(val outer: ProfileNameResultListener) :
        Function1<Task<Void?>, Unit> {
        override fun invoke(task: Task<Void?>) {
            outer.landing.progressDialog.dismiss()
            // On failure the dialog still closes, and the user stays on landing with no message.
            if (task.isSuccessful)
                outer.landing.runAction(NavigateHomeCallback(this))
        }
    }

}

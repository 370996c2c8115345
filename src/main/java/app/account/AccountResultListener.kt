/*
 * When a fragment result carries key_acknowledged as true, this signs out and then starts a fresh
 * Firebase sign-in.
 */
package app.account

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.ralvedex.wrongnumber.account.MyAccountActivity

class AccountResultListener(
    private val activity: MyAccountActivity
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val shouldSignOut = result.getBoolean("key_acknowledged", false)
        if (shouldSignOut) {
            activity.presenter.signOut()
            // false signs in with the stored Google token instead of linking it to the signed-out
            // user.
            activity.presenter.firebaseSignIn(false)
        }
    }
}

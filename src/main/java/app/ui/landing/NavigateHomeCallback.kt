/*
 * Starts HomeActivity from the landing activity, reached through the profile-update callback, then
 * finishes landing so back does not return there.
 */
package app.ui.landing

import android.content.Intent
import com.ralvedex.wrongnumber.home.HomeActivity

class NavigateHomeCallback(private val parent: ProfileNameResultListener.ProfileUpdateCallback) :
    Function0<Unit> {
    override fun invoke(): Unit {
        parent.outer.landing.run {
            startActivity(Intent(this, HomeActivity::class.java), null)
            finish()
        }
    }
}

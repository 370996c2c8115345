/*
 * Click handler for the privacy text. It hands an OpenPrivacyAction to the landing activity's
 * runAction, then invalidates the text view so it redraws.
 */
package app.ui.landing

import android.view.View
import android.widget.TextView
import com.ralvedex.wrongnumber.landing.LandingActivity

class PrivacyLinkClickListener(
    val privacyView: TextView,
    val landing: LandingActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        landing.runAction(OpenPrivacyAction(this))
        privacyView.invalidate()
    }
}

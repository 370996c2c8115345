/*
 * Click handler for the terms text. It hands an OpenTermsAction to landing's runAction, then
 * invalidates the text view so it redraws.
 */
package app.ui.landing

import android.view.View
import android.widget.TextView
import com.ralvedex.wrongnumber.landing.LandingActivity

class TermsLinkClickListener(
    val termsView: TextView,
    val landing: LandingActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        landing.runAction(OpenTermsAction(this))
        termsView.invalidate()
    }
}

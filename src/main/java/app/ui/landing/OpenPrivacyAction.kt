/*
 * Opens the privacy policy page in WebViewActivity from the landing activity, titled with the
 * privacy_policy string. PrivacyLinkClickListener passes it to runAction.
 */
package app.ui.landing

import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.webview.WebViewActivity

class OpenPrivacyAction(private val parent: PrivacyLinkClickListener) : Function0<Unit> {
    override fun invoke(): Unit {
        parent.landing.run {
            WebViewActivity.start(
                this,
                "https://docs.example/privacy_policy.html",
                getString(R.string.privacy_policy)
            )
        }
    }

}

/*
 * Opens the terms and conditions page in WebViewActivity from the landing activity, titled with
 * the term_of_use string. TermsLinkClickListener passes it to runAction.
 */
package app.ui.landing

import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.webview.WebViewActivity

class OpenTermsAction(private val parent: TermsLinkClickListener) : Function0<Unit> {
    override fun invoke(): Unit {
        parent.landing.run {
            WebViewActivity.start(
                this,
                "https://docs.example/terms_and_conditions.html",
                this.getString(R.string.term_of_use)
            )
        }
    }
}

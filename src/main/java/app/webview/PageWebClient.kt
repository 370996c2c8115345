package app.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvedex.wrongnumber.R

class PageWebClient(
    private val context: Context,
    private val listener: PageListener
) : WebViewClient() {
    companion object {
        private val allowedHosts = listOf(
            "docs.example"
        )
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.hideProgress()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.showProgress()
    }

    /**
     * Hides the progress indicator before showing the failure message so both are never visible at
     * once.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only a failed page closes the screen; a failed image or script inside it does not.
        if (request?.isForMainFrame != true) return
        listener.hideProgress()
        listener.showError(context.getString(R.string.failed_load))
    }

    /**
     * Hosts in allowedHosts load inside this WebView and return true. Any other URL, including one
     * with no host, is handed to an external ACTION_VIEW activity.
     * It returns true too, so the WebView does not load the URL a second time.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // A URL without a host gives null, which never matches allowedHosts.
        val host = Uri.parse(url)?.host
        return if (host in allowedHosts) {
            view.loadUrl(url)
            true
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        }
    }
}

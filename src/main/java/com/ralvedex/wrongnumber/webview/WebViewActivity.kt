/*
 * Shows a URL in a web view under a titled toolbar, with a progress dialog and Back that walks the
 * page history. Callers open it through Launcher.start, and onCreate reads the same extras back.
 * This activity is passed to PageWebClient as its PageListener: showProgress, hideProgress and
 * showError are that interface's methods, and showError also closes the screen.
 */
package com.ralvedex.wrongnumber.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast
import app.ui.base.BaseActivity
import app.ui.base.MenuCallback
import app.core.main.util.dp
import app.webview.PageListener
import app.webview.PageWebClient
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.CustomProgressBar
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity(), PageListener, MenuCallback {

    companion object Launcher {
        fun start(activity: Activity, url: String?, title: String, hideWebToolbar: Boolean = false) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("KEY_URL", url)
            intent.putExtra("KEY_TITLE", title)
            intent.putExtra("KEY_HIDE_WEB_TOOLBAR", hideWebToolbar)
            activity.startActivity(intent, null)
        }
    }

    // This is created on first use. showProgress and hideProgress catch
    // UninitializedPropertyAccessException from its dialog, so they quietly do nothing if the
    // dialog has not been set yet.
    val progressBar: CustomProgressBar by lazy { CustomProgressBar() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // A missing title becomes an empty string, while a missing url stays null.
        val title = intent.getStringExtra("KEY_TITLE").orEmpty()
        val url = intent.getStringExtra("KEY_URL")
        val hideToolbar = intent.getBooleanExtra("KEY_HIDE_WEB_TOOLBAR", false)

        onMenuAction(this, title, false)

        // If webview is null, nothing is loaded and no progress dialog is shown.
        webview?.let {
            progressBar.show(this)

            with(it.settings) {
                javaScriptEnabled = true
            }

            it.webViewClient = PageWebClient(this, this)
            it.loadUrl(url)

            if (hideToolbar) {
                // Shift the web view up by 56dp; params that are not RelativeLayout params end up null
                it.layoutParams = (it.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    setMargins(0, (-56).dp, 0, 0)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back steps through the web view's history first, and the activity closes only when there
        // is no page to go back to.
        if (webview?.canGoBack() == true) {
            webview?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun showProgress() {
        try {
            if (!progressBar.dialog.isShowing) {
                progressBar.show(this)
            }
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    override fun hideProgress() {
        try {
            progressBar.dialog.dismiss()
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // Every error is shown briefly as a toast and then ends the activity.
        finish()
    }

    override fun getContext(): Context {
        return this
    }
}

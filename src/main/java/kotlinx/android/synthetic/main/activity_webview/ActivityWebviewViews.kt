/*
 * Returns the web view by id, or null when the layout lacks it.
 */
package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.webkit.WebView
import com.ralvedex.wrongnumber.R

val Activity.webview: WebView? get() = findViewById<WebView>(R.id.webview)

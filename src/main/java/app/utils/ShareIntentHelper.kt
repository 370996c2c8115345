/*
 * Builds image share intents and launches them, optionally aimed at one app, falling back to a
 * callback or toast when no app handles them.
 */
package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes

object ShareIntentHelper {
    fun createShareIntent(pkg: String?, uri: Uri, text: String?): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            // A null package leaves the intent open to any matching app.
            pkg?.let(::setPackage)
            // Lets the receiving app read the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            type = "image/*"
        }
    }

    fun shareToPackage(
        context: Context,
        pkg: String?,
        @StringRes stringRes: Int,
        uri: Uri,
        text: String?,
        onFallback: (() -> Unit)? = null
    ) {
        val intent = createShareIntent(pkg, uri, text)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A given fallback replaces the toast; without one, the string resource is shown.
            onFallback?.invoke() ?: run {
                Toast.makeText(context, context.getString(stringRes), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

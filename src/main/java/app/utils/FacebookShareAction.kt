/*
 * Builds a view intent for a fixed Facebook sharer link and starts it when invoked.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Usable wherever a no-argument callback is expected.
 */
class FacebookShareAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.facebook.com/sharer/sharer.php?u=https://share.example/app")
        )
        context.startActivity(intent)
    }
}

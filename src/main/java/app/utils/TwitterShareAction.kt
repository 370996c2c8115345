/*
 * Opens a tweet composer web link prefilled with the given text when invoked.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

class TwitterShareAction(private val text: String?, private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://twitter.com/intent/tweet?text=${text?.replace("#", "%23")}")
            )
        context.startActivity(intent)
    }
}

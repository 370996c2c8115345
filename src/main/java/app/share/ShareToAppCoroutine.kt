/*
 * Carries out a share in order. It shows the loading dialog, reuses the existing share image or
 * builds one, writes the bitmap to a cache file and hides the dialog. Then, on the main thread, it
 * sends the image and text to the chosen app. Each known app code targets one package with its own
 * not-installed message and optional callback; any other code, including null, opens the system
 * chooser.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.intent.FacebookShareCallback
import app.intent.ShareIntents
import app.intent.TwitterShareCallback
import app.utils.saveBitmapTemporaryToCache
import com.ralvedex.wrongnumber.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareToApp(shareFunctions: ShareFunctions, context: Context, target: String?) {
    showLoadingProgress(shareFunctions, context)
    // A non-null pair whose bitmap is null is kept rather than rebuilt, so it ends in the failure
    // toast.
    val shareImage = shareFunctions.shareImage ?: shareFunctions.createShareImage()
    val imageUri = shareImage?.first?.let { saveBitmapTemporaryToCache(context, "share_image", it) }
    hideLoadingProgress(shareFunctions)
    // Starting activities and showing toasts happen here, which is why execution switches to the
    // main thread.
    withContext(Dispatchers.Main) {
        shareToAppCoroutine(imageUri, context, target, shareImage?.second)
    }
}

internal fun shareToAppCoroutine(imageUri: Uri?, context: Context, target: String?, text: String?) {
    if (imageUri != null) {
        when (target) {
            "fb" -> ShareIntents.shareToPackage(
                context,
                "com.facebook.katana",
                R.string.facebook_not_installed,
                imageUri,
                text,
                FacebookShareCallback(context)
            )
            "ig" -> ShareIntents.shareToPackage(
                context,
                "com.instagram.android",
                R.string.instagram_not_installed,
                imageUri,
                text,
                null
            )
            "twitter" -> ShareIntents.shareToPackage(
                context,
                "com.twitter.android",
                R.string.instagram_not_installed,
                imageUri,
                text,
                TwitterShareCallback(text, context)
            )
            else -> context.startActivity(Intent.createChooser(ShareIntents.createShareIntent(null, imageUri, text), context.getString(R.string.share_to)))
        }
    } else {
        // Reached whenever no bitmap was available to save.
        Toast.makeText(context, "Failed to share", Toast.LENGTH_SHORT).show()
    }
}

/*
 * Writes a bitmap as a PNG into a temp folder under the app cache on the IO dispatcher and returns
 * a shareable Uri, or null when writing fails.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend fun saveBitmapTemporaryToCache(
    context: Context,
    fileName: String,
    image: Bitmap
): Uri? = withContext(Dispatchers.IO) {
    val file = File(context.cacheDir, "temp").run {
        mkdirs()
        File(this, "$fileName.png").also { file ->
            if (file.exists()) {
                file.delete()
            }
        }
    }
    var fo: FileOutputStream? = null
    try {
        fo = FileOutputStream(file)
        // PNG is lossless, so compress ignores this quality value.
        val compressQuality = 80
        image.compress(
            Bitmap.CompressFormat.PNG,
            compressQuality,
            fo
        )
        fo.flush()
        fo.close()
        // From Android N a FileProvider content Uri is returned, whose authority is the package
        // name plus ".provider" and must match a provider in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context, "${context.applicationContext.packageName}.provider", file
            )
        } else {
            Uri.fromFile(file)
        }
    } catch (e: IOException) {
        fo?.close()
        null
    }
}

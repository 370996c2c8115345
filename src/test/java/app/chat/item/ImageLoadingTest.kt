package app.chat.item

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import app.model.image.ImageOptions
import app.util.loadImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/** Images with a gs:// source come from the Storage stand-in through MyAppGlideModule's loader. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadingTest {

    @Test
    fun gsImageLoadsFromStorageFolder() {
        val dir = Files.createTempDirectory("storage").toFile()
        System.setProperty("firebase.storage.dir", dir.path)
        val file = File(dir, "chat-assets.example/album-0/photo.png").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val context = RuntimeEnvironment.getApplication()
        val imageView = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(300, 200) }
        var loaded: Drawable? = null
        var failed = false
        imageView.loadImage(context, ImageOptions(
            url = "gs://chat-assets.example/album-0/photo.png",
            onSuccess = { loaded = it },
            onError = { failed = true }
        ))
        // Glide decodes on its own threads and answers on the main looper.
        for (i in 0 until 200) {
            // At most 200 rounds of 20 ms, about four seconds. Each round idles the main looper so
            // Glide's posted callbacks can run.
            if (loaded != null || failed) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue("load failed", !failed)
        val shown = imageView.drawable as BitmapDrawable
        // The drawable passed to onSuccess must be the very one set on the view.
        assertTrue(loaded === shown)
        // Pixel (5, 5) lies inside the 30×20 source, so it must keep the red fill.
        assertEquals(Color.RED, shown.bitmap.getPixel(5, 5))
    }
}

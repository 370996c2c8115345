/*
 * Walks the app from its launch intent one activity at a time. Each activity is built and resumed,
 * its pending main-looper work is run, and its window is logged and drawn. The intent it started
 * becomes the next one. The walk ends when nothing was started or after ten steps, and the step
 * number names both the log header and the PNG.
 */
package com.ralvedex.wrongnumber

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): Robolectric, the app's host, creates App, launches the manifest's
 * launcher activity and follows each activity it starts, printing its class and visible texts and
 * writing a PNG of its window to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val dir = File("target/screens").apply { mkdirs() }
        var step = 0
        while (intent != null && step < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            ShadowLooper.idleMainLooper()
            val root = activity.window.decorView
            println("== ${++step}. ${cls.name}")
            texts(root).forEach { println("   $it") }
            // Bitmap.createBitmap throws for a zero width or height, so a window that was never
            // laid out is logged but not drawn.
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(android.graphics.Canvas(bitmap))
                File(dir, "$step-${cls.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    /**
     * Depth-first in child order. isShown is false when the view or any ancestor is hidden, so
     * whole hidden subtrees are skipped. Buttons and edit fields are TextViews, so their labels
     * count too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

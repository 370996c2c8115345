package app.core.main.util

import android.content.Context
import android.widget.ImageView
import app.model.image.ImageOptions
import app.util.dp as dpOf
import app.util.loadImage as load

// Other names of the helpers in app.util.

val Int.dp: Int get() = dpOf

/**
 * Same call as app.util's loadImage, under the name this package uses.
 */
fun ImageView.loadImage(context: Context, options: ImageOptions) = load(context, options)

/*
 * Forwards dp, getString, imageOptions and loadImage under the same names to app.util, so results
 * are identical.
 */
package app.util.extensions

import android.content.Context
import android.widget.ImageView
import app.model.image.ImageOptions
import app.util.dp as dpOf
import app.util.getString as stringOf
import app.util.imageOptions as optionsOf
import app.util.loadImage as load

// Other names of the helpers in app.util.

val Int.dp: Int get() = dpOf

fun getString(id: Int, vararg args: Any?): String = stringOf(id, *args)

fun imageOptions(block: ImageOptions.() -> Unit): ImageOptions = optionsOf(block)

fun ImageView.loadImage(context: Context, options: ImageOptions) = load(context, options)

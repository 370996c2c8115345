/*
 * Gives app.util's visibility property, image option builder and image loader names in app.common.
 * Each member forwards its call unchanged, so the behavior stays defined in app.util.
 */
package app.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.model.image.ImageOptions
import app.util.imageOptions
import app.util.loadImage as load
import app.util.visible as shown

// Other names of the helpers in app.util.

var View.visible: Boolean
    get() = shown
    set(value) { shown = value }

fun buildOptions(block: ImageOptions.() -> Unit): ImageOptions = imageOptions(block)

fun ImageView.loadImage(context: Context, options: ImageOptions) = load(context, options)

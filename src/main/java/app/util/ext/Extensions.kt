package app.util.ext

import android.content.Context
import android.graphics.drawable.Drawable
import app.util.getColorCompat
import app.util.getDrawableByName

// Other names of the helpers in app.util.

fun Context.loadDrawable(name: String): Drawable? = getDrawableByName(name)

/**
 * Takes a colour resource id and returns the resolved colour int through the application context.
 */
fun Int.getColorRes(): Int = getColorCompat(this)

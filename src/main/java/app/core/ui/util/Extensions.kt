/*
 * Gives helpers from app.util and AccountService other names in this package. Each forwards its
 * arguments unchanged.
 */
package app.core.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.account.AccountService
import app.share.ShareFunctions
import app.util.drawableOf
import app.util.visible
import app.util.dp as dpOf
import app.util.getString as stringOf

// Other names of the helpers in app.util.

val Int.dp: Int get() = dpOf

/**
 * The spread operator passes args on as separate varargs rather than as one array.
 */
fun formatString(id: Int, vararg args: Any?): String = stringOf(id, *args)

fun Context.getDrawableById(id: Int): Drawable? = drawableOf(id)

fun setVisible(view: View, isVisible: Boolean) = view.visible(isVisible)

fun ShareFunctions.shareApp() = AccountService.ViewUtils.share(this)

package com.ralvedex.wrongnumber.account

import android.content.Context
import android.graphics.drawable.Drawable
import app.util.drawableOf as drawableById

// Another name of the drawable lookup in app.util.

fun Context.drawableOf(id: Int): Drawable? = drawableById(id)

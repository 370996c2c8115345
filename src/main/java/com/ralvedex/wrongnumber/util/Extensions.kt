/*
 * Thin wrappers that forward each call unchanged to an app.util helper.
 */
package com.ralvedex.wrongnumber.util

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.view.View
import app.util.dp
import app.util.colorOf as colorById
import app.util.launchActivity as launch
import app.util.withClickableSpan as clickable

// Other names of the helpers in app.util.

fun Int.dpToPx(): Float = dp.toFloat()

/**
 * The aliased imports make each wrapper call the app.util helper, not the same-named function
 * here.
 */
fun Context.colorOf(id: Int): Int = colorById(id)

fun CharSequence.withClickableSpan(subPartial: String, color: Int, clickableSpan: (View) -> Unit): SpannableString =
    clickable(subPartial, color, clickableSpan)

/**
 * Inline and reified, so the Activity class T reaches launch<T>() at each call site.
 */
inline fun <reified T : Activity> Context.launchActivity() = launch<T>()

package app.chat.item

import app.utils.Padding

/**
 * The chat items' spacing: leftRight on both sides, topBottom above and below.
 */
fun Spacing(leftRight: Int, topBottom: Int) = Padding(leftRight, topBottom)

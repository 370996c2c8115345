/*
 * Holds four edge sizes; the one-value constructor sets all four equal.
 */
package app.utils

data class Margin(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    constructor(all: Int) : this(
        left = all,
        top = all,
        right = all,
        bottom = all
    )
}

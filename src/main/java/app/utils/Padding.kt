/*
 * Holds four edge sizes, set singly, all from one value, or by axis.
 */
package app.utils

data class Padding(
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

    /**
     * Padding(4, 8) gives left = right = 4 and top = bottom = 8.
     */
    constructor(horizontal: Int, vertical: Int) : this(
        left = horizontal,
        top = vertical,
        right = horizontal,
        bottom = vertical
    )
}

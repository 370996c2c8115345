/*
 * Holds one helper that returns the current wall-clock time in milliseconds.
 */
package app.util

object StringBuilders {
    fun currentTimestamp(): Long = System.currentTimeMillis()
}

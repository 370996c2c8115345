/*
 * Contract that maps a key to a day number and to a delay in milliseconds.
 */
package app.chat.repository

interface MoveScheduler {
    fun getMoveDay(key: String): Int?
    fun getMoveDelayMillis(key: String): Long
}

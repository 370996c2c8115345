/*
 * Maps three keys to a pair of day number and hour, and turns that hour into a delay from now.
 */
package app.chat.repository

import java.util.Calendar
import java.util.Date

class MoveSchedulerImpl : MoveScheduler {

    private val moveChatMap: HashMap<String, Pair<Int, Int>> by lazy {
        hashMapOf(
            "move-selesai-hari-ke-4" to (1001 to 10),
            "move-selesai-hari-ke-5" to (2001 to 10),
            "move-selesai-inya" to (474 to 2)
        )
    }

    override fun getMoveDay(key: String): Int? = moveChatMap[key]?.first

    override fun getMoveDelayMillis(key: String): Long {
        // Unknown keys use hour 10.
        val hour = moveChatMap[key]?.second ?: 10
        val now = Date()

        val calendar = Calendar.getInstance()

        if (key == "move-selesai-inya") {
            // This key waits a plain count of hours: a pair value of 2 gives a delay of about two
            // hours.
            calendar.add(Calendar.HOUR_OF_DAY, hour)
        } else {

            // Other keys target tomorrow at that clock hour with minute zero, but the seconds stay
            // as now: at 15:30:20 with hour 10, the target is 10:00:20 the next day, a delay of
            // 18h30m.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
        }

        val workDelay = calendar.time
        return workDelay.time - now.time
    }

}

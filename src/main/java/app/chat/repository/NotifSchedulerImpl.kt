/*
 * Turns a notification key into the milliseconds from now until a clock hour tomorrow, using hour
 * 10 for keys not in the map.
 */
package app.chat.repository

import java.util.Calendar
import java.util.Date

class NotifSchedulerImpl : NotifScheduler {

    private val notifHourMap: HashMap<String, Int> by lazy {
        hashMapOf(
            "notif-hari-ke-2" to 10,
            "notif-hari-ke-3" to 14,
            "notif-hari-ke-4" to 19,
            "notif-hari-ke-6" to 10,
            "notif-hari-ke-7" to 10
        )
    }

    override fun getNotifDelayMillis(key: String): Long {
        val notifHour = notifHourMap[key] ?: 10
        val now = Date()

        val calendar = Calendar.getInstance()

        // The day moves first, then the minute and hour are set, while the seconds stay as now; at
        // 21:45 with hour 14 the delay is 16h15m.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, notifHour)

        val workDelay = calendar.time
        return workDelay.time - now.time
    }

}

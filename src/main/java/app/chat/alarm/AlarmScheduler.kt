/*
 * Schedules one exact wake-up alarm that broadcasts to ChatNotificationReceiver with the chat id
 * and cycle as extras. setContext must be called first, because both scheduleAlarm and the first
 * read of alarmManager use the lateinit context. AppPrefs.onGoingChatNotifId keeps the last
 * scheduled chat id, so a repeated request for that chat is skipped.
 */
package app.chat.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.pref.AppPrefs
import com.ralvedex.wrongnumber.notification.ChatNotificationReceiver

object AlarmScheduler {

    lateinit var context: Context
        private set

    /**
     * Resolved once, on first read; a missing or mistyped service yields null, and the ?. calls
     * below then set nothing.
     */
    private val alarmManagerDelegate = lazy {
        return@lazy context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun scheduleAlarm(chatId: Int?, chatCycle: Int?, time: Long) {
        // For example, with 5 stored, a call for chat 5 does nothing, while a call for chat 7
        // stores 7 and sets the alarm.
        if (chatId != null
            && AppPrefs.onGoingChatNotifId.get() != chatId
        ) {
            // The id is stored before the alarm is set, so it is recorded even when alarmManager
            // is null.
            AppPrefs.onGoingChatNotifId set chatId
            val alarmIntent = createPendingIntent(context, chatId, chatCycle)

            // from Marshmallow on, the exact alarm is also allowed to fire while idle (doze mode)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    alarmIntent
                )
            } else {
                alarmManager?.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent)
            }
        }
    }

    val alarmManager: AlarmManager? get() = alarmManagerDelegate.value

    fun alarmManager() = alarmManager

    fun pendingIntent(context: Context, chatId: Int?, chatCycle: Int?) = createPendingIntent(context, chatId, chatCycle)

    fun createPendingIntent(
        context: Context,
        chatId: Int?,
        chatCycle: Int?
    ): PendingIntent {
        val intent = Intent(context.applicationContext, ChatNotificationReceiver::class.java)
        intent.putExtra("chat_id", chatId)
        intent.putExtra("chat_cycle", chatCycle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code is fixed at 1 and FLAG_UPDATE_CURRENT replaces the extras. Each call
        // therefore returns the same PendingIntent, and setting it again replaces the earlier
        // alarm.
        return PendingIntent.getBroadcast(
            context,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}

package app.pref

import android.content.Context
import com.ralvedex.core.sharedpref.SharedPrefEntry
import com.ralvedex.wrongnumber.App

object AppPrefs {
    /**
     * Opened on first use, so App must already exist when any entry is first read.
     */
    private val pref by lazy { App.getInstance().getSharedPreferences("userpref", Context.MODE_PRIVATE) }

    val username by lazy { SharedPrefEntry(pref, "username", "") }

    val userEmail by lazy { SharedPrefEntry(pref, "userEmail", "") }

    /**
     * The chat id of the scheduled chat notification (AlarmScheduler, ChatNotificationReceiver).
     * -1 means no ongoing chat notification is stored.
     */
    val onGoingChatNotifId by lazy { SharedPrefEntry(pref, "onGoingChatNotifId", -1) }

    val scheduledNotification get() = onGoingChatNotifId

    val adsActionCounter by lazy { SharedPrefEntry(pref, "adsActionCounter", 0L) }
}

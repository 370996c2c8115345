/*
 * Delivers a chat alarm's broadcast and a push message by hand and checks the notifications they
 * post. Each test starts from chat script 9001 for user 1, whose name holds two lines, with
 * onGoingChatNotifId reset to -1, and ends with resetSingletons. fireAlarm schedules through
 * AlarmScheduler, takes the broadcast Intent out of the pending alarm and sends it at once.
 */
package app.billing

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import app.chat.alarm.AlarmScheduler
import app.chat.model.ChatScript
import app.chat.repository.ChatRepository
import app.chat.repository.ContactRepositoryImpl
import app.pref.AppPrefs
import com.google.firebase.messaging.RemoteMessage
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.MyFirebaseMessagingService
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.SplashActivity
import com.ralvedex.wrongnumber.notification.ChatNotificationReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each use from the running test's application.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun chat() {
        AppPrefs.onGoingChatNotifId.set(-1)
        runBlocking {
            // The two lines of name become two notification lines in the test below.
            ChatDatabase.getInstance().userDao().insertAll(listOf(ChatScript(pid = 9001, name = "Hello?\nAre you there?", userId = 1)))
        }
    }

    @After
    fun tearDown() = resetSingletons()

    /** Schedules the chat's alarm for [cycle] and, as the system does when it fires, delivers its broadcast. */
    private fun fireAlarm(cycle: Int): ChatNotificationReceiver {
        // 60 seconds ahead; the test sends the broadcast itself rather than advancing the clock.
        AlarmScheduler.scheduleAlarm(9001, cycle, System.currentTimeMillis() + 60_000)
        // Takes the PendingIntent of the next scheduled alarm and reads the Intent saved in it.
        val broadcast = shadowOf(shadowOf(AlarmScheduler.alarmManager()).nextScheduledAlarm!!.operation).savedIntent
        assertEquals(ChatNotificationReceiver::class.java.name, broadcast.component!!.className)
        app.sendBroadcast(broadcast)
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one ChatNotificationReceiver is registered.
        return shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<ChatNotificationReceiver>().single()
    }

    @Test
    fun alarmOfTheCurrentCyclePostsTheChatNotification() {
        val receiver = fireAlarm(runBlocking { ChatRepository().currentCycle() })
        // The broadcast stays open while the work runs, so the process is kept for it.
        assertTrue(shadowOf(receiver).wentAsync())

        // Posting happens off the receiver call, so the test waits for notification id 1.
        assertTrue(waitFor { shadowOf(notifications).getNotification(1) != null })
        val notification = shadowOf(notifications).getNotification(1)
        val name = ContactRepositoryImpl.getDisplayName(1)
        // The summary text gets the count 2, one per line of the script name, and the display name
        // of user 1.
        assertEquals(app.getString(R.string.notification_content_text, 2, name), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Each line is prefixed with the display name and a colon.
        assertEquals(listOf("$name: Hello?", "$name: Are you there?"), notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
        // Posted on the channel App created, so the system shows it.
        assertNotNull(notifications.getNotificationChannel(notification.channelId))
        // The ongoing id is still -1 after posting, unlike the old-cycle case, which leaves 9001.
        assertEquals(-1, AppPrefs.onGoingChatNotifId.get())
    }

    @Test
    fun alarmOfAnOldCyclePostsNothing() {
        // One below the current cycle, so the alarm is stale.
        fireAlarm(runBlocking { ChatRepository().currentCycle() } - 1)

        // A second of real time for any background work, then waitFor runs with a condition that
        // already holds.
        Thread.sleep(1000)
        waitFor { true }
        assertNull(shadowOf(notifications).getNotification(1))
        // The stale alarm still stores 9001, the chat id it was scheduled with.
        assertEquals(9001, AppPrefs.onGoingChatNotifId.get())
    }

    @Test
    fun pushMessagePostsANotificationThatOpensTheLauncher() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The bundle carries a notification title and body under the gcm.n. keys.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Hello")
            putString("gcm.n.body", "A new story is out")
        }))

        val notification = shadowOf(notifications).getNotification(0)
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("A new story is out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Tapping it opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}

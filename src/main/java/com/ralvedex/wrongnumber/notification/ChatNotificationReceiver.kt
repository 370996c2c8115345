/*
 * Posts a chat notification when its broadcast arrives. onReceive holds the broadcast open, reads
 * the chat id and cycle, and through getChatData drops the broadcast unless the cycle is current.
 * For a current chat it clears the scheduled entry, saves the chat and builds an inbox
 * notification from its text. Tapping it opens HomeActivity with ChatDetailActivity on top. The
 * coroutine then broadcasts "chat_action", and the pending result is finished however it ends.
 */
package com.ralvedex.wrongnumber.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.chat.alarm.NotificationChannelSpec
import app.chat.repository.ChatRepository
import com.ralvedex.core.data.UserRepository
import com.ralvedex.core.data.getUserName
import app.chat.model.ChatScript
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import com.ralvedex.wrongnumber.home.HomeActivity
import com.ralvedex.wrongnumber.preference.AppPreferences

import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatNotificationReceiver : BroadcastReceiver() {
    private val logTag: String = ChatNotificationReceiver::class.java.simpleName
    /**
     * Both lookups run; the chat comes back only when the repository's current cycle equals the
     * broadcast's. For example, cycle 3 against a current 4 yields null.
     */
    suspend fun getChatData(repo: ChatRepository, chatId: Int,
                            cycle: Int): ChatScript? {
        val poll = repo.currentCycle()

        val chat = repo.getChat(chatId)

        return if (poll == cycle) {
            chat
        } else {
            null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(logTag, "onReceive() called")
        if (context != null && intent != null) {
            // The work runs in a coroutine because the repository calls suspend. The broadcast stays
            // open until it ends, so the process is kept alive for this work.
            val pendingResult = goAsync()
            GlobalScope.launch {
                // A missing chat_id reads as -1, and a missing chat_cycle reads as 1.
                val chatId: Int = intent.getIntExtra("chat_id", -1)
                val chatCycle = intent.getIntExtra("chat_cycle", 1)
                val repository = ChatRepository()

                // A null chat ends the coroutine here. invokeOnCompletion still finishes the
                // pending result, since it runs on any completion.
                val chat = getChatData(repository, chatId, chatCycle)
                    ?: return@launch

                AppPreferences.scheduledNotification.remove()

                // Stamps the chat with the current epoch milliseconds before saving it.
                chat.updatedAt = Date().time
                repository.updateChat(chat, false)

                val builder = NotificationCompat.Builder(context,
                    NotificationChannelSpec.Chat.channelId)
                builder.setSmallIcon(R.mipmap.ic_launcher)

                builder.setContentTitle(context.getString(R.string.app_name))

                // Each line of the chat's text becomes one inbox line, and the line count is the message
                // count in the text. For example, "a\nb" gives 2 lines; an empty string still
                // gives 1.
                val splitLinks = chat.name.split("\n")
                // Example: the text "hi\nyo" gives a count of 2 and the lines "U: hi" and "U: yo",
                // where U is this user name.
                val contentChatTitle = UserRepository.getUserName(chat.userId)

                builder.setContentText(
                    context.getString(R.string.notification_content_text,
                        splitLinks.size, contentChatTitle))

                // The type argument picks Kotlin's apply; the style's own apply(builder) would take the lambda.
                builder.setStyle(NotificationCompat.InboxStyle().apply<NotificationCompat.InboxStyle> {
                    setBigContentTitle(context.getString(R.string.app_name))
                    setSummaryText(context.getString(R.string.notification_content_text,
                        splitLinks.size, contentChatTitle))
                    splitLinks.forEach { message ->
                        this.addLine(
                            "${contentChatTitle}: $message")
                    }

                })

                val notificationIntent = Intent(context, HomeActivity::class.java)
                val chatIntent = Intent(context, ChatDetailActivity::class.java)

                chatIntent.action = "chat_action"
                chatIntent.putExtra("chat_id", chat.pid)
                chatIntent.putExtra("chat_user_id",
                    chat.userId)
                // The back stack comes from this array: the first intent clears any existing task
                // with HomeActivity at its root, and ChatDetailActivity opens on top.
                val intents: Array<Intent> = arrayOf(
                    Intent(notificationIntent).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_TASK_ON_HOME),
                    chatIntent
                )

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with this chat's ids.
                val pendingIntent = PendingIntent.getActivities(context,
                    0,
                    intents,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                    null)

                builder.setContentIntent(pendingIntent)
                val soundUri: Uri = RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION)
                builder.setSound(soundUri)
                builder.setVibrate(longArrayOf(1000, 1000))
                builder.setLights(Color.BLUE, 3000, 3000)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    builder.priority = NotificationCompat.PRIORITY_HIGH
                }

                // A fixed id makes each new notification replace the one already shown.
                val myNotificationID = 1

                val notificationManager = NotificationManagerCompat.from(
                    context)
                notificationManager.notify(myNotificationID, builder.build())

                // Sends the same chat ids in a broadcast under the action the detail intent uses.
                context.sendBroadcast(
                    Intent("chat_action").apply {
                        putExtra("chat_id", chat.pid)
                        putExtra("chat_user_id", chat.userId)
                    })
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }

    companion object {
        const val defaultChatId: Int = 0
    }
}

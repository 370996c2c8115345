/*
 * Serializable data holding a friend, their chat, optional styled text and unread count.
 */
package app.chatlist

import android.text.Spannable
import app.chat.model.ChatScript
import app.chat.model.Friend
import java.io.Serializable

data class ChatPreview(
    val friend: Friend,
    val chat: ChatScript,
    val chatText: Spannable?,
    val unreadCount: Int
) : Serializable

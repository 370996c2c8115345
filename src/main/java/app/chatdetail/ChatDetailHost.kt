/*
 * Declares what the chat detail screen's controller exposes: the contact, the friend and the save
 * point labels. It also declares calls to add messages, pick and send answers, save, restart from
 * a save point and attach an activity.
 */
package app.chatdetail

import android.app.Activity
import app.chat.model.ChatScript
import app.chat.model.Friend

interface ChatDetailHost {
    val contact: Friend
    val savePoints: List<String>
    val friend: Friend?

    fun addMessage(msg: ChatScript, position: Int)
    fun selectOption(link: ChatScript, index: Int)
    fun sendAnswer()
    fun saveLastChats()
    fun setFriendAdded(added: Boolean)
    fun restartFrom(savePoint: Int)
    fun showArrivedChat(chatId: Int)
    fun loadChat()
    fun markRead()
    fun attachActivity()
    fun attachActivity(activity: Activity)
    fun clearSelection()
}

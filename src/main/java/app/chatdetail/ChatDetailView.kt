/*
 * Declares the display calls a chat detail screen implements: showing or updating messages, the
 * title, the add-friend bar, errors, toasts and option hiding.
 */
package app.chatdetail

import app.chat.model.ChatBot
import app.chat.model.ChatScript
import app.chat.model.Friend

interface ChatDetailView {
    fun updateMessage(message: ChatScript?, isLastChat: Boolean)
    fun showMessages(messages: List<ChatScript>, friend: Friend)
    fun openHistory(achievement: ChatBot)
    fun showTitle(title: String)
    fun hideAddFriendBar()
    fun showAddFriendBar()
    fun showError(error: String?)
    fun showToast(message: String?)
    fun openChat(userId: Int, startId: Int)
    fun hideOptions()
}

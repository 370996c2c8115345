package app.chatdetail

import app.chat.model.ChatBot
import app.chat.model.ChatScript
import app.chat.model.Friend

/**
 * Rendering calls the presenter makes on the screen.
 */
interface ChatDetailView {
    fun updateMessage(message: ChatScript, isLastChat: Boolean)
    fun showMessages(messages: List<ChatScript>, friend: Friend)
    fun showSettings(settings: ChatBot)
    fun showTitle(title: String)
    fun showEmptyState()
    fun hideLoading()
    fun showError(error: String)
    fun showToast(message: String)
    fun setRange(itemCount: Int, msgSize: Int)
    fun hideOptions()
}

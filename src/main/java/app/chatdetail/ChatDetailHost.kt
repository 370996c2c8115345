package app.chatdetail

import android.app.Activity
import app.chat.model.ChatScript
import app.chat.model.Friend

/**
 * Operations the chat detail screen exposes to its presenter and listeners.
 */
interface ChatDetailHost {
    val settings: Friend
    val selectedNumbers: List<String>
    val friend: Friend?

    fun addMessage(msg: ChatScript, position: Int)
    fun selectOption(link: ChatScript, index: Int)
    fun refresh()
    fun reloadChat()
    fun setLoading(boolean: Boolean)
    fun setStatus(item: Int)
    fun setSelectedPoint(point: Int)
    fun hideKeyboard()
    fun showOptions()
    fun attachActivity()
    fun attachActivity(activity: Activity)
    fun clearSelection()
}

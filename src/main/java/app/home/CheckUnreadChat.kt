package app.home

import app.chat.repository.ChatRepository
import app.chat.repository.ContactRepositoryImpl
import com.ralvedex.wrongnumber.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unread as the chat list counts it (ChatListPresenter): any contact with chat history lines.
 * Reads on the caller's dispatcher, then tells Home on Main.
 */
suspend fun CheckUnreadChat(home: HomeActivity) {
    val repository = ChatRepository()
    // Stops at the first contact with history. An empty contact list gives false.
    val unread = ContactRepositoryImpl.getContacts(false).any { repository.getChats(it.id).isNotEmpty() }
    withContext(Dispatchers.Main) {
        home.onChatUpdated(unread)
    }
}

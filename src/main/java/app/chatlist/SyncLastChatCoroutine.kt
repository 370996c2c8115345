/*
 * Fetches the latest chats from Firestore and stores them in the local repository when the remote
 * status is greater than the newest local date. The chats are saved as they are if the
 * repository's current cycle matches theirs; otherwise they are moved to the next cycle and
 * inserted in a Room transaction. The presenter's view shows loading on the main thread during the
 * work, then content, and the presenter's getLastChat runs last.
 */
package app.chatlist

import androidx.room.CoroutinesRoom
import app.achievements.store.ChatHistoryDaoImpl
import app.achievements.store.StatusInsertArrayTask
import app.chat.repository.ChatRepository
import app.chat.repository.StoryProgressImpl
import app.firestore.ChatFirestoreSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncLastChatCoroutine(private val presenter: ChatListPresenter) {
    suspend fun syncLastChat(): Unit {
        // Stamped before fetching, so it records when the sync began.
        presenter.lastRefreshTime = System.currentTimeMillis()
        withContext(Dispatchers.Main) {
            presenter.view.showLoading()
        }

        // (status, unlocked stories count, last chats)
        val lastChats = ChatFirestoreSource.getLastChats()
        val status = lastChats.first
        val unlockStoriesCount = lastChats.second
        val firestoreLastChats = lastChats.third

        val oldLastChat = firestoreLastChats.firstOrNull()
        // Falls back to cycle 1 when Firestore returns no chats.
        val oldStatus = oldLastChat?.cycle ?: 1

        val repository = ChatRepository()
        // With no local chats this is 0, so any positive status passes the check below.
        val localLastDate = repository.fetchUpdatedChats(oldStatus)
            .firstOrNull()?.date ?: 0L

        if (status > localLastDate && firestoreLastChats.isNotEmpty()) {
            //refresh db and shared preferences
            val newStatus = repository.currentCycle()
            StoryProgressImpl().setUnlockedCount(unlockStoriesCount)
            //stored status is the same as the status of the fetched chats
            if (newStatus == oldStatus) {
                //save the fetched chats as they are
                repository.saveChats(firestoreLastChats)
            } else {
                //move the fetched chats to the next cycle and insert them
                firestoreLastChats.forEach {
                    // Mutates the fetched objects in place; for example, current cycle 3 gives
                    // each chat cycle 4.
                    it.cycle = newStatus + 1
                }

                val chats = firestoreLastChats
                    .map {
                        repository.prepareChat(it)
                    }
                // The cast throws if the repository's data source is not this DAO implementation.
                val dao = repository.dataSource as ChatHistoryDaoImpl
                val task = StatusInsertArrayTask(
                    dao,
                    chats.toTypedArray()
                )
                // Passing true runs the array insert inside a database transaction.
                CoroutinesRoom.execute(dao.database, true, task)
            }
        }
        withContext(Dispatchers.Main) {
            presenter.view.showContent()
        }
        presenter.getLastChat()
    }
}

package app.chat.repository

import app.achievements.store.MoveDataSource
import app.achievements.store.StickerDataSource
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import com.ralvedex.lib_chat.ChatDatabase

/**
 * Chat scripts (chat_table) and the player's progress through them (chat_history_table). A cycle
 * is one playthrough; histories of cycle 0 or below are not part of the live story.
 */
class ChatRepository {

    /**
     * Scripts come from userDao and history rows from roomDao, both of the one shared
     * ChatDatabase.
     */
    val chatDao: StickerDataSource = ChatDatabase.getInstance().userDao()

    val dataSource: MoveDataSource = ChatDatabase.getInstance().roomDao()

    suspend fun getChat(chatId: Int): ChatScript? = chatDao.getChat(chatId)

    suspend fun findChat(id: Int): ChatScript? = getChat(id)

    /**
     * The chat of the user's newest history row, stamped with that row's date; null without one.
     */
    suspend fun getLastChat(userId: Int): ChatScript? {
        // Null when the user has no history or when the row's script is missing.
        val history = dataSource.getLastChatHistoryByUser(userId) ?: return null
        // The date is written onto the fetched script object itself and comes from the history
        // row.
        return getChat(history.chatId)?.apply { timestamp = history.date }
    }

    /**
     * The chats of the user's unread history rows in the current cycle.
     */
    suspend fun getChats(userId: Int): List<ChatScript> =
        dataSource.getUnreadHistories(userId, currentCycle()).mapNotNull { history ->
            getChat(history.chatId)?.apply { timestamp = history.date }
        }

    /**
     * The newest history rows of all users, at most limit of them.
     */
    suspend fun getLastChatHistories(limit: Int): List<ChatHistory> = dataSource.getLastChatHistories(limit)

    suspend fun getChatHistories(userId: Int, cycle: Int): List<ChatHistory> =
        dataSource.getChatHistoryList(userId, cycle)

    /**
     * Inserts as new rows, so ids from another store cannot clash with local ones.
     */
    suspend fun insertChatHistories(histories: List<ChatHistory>) {
        dataSource.insertAll(*histories.map { it.copy(id = 0) }.toTypedArray())
    }

    /**
     * The rows of one cycle, newest date first.
     */
    suspend fun fetchUpdatedChats(cycle: Int): List<ChatHistory> = dataSource.getCycleHistories(cycle)

    /**
     * The cycle of the newest history row; 1 before any history exists.
     */
    suspend fun currentCycle(): Int = dataSource.getLastChatHistory()?.cycle ?: 1

    /**
     * Stores the rows under their own ids, replacing any local row with the same id.
     */
    suspend fun saveChats(histories: List<ChatHistory>) {
        val rows = histories.toTypedArray()
        dataSource.delete(*rows)
        dataSource.insertAll(*rows)
    }

    /**
     * Clears the id so the row is inserted as a new one.
     */
    suspend fun prepareChat(history: ChatHistory): ChatHistory = history.apply { id = 0 }

    /**
     * Records the chat as delivered to its user in the current cycle, at chat.updatedAt, after the
     * newest row of that cycle.
     */
    suspend fun updateChat(chat: ChatScript, isRead: Boolean) {
        val cycle = currentCycle()
        // The newest row counts only if it is in the current cycle. For example, newest cycle 2
        // seq 7 gives seq 8. With no history at all the row is cycle 1, seq 1.
        val last = dataSource.getLastChatHistory()?.takeIf { it.cycle == cycle }
        dataSource.insert(
            ChatHistory(
                userId = chat.userId,
                seq = (last?.seq ?: 0) + 1,
                cycle = cycle,
                date = chat.updatedAt,
                isRead = isRead,
                chatId = chat.pid
            )
        )
    }

    /**
     * The row is stored as given, id included, unlike insertChatHistories.
     */
    suspend fun insertChatHistory(history: ChatHistory) = dataSource.insert(history)

    suspend fun markRead(userId: Int, cycle: Int) = dataSource.markRead(userId, cycle)

    suspend fun getLastChatHistory(): ChatHistory? = dataSource.getLastChatHistory()
}

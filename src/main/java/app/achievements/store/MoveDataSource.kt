package app.achievements.store

import app.chat.model.ChatHistory

/**
 * Data access for chat_history_table; implemented by ChatHistoryDaoImpl.
 */
interface MoveDataSource {
    suspend fun getLastChatHistory(): ChatHistory?

    suspend fun getLastChatHistoryByUser(userId: Int): ChatHistory?

    suspend fun getChatHistoryList(userId: Int, cycle: Int): List<ChatHistory>

    /**
     * The newest rows first (highest cycle, then seq), at most limit of them.
     */
    suspend fun getLastChatHistories(limit: Int): List<ChatHistory>

    /**
     * The rows of one cycle, newest date first.
     */
    suspend fun getCycleHistories(cycle: Int): List<ChatHistory>

    /**
     * The unread rows of one user in one cycle, in seq order.
     */
    suspend fun getUnreadHistories(userId: Int, cycle: Int): List<ChatHistory>

    suspend fun insert(history: ChatHistory)

    suspend fun insertAll(vararg histories: ChatHistory)

    suspend fun delete(vararg histories: ChatHistory)

    suspend fun update(history: ChatHistory)

    suspend fun markRead(userId: Int, cycle: Int): Int

    suspend fun clearDatabase()
}

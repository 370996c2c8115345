package app.achievements.store

import app.chat.model.ChatScript

/**
 * Data access for chat_table (ChatScript rows); implemented by ChatDao.
 */
interface StickerDataSource {
    suspend fun getChat(id: Int?): ChatScript?

    suspend fun getId(): Int?

    suspend fun insertAll(chats: List<ChatScript>)

    /**
     * Chats whose tags list holds exactly this tag, in id order.
     */
    suspend fun findByTag(tag: String): List<ChatScript>
}

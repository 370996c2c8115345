package app.achievements.store

import app.chat.model.ChatBot

/**
 * Data access for achievement_table (ChatBot rows); implemented by AchievementDao.
 */
interface ChatStore {
    suspend fun getAchievement(id: Int): ChatBot?

    suspend fun allAchievements(): List<ChatBot>

    suspend fun update(vararg achievements: ChatBot)

    /**
     * Writes through the update statement, so only a row whose id already exists changes.
     */
    suspend fun insert(achievement: ChatBot)

    suspend fun insertAll(achievements: List<ChatBot>)
}

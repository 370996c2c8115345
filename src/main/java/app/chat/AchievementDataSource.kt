/*
 * Wraps two stores from the chat database for ChatBot achievement rows: it reads, updates and
 * inserts rows, resets all of them at once, and stamps one row with the latest history cycle. Both
 * stores are taken once from ChatDatabase.getInstance() at construction. Every later call is a
 * suspend call on those stores. A lazy map turns string keys into index numbers.
 */
package app.chat

import app.achievements.store.ChatStore
import app.achievements.store.MoveDataSource
import app.chat.model.ChatBot
import app.util.StringBuilders
import com.ralvedex.lib_chat.ChatDatabase

class AchievementDataSource {
    private val chatDao: ChatStore
    private val chatHistoryDao: MoveDataSource

    /**
     * Both fields come from the same database instance inside this block, so one data source never
     * mixes stores from two databases.
     */
    init {
        with(ChatDatabase.getInstance()) {
            chatDao = chatDao()
            chatHistoryDao = roomDao()
        }
    }

    suspend fun getAchievement(id: Int) = chatDao.getAchievement(id)

    suspend fun getAllAchievements() = chatDao.allAchievements()

    /**
     * getChatBots and findChatBot only forward to the achievement calls, so each pair returns the
     * same rows.
     */
    suspend fun getChatBots() = getAllAchievements()

    suspend fun findChatBot(id: Int) = getAchievement(id)

    suspend fun updateChatBot(achievement: ChatBot) = chatDao.update(achievement)

    /**
     * Loads every row and marks each with cycle -1 and timestamp 0. It then writes them all back
     * in a single update call; with no rows, the update gets an empty array.
     */
    suspend fun resetAchievement() {
        getAllAchievements().apply {
            forEach {
                it.chatHistoryCycle = -1
                it.lastUpdateTimestamp = 0L
            }
            toTypedArray().also {
                chatDao.update(*it)
            }
        }
    }

    suspend fun setChatHistoryCycle(achievement: ChatBot) {
        // With no history row the cycle falls back to -1, the same value resetAchievement writes.
        val cycle = chatHistoryDao.getLastChatHistory()?.cycle ?: -1
        achievement.chatHistoryCycle = cycle
        achievement.lastUpdateTimestamp = StringBuilders.currentTimestamp()
        chatDao.insert(achievement)
    }

    /**
     * Built on first access, with indices from 0 to 24. One index can have several keys; for
     * example, 15End1, 15End2 and 15End3 all give 1.
     */
    val achievementMap by lazy {
        hashMapOf(
            "14End" to 0,
            "15End1" to 1,
            "15End2" to 1,
            "15End3" to 1,
            "3End1" to 2,
            "3End3" to 3,
            "24End" to 4,
            "25End" to 4,
            "34End1" to 5,
            "34End2" to 5,
            "80End" to 6,
            "81End" to 7,
            "69aEnd" to 8,
            "67dEnd" to 9,
            "67eEnd" to 9,
            "67fEnd" to 10,
            "66hEnd" to 11,
            "66iEnd" to 11,
            "82End" to 12,
            "83End" to 13,
            "71dEnd" to 14,
            "84End" to 14,
            "78cEnd" to 15,
            "86End" to 15,
            "69bEnd" to 16,
            "87End" to 17,
            "88End" to 18,
            "89End" to 19,
            "102End" to 20,
            "103End" to 21,
            "104End" to 22,
            "105End" to 23,
            "101End" to 24
        )
    }
}

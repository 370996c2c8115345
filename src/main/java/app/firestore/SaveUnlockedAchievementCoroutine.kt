/*
 * Writes an achievement's timestamp and chat histories to the path that AchievementFirestoreSource
 * reads back, achievements/{uid}/userAchievements/{id}. It returns the pending set task, or null
 * when no user is signed in.
 */
package app.firestore

import app.auth.FirebaseAuthHolder
import app.chat.model.ChatBot
import app.chat.repository.ChatRepository
import com.google.android.gms.tasks.Task

suspend fun saveUnlockedAchievement(achievement: ChatBot): Task<Void>? {
    val userId = FirebaseAuthHolder.getCurrentUser()?.uid ?: return null
    val chatRepo = ChatRepository()
    val achievementHistoryCycle = chatRepo.getChatHistories(0, achievement.chatHistoryCycle)

    // The reader parses these strings back into ChatHistory with Gson.
    val stringHistories: List<String> =
        achievementHistoryCycle.map { it.toString() }
    val mapData: HashMap<String, Any> = hashMapOf(
        "lastUpdate" to achievement.lastUpdateTimestamp,
        "chatHistories" to stringHistories
    )

    return AchievementFirestoreSource.db
        .collection("achievements")
        .document(userId)
        .collection("userAchievements")
        .document(achievement.id.toString())
        .set(mapData)
}

/*
 * Reads the signed-in user's unlocked achievements from achievements/{uid}/userAchievements and
 * turns each document into a ChatBot paired with its decoded chat histories. The result is an
 * empty list when there is no user. It is also empty when the fetch or the conversion throws, and
 * the exception is then logged to Crashlytics.
 */
package app.firestore

import app.auth.FirebaseAuthHolder
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await

object AchievementFirestoreSource {

    /**
     * Created on first access, so no Firestore instance is fetched until a read or write needs it.
     */
    val db by lazy(AchievementDbProvider)

    suspend fun getUnlockedAchievements(): List<Pair<ChatBot, List<ChatHistory>>> {
        val defaultResult = listOf<Pair<ChatBot, List<ChatHistory>>>()
        val userId = FirebaseAuthHolder.getCurrentUser()?.uid ?: return defaultResult
        val userAchievementRef = db.collection("achievements")
            .document(userId)
            .collection("userAchievements")
        val documents = try {
            userAchievementRef.get().await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return defaultResult
        }

        // One bad document fails the whole conversion, so the result holds either every document
        // or none.
        return try {
            documents.toAchievements()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            defaultResult
        }
    }

    private fun QuerySnapshot.toAchievements(): List<Pair<ChatBot, List<ChatHistory>>> {
        val result = mutableListOf<Pair<ChatBot, List<ChatHistory>>>()
        forEach { document ->
            val achievementState = document.toObject(ChatHistoryState::class.java)
            // Document ids are the achievement ids as text; an id that is not a number becomes -1
            // instead of failing.
            val achievementId = document.id.toIntOrNull() ?: -1

            val achievement =
                ChatBot(id = achievementId, lastUpdateTimestamp = achievementState.lastUpdate)

            val histories = mutableListOf<ChatHistory>()

            achievementState.chatHistories.forEach { sHistory ->
                val history = if (sHistory.isBlank()) {
                    null
                } else {
                    Gson().fromJson(sHistory, ChatHistory::class.java)
                }
                history?.let { histories.add(it) }
            }

            result.add(Pair(achievement, histories))
        }

        return result
    }
}

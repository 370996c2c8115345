/*
 * Reads the signed-in user's lastChat document into a triple of last update time, checkpoint and
 * decoded chat histories. LastChatsSaver writes that document through the same db and field-name
 * constants. With no user or a failed read, the result is the current time, zero and an empty
 * list.
 */
package app.firestore

import app.auth.AuthHelper
import app.chat.model.ChatHistory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import kotlinx.coroutines.tasks.await
import java.util.Date

object ChatFirestoreSource {

    internal const val FIELD_LAST_UPDATE = "lastUpdate"
    internal const val FIELD_CHECKPOINT = "checkPoint"
    internal const val FIELD_LAST_CHATS = "lastChats"

    internal val db: FirebaseFirestore by lazy { FirebaseFirestore.getInstance() }

    suspend fun getLastChats(): Triple<Long, Int, List<ChatHistory>> {
        // Without a signed-in user, Firestore is not queried at all.
        val user = AuthHelper.getCurrentUser()?.uid ?: return emptyResult()

        val documentRef = db
            .collection("lastChat")
            .document(user)

        return try {
            val doc =
                documentRef.get()
                    .await()
            parseLastChats(doc)
        } catch (e: Exception) {
            // Read errors and JSON decoding errors both end up here, so one malformed entry
            // empties the whole result.
            FirebaseCrashlytics.getInstance().recordException(e)
            emptyResult()
        }
    }

    fun emptyResult() = Triple(Date().time, 0, emptyList<ChatHistory>())

    fun parseLastChats(doc: DocumentSnapshot): Triple<Long, Int, List<ChatHistory>> {
        // Missing fields fall back to 0, unlike emptyResult, which uses the current time.
        val lastUpdate = doc.get(FIELD_LAST_UPDATE, Long::class.java) ?: 0L
        val checkPoint = doc.get(FIELD_CHECKPOINT, Int::class.java)
            ?: 0

        val lastChatsString =
            doc.get(FIELD_LAST_CHATS) as? List<String> ?: emptyList()
        val lastChats = lastChatsString.mapNotNull { it ->
            if (it.isBlank()) null
            else Gson().fromJson(
                it,
                ChatHistory::class.java,
            )
        }

        return Triple(lastUpdate, checkPoint, lastChats)
    }
}

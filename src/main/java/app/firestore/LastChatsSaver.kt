/*
 * Builds the signed-in user's lastChat document from the latest local chat histories and writes it
 * through ChatFirestoreSource, using the same field names that getLastChats reads.
 */
package app.firestore

import app.auth.AuthHelper
import app.chat.repository.ChatRepository
import com.google.android.gms.tasks.Task
import java.util.Date

class LastChatsSaver(
    private val limit: Int,
    private val checkPoint: Int,
) {

    suspend operator fun invoke(): Task<Void>? {
        val userId = AuthHelper.getCurrentUser()?.uid ?: return null

        val chats = ChatRepository().getLastChatHistories(limit)

        // Takes the newest history's date as the update time, or the current time when there are
        // no chats.
        val lastUpdate = chats.firstOrNull()?.date ?: Date().time

        val chatStrings = chats.map { it.toString() }

        val data = hashMapOf(
            ChatFirestoreSource.FIELD_LAST_UPDATE to lastUpdate,
            ChatFirestoreSource.FIELD_CHECKPOINT to checkPoint,
            ChatFirestoreSource.FIELD_LAST_CHATS to chatStrings,
        )

        // set replaces the whole document. The Task is returned without being awaited, so callers
        // must wait on it themselves, and null means there was no signed-in user.
        return ChatFirestoreSource.db
            .collection("lastChat")
            .document(userId)
            .set(data)
    }
}

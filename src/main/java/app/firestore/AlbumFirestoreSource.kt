package app.firestore

import app.auth.FirebaseAuthHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.tasks.await

object AlbumFirestoreSource {

    private val db by lazy(AlbumDbProvider)

    /**
     * Returns an empty list for no signed-in user, a failed fetch, or a missing or non-list
     * "albumIds" field.
     */
    suspend fun getUnlockedAlbums(): List<Int> {
        val defaultResult = listOf<Int>()
        val userId = FirebaseAuthHolder.getCurrentUser()?.uid ?: return defaultResult
        val userAlbumRef = db.collection("albums")
            .document(userId)
        val documentSnapshot = try {
            userAlbumRef.get().await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return defaultResult
        }

        return try {
            // The cast is unchecked on elements; Firestore numbers may arrive as Long, so elements
            // are not guaranteed to be Int.
            return documentSnapshot.get("albumIds") as? List<Int> ?: defaultResult
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            defaultResult
        }
    }
}

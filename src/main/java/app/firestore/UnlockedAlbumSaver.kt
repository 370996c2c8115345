package app.firestore

import app.auth.AuthHelper
import app.chat.model.Album
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

/**
 * Adds the album id to the "albumIds" list of the current user's document
 * in the albums collection. When the document has no such field yet,
 * the document is set with a new list holding only this id.
 */
class UnlockedAlbumSaver(
    private val album: Album,
) {

    /**
     * Returns null when no user is signed in; otherwise the caller must await the returned task to
     * know the write finished.
     */
    suspend operator fun invoke(): Task<Void>? = getAlbumData()

    private suspend fun getAlbumData(): Task<Void>? {
        val user = AuthHelper.getCurrentUser()?.uid ?: return null
        val documentRef = AlbumFirestoreSource.dbLazy.value
            .collection(ALBUMS_COLLECTION_NAME)
            .document(user)
        // Not atomic
        val doc = documentRef.get()
            .await()
        // The read and the write are separate calls, so two concurrent unlocks on a missing
        // document can each set a one-item list and the later set replaces the earlier id.
        val newData =
            if (doc.contains("albumIds"))
                // arrayUnion skips the id if the list already holds it, so repeated unlocks leave
                // no duplicates.
                documentRef.update("albumIds",
                FieldValue.arrayUnion(album.id))
            else documentRef.set(hashMapOf("albumIds" to
                    listOf(album.id)))
        return newData
    }

    companion object {
        private const val ALBUMS_COLLECTION_NAME = "albums"
    }
}

/*
 * Fetches the album ids stored in the albumIds field of the signed-in user's albums/{uid}
 * document. It returns an empty list when there is no user, when the fetch fails or when the field
 * is missing.
 */
package app.firestore

import app.auth.FirebaseAuthHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.tasks.await

object AlbumFirestoreSource {

    val dbLazy = lazy(AlbumDbProvider)

    private val db by dbLazy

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

        // An element that is not a Number throws ClassCastException here, which is logged and
        // makes the whole result empty.
        return try {
            // Firestore returns whole numbers as Long, so each element is converted to Int.
            return (documentSnapshot.get("albumIds") as? List<*>)?.map { (it as Number).toInt() } ?: defaultResult
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            defaultResult
        }
    }
}

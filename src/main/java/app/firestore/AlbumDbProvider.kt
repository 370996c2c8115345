/*
 * Supplies the Firestore instance used for album reads.
 */
package app.firestore

import com.google.firebase.firestore.FirebaseFirestore

val AlbumDbProvider: () -> FirebaseFirestore = {
    FirebaseFirestore.getInstance()
}

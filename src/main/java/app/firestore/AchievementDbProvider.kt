/*
 * Supplies the Firestore instance used for achievement reads and writes.
 */
package app.firestore

import com.google.firebase.firestore.FirebaseFirestore

val AchievementDbProvider: () -> FirebaseFirestore = {
    FirebaseFirestore.getInstance()
}

/*
 * Reads the signed-in user's purchases from a Firestore document keyed by their uid and rebuilds
 * each stored string into a Purchase. The database handle is created on first use through the
 * shared provider object. getPurchases returns an empty list when no user is signed in or when any
 * step fails, and it records the failure with Crashlytics.
 */
package app.billing

import app.utils.FirebaseAuthHolder
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

typealias PurchaseRepository = BillingWebservice

class BillingWebservice {
    /** Resolves the default Firestore instance. */
    private class FirestoreProvider: () -> FirebaseFirestore {
        override fun invoke() = create()

        companion object {
            val instance = FirestoreProvider()
        }

        private fun create(): FirebaseFirestore = FirebaseFirestore.getInstance()

    }

    /**
     * The lazy delegate runs the provider once, on first access, and reuses that instance
     * afterwards.
     */
    val db: FirebaseFirestore by lazy(FirestoreProvider.instance)

    suspend fun getPurchases(): List<Purchase> {
        val auth = FirebaseAuthHolder
        val empty = listOf<Purchase>()
        // Without a signed-in user there is no document to read, so the empty list is returned
        // before Firestore is touched.
        val uid = auth.getCurrentUser()?.uid ?: return empty

        val doc = db.collection(PURCHASES_COLLECTION)
                .document(uid)

        return try {
            doc.get().await().run {
                val result = get("purchases")

                // A missing or non-list field becomes an empty list, and the cast is unchecked.
                val purchases = (result as? List<String?>) ?: emptyList()

                // Each entry holds two parts joined by '|'.
                purchases.map {
                    // For example, "json|sig" splits into ["json", "sig"]. A null entry, or an
                    // entry with no '|' (which fails at it[1]), throws, and the catch then
                    // discards the whole list.
                    requireNotNull(it).split('|')
                }
                .map { Purchase(it[0], it[1]) }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            empty
        }
    }

    companion object {
        private const val PURCHASES_COLLECTION = "purchases"
    }
}

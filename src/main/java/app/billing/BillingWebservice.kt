package app.billing

import app.utils.FirebaseAuthHolder
import com.google.firebase.firestore.FirebaseFirestore
import d.c.a.a.g
import kotlinx.coroutines.tasks.await

class BillingWebservice {
    /** Resolves the default Firestore instance. */
    private class FirestoreProvider: () -> FirebaseFirestore {
        override fun invoke() = create()

        companion object {
            val instance = FirestoreProvider()
        }

        private fun create(): FirebaseFirestore {
            val app = d.g.d.c.c()
            d.g.b.c.a.x(app, "Provided FirebaseApp must not be null.")
            app.a()
            val firestore = app.d_5.a(d.g.d.t.m_2::class.java)
            d.g.b.c.a.x(firestore, "Firestore component is not present.")

            return synchronized(firestore) {
                val current = firestore.a["(default)"]
                if (current == null) {
                    val child = FirebaseFirestore.b(
                            firestore.c,
                            firestore.b,
                            firestore.d,
                            "(default)",
                            firestore,
                            firestore.e)
                    firestore.a["(default)"] = child
                    child
                } else current
            }
        }

    }

    private val db: FirebaseFirestore by lazy(FirestoreProvider.instance)

    suspend fun getPurchases(): List<g> {
        val auth = FirebaseAuthHolder.instance
        val empty = listOf<g>()
        val uid = auth.getCurrentUser()?.U() ?: return empty

        val doc = db.a(PURCHASES_COLLECTION)
                .c(uid)

        return try {
            doc.b().await().run {
                val result = c("purchases")

                val purchases = (result as? List<String?>) ?: emptyList()

                // Each entry holds two parts joined by '|'.
                purchases.map {
                    requireNotNull(it).split('|')
                }
                .map { g(it[0], it[1]) }
            }
        } catch (e: Exception) {
            d.g.d.o.d_2.a().c(e)
            empty
        }
    }

    companion object {
        private const val PURCHASES_COLLECTION = "purchases"
    }
}

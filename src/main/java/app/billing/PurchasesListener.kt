/*
 * Handles a completed read of a purchases document by writing the given SKUs into its purchases
 * array. If the read result already has that field, arrayUnion merges the SKUs in without
 * duplicating existing ones. Otherwise the document is written with only the SKU list.
 */
package app.billing

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue

class PurchasesListener(
        private val document: DocumentReference,
        private val skus: List<String>): OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        val value = task.result
        if (value != null && value.contains("purchases")) {
            /* Purchases array exists, so it may be extended. */
            document.update("purchases",
                    FieldValue.arrayUnion(*skus
                            .toTypedArray()))
        } else {
            // set replaces the whole document, so any other fields it held are dropped.
            document.set(mapOf(
                    "purchases" to skus
            ))
        }
    }
}

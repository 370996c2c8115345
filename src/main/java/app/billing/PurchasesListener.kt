package app.billing

import com.google.firebase.firestore.FieldValue
import d.g.d.t.f
import d.g.d.t.g

class PurchasesListener(
        private val document: f,
        private val skus: List<String>): d.g.b.b.m.d_2<g> {
    override fun a(task: d.g.b.b.m.h<g>) {
        val value = task.m()
        if (value != null && value.a("purchases")) {
            /* Purchases array exists, so it may be extended. */
            document.d("purchases",
                    FieldValue.arrayUnion(*skus
                            .toTypedArray()))
        } else {
            document.c(mapOf(
                    "purchases" to skus
            ))
        }
    }
}

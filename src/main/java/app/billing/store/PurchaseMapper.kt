/*
 * Converts a Purchase to and from one string by joining its original JSON and signature with '|'.
 */
package app.billing.store

import com.android.billingclient.api.Purchase

class PurchaseMapper {

    // Joins the two purchase parts with '|'.
    fun serialize(purchase: Purchase): String {
        return purchase.run {
            "${originalJson}|${signature}"
        }
    }

    /**
     * Splitting "a|b" gives ["a", "b"] and builds Purchase("a", "b"). Input with no '|' throws at
     * it[1].
     */
    fun deserialize(data: String) = data.split('|')
            .let { Purchase(it[0], it[1]) }
}

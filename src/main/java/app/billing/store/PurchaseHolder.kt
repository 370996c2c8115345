package app.billing.store

import d.c.a.a.g

class PurchaseHolder(val data: g) {

    var quantity = 0

    private val token: String = data.c
            .let {
                it.optString("token", it.optString("purchaseToken"))
            }

    val sku: String = data.a()

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PurchaseHolder -> {
                data == other.data
            }
            is g -> {
                data == other
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}

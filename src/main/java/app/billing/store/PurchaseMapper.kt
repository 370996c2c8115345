package app.billing.store

import d.c.a.a.g

class PurchaseMapper {

    // Joins the two purchase parts with '|'.
    fun serialize(purchase: g): String {
        return purchase.run {
            "${a_4}|${b}"
        }
    }

    fun deserialize(data: String) = data.split('|')
            .let { g(it[0], it[1]) }
}

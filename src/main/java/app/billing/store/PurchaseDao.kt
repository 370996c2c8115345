package app.billing.store

import d.c.a.a.g

interface PurchaseDao {

    suspend fun getAllPurchases(): List<PurchaseHolder>

    suspend fun insertPurchase(purchase: PurchaseHolder)

    suspend fun insertPurchases(vararg purchases: g)
}

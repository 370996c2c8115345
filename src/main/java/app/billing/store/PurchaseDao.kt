/*
 * Purchase storage contract that reads every row and inserts either wrapped holders or raw
 * Purchase objects.
 */
package app.billing.store

import com.android.billingclient.api.Purchase

interface PurchaseDao {

    suspend fun getAllPurchases(): List<PurchaseHolder>

    suspend fun insertPurchase(purchase: PurchaseHolder)

    suspend fun insertPurchases(vararg purchases: Purchase)
}

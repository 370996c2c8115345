package app.billing.store

import androidx.lifecycle.LiveData
import com.android.billingclient.api.SkuDetails

/** Data access for the AugmentedSkuDetails table; AugmentedSkuDetailsDao is its Room implementation. */
interface AugmentedSkuDetailsStore {

    fun getInappSkuDetails(): LiveData<List<AugmentedSkuDetails>>

    fun findBySku(sku: String): AugmentedSkuDetails?

    fun insert(augmentedSkuDetails: AugmentedSkuDetails)

    fun update(sku: String, canPurchase: Boolean)

    /** Caches the details from Google Play, keeping the stored canPurchase of a known sku. */
    fun insert(skuDetails: SkuDetails) = skuDetails.run {
        // A sku seen for the first time defaults to purchasable; a known sku keeps its stored
        // flag, so refreshing details never resets it.
        val canPurchase = findBySku(sku)?.canPurchase ?: true
        insert(AugmentedSkuDetails(sku, canPurchase, type, price, title, description, originalJson))
    }

    fun insertOrUpdate(sku: String, canPurchase: Boolean) {
        if (findBySku(sku) != null) {
            update(sku, canPurchase)
        } else {
            // A sku with no row yet gets only its flag; the details stay null until
            // insert(SkuDetails) fills them.
            insert(AugmentedSkuDetails(sku, canPurchase, null, null, null, null, null))
        }
    }
}

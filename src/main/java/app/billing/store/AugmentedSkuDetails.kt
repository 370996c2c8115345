package app.billing.store

data class AugmentedSkuDetails(
        val sku: String,
        val canPurchase: Boolean,
        val type: String?,
        val price: String?,
        val title: String?,
        val description: String?,
        val originalJson: String?
)

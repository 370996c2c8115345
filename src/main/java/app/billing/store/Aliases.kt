package app.billing.store

/** Other names of the billing store's classes. */
typealias AugmentedSkuDetails = LinkTarget

typealias ProVersion = EntitlementResult

/**
 * Each alias names the same class; no conversion or check is added.
 */
typealias PurchaseHistoryDao = PurchaseDao

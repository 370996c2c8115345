package app.billing.store

/** Names the recovered callers use for the billing store's classes. */
typealias AugmentedSkuDetails = LinkTarget

typealias ProVersion = EntitlementResult

typealias PurchaseHistoryDao = PurchaseDao

package app.billing.store

/** Names the recovered callers use for the billing store's classes. */
typealias LinkTarget = AugmentedSkuDetails

typealias EntitlementResult = ProVersion

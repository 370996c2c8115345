package app.billing.store

/**
 *  Pro version entitlement.
 *  @param entitled true if the pro version is granted, otherwise false
 */
data class ProVersion(val entitled: Boolean): Entitlement()

package app.billing.store

import androidx.room.Entity

/**
 *  Pro version entitlement.
 *  @param entitled true if the pro version is granted, otherwise false
 */
@Entity(tableName = "pro_version")
data class EntitlementResult(@JvmField val entitled: Boolean): Entitlement() {
    val proVersion get() = level
}

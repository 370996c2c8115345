package app.billing.store

import androidx.room.Entity

/**
 *  Pro version entitlement.
 *  @param entitled true if the pro version is granted, otherwise false
 */
@Entity(tableName = "pro_version")
data class ProVersion(@JvmField val entitled: Boolean): Entitlement()

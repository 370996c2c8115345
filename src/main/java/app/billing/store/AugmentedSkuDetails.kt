/*
 * Room entity with one row per sku, which is the primary key. Only canPurchase is non-null among
 * the other columns.
 */
package app.billing.store

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AugmentedSkuDetails")
data class LinkTarget(
        @PrimaryKey @JvmField
        val sku: String,
        @JvmField
        val canPurchase: Boolean,
        @JvmField
        val type: String?,
        @JvmField
        val price: String?,
        @JvmField
        val title: String?,
        @JvmField
        val description: String?,
        @JvmField
        val originalJson: String?
)

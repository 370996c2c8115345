package app.billing.store

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

@Entity(tableName = "purchase_table")
class PurchaseHolder(val data: Purchase) {

    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")
    var quantity = 0

    private val token: String = data.purchaseToken

    /**
     * A purchase with no SKUs yields "" instead of null.
     */
    val sku: String = data.skus.firstOrNull().orEmpty()

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PurchaseHolder -> {
                data == other.data
            }
            is Purchase -> {
                data == other
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}

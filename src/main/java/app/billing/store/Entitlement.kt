/*
 * Base for Room entitlement rows, whose level is the primary key in column id, starting at 1.
 */
package app.billing.store

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

sealed class Entitlement {
    @PrimaryKey @ColumnInfo(name = "id")
    var level = 1
}

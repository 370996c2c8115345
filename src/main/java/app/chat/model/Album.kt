/*
 * Holds one album as a Room row in album_table, with Gson keys matching field names; locked starts
 * true unless set.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "album_table")
data class Album(
    @PrimaryKey @JvmField
    @SerializedName("id") var id: Int = 0,
    @JvmField
    @SerializedName("title") var title: String = "",
    @JvmField
    @SerializedName("images") var images: List<String> = listOf(),
    @JvmField
    @SerializedName("locked") var locked: Boolean = true,
) : Serializable {

    /**
     * Builds a new Gson on every call and returns the fields as JSON.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}

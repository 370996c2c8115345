/*
 * Holds one chat bot as a Room row keyed by id, readable from JSON under the same field names,
 * with helpers that read its history cycle and return its description.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "achievement_table")
data class ChatBot(
    @PrimaryKey @JvmField
    @SerializedName("id") var id: Int = 0,
    @JvmField
    @SerializedName("title") var title: String = "",
    @JvmField
    @SerializedName("description") var description: String = "",
    @JvmField
    @SerializedName("image") var image: String = "",
    @JvmField
    @SerializedName("chatHistoryCycle") var chatHistoryCycle: Int = -1, // -1:無限
    @JvmField
    @SerializedName("lastUpdateTimestamp") var lastUpdateTimestamp: Long = 0L,
) : Serializable {
    /**
     * True only for the -1 sentinel; 0 and every positive value count as a finite cycle.
     */
    fun isInfiniteCycle(): Boolean {
        return chatHistoryCycle == -1
    }

    fun getDescriptionString(): String = description

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

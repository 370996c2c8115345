/*
 * Holds one status post as a Room row in status_table keyed by a string id, with Gson keys
 * matching field names.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Room leaves title out of the table, but Gson still reads it from JSON; date takes dateMillis()
 * when the object is constructed.
 */
@Entity(tableName = "status_table")
data class Status(
    @PrimaryKey @JvmField
    @SerializedName("id") var id: String = "",
    @JvmField
    @SerializedName("userId") var userId: Int = 0,
    @JvmField
    @SerializedName("date") var date: Long = dateMillis(),
    @JvmField
    @SerializedName("type") var type: Int = 0,
    @JvmField
    @SerializedName("text") var text: String = "",
    @JvmField
    @SerializedName("images") var images: List<String> = listOf(),
    @Ignore
    @SerializedName("title") var title: String = "",
) : Serializable

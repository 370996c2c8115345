/*
 * Records one chat history entry as a Room row whose id Room generates on insert, keeping JSON
 * keys equal to the field names so Gson can read and write it.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * date and answerDate each take dateMillis() when the object is constructed, and answer starts at
 * -1 until something assigns it.
 */
@Entity(tableName = "chat_history_table")
data class ChatHistory(
    @PrimaryKey(autoGenerate = true) @JvmField
    @SerializedName("id") var id: Int = 0,
    @JvmField
    @SerializedName("userId") var userId: Int = 0,
    @JvmField
    @SerializedName("seq") var seq: Int = 0,
    @JvmField
    @SerializedName("cycle") var cycle: Int = 0,
    @JvmField
    @SerializedName("date") var date: Long = dateMillis(),
    @JvmField
    @SerializedName("isRead") var isRead: Boolean = false,
    @JvmField
    @SerializedName("answer") var answer: Int = -1,
    @JvmField
    @SerializedName("answerDate") var answerDate: Long = dateMillis(),
    @JvmField
    @SerializedName("chatId") var chatId: Int = 0,
) : Serializable {

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

package app.chat.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The date and answerDate defaults are computed with dateMillis() each time an instance is
 * created. An answer of -1 is the default.
 */
data class ChatHistory(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("seq") var seq: Int = 0,
    @SerializedName("cycle") var cycle: Int = 0,
    @SerializedName("date") var date: Long = dateMillis(),
    @SerializedName("isRead") var isRead: Boolean = false,
    @SerializedName("answer") var answer: Int = -1,
    @SerializedName("answerDate") var answerDate: Long = dateMillis(),
    @SerializedName("chatId") var chatId: Int = 0,
) : Serializable {

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

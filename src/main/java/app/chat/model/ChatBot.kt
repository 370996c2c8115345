package app.chat.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatBot(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("chatHistoryCycle") var chatHistoryCycle: Int = -1, // -1:無限
    @SerializedName("lastUpdateTimestamp") var lastUpdateTimestamp: Long = 0L,
) : Serializable {
    /**
     * A chatHistoryCycle of -1, the default, means the history cycle never ends.
     */
    fun isInfiniteCycle(): Boolean {
        return chatHistoryCycle == -1
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}

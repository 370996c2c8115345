/*
 * Holds an update time and a list of chat-history strings, with Gson key names taken from the
 * companion constants; Serializable lets it travel through Java serialization.
 */
package app.firestore

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatHistoryState(
    @SerializedName("lastUpdate")
    var lastUpdate: Long = 0L,
    @SerializedName(FIELD_CHAT_HISTORIES)
    var chatHistories: List<String> = emptyList(),
) : Serializable {

    override fun toString(): String =
        "UserAchievement(lastUpdate=$lastUpdate, chatHistories=$chatHistories)"

    companion object {
        const val FIELD_LAST_UPDATE = "lastUpdate"
        const val FIELD_CHAT_HISTORIES = "chatHistories"
    }
}

package app.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When no date is given, it defaults to dateMillis() at the time the instance is created.
 */
data class Status(
    @SerializedName("id") var id: String = "",
    @SerializedName("userId") var userId: Int = 0,
    @SerializedName("date") var date: Long = dateMillis(),
    @SerializedName("type") var type: Int = 0,
    @SerializedName("text") var text: String = "",
    @SerializedName("images") var images: List<String> = listOf(),
    @SerializedName("title") var title: String = "",
) : Serializable

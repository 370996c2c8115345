package app.chat.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so Gson can build an instance even when a key is missing.
 */
data class Album(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("images") var images: List<String> = listOf(),
    @SerializedName("locked") var locked: Boolean = true,
) : Serializable {

    /**
     * The JSON form of the album, with the images list included.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}

/*
 * Plain Gson and Serializable contact data with no Room table; profileImage is the only nullable
 * field and defaults to null.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Friend(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("status") var status: String = "",
    @SerializedName("profileImage") var profileImage: Int? = null,
    @SerializedName("number") var number: String = ""
) : Serializable

package app.chat.converter

import app.chat.model.ChatScript
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads the links column, written as plain Gson JSON of a List<ChatScript>.
 */
class LinkConverter {
    fun toJson(value: List<ChatScript>?): String = Gson().toJson(value)

    /**
     * Unlike Converters.fromJson, a NULL column or the text "null" yields null, not an empty list.
     */
    fun fromJson(value: String?): List<ChatScript>? =
        Gson().fromJson(value ?: "null", object : TypeToken<List<ChatScript>>() {}.type)
}

package app.chat.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a List<String> (tags, album and status images) as one JSON string.
 */
open class Converters {
    /**
     * A null list serializes to the JSON text "null", which fromJson reads back as an empty list.
     */
    @TypeConverter
    fun toJson(value: List<String>?): String = Gson().toJson(value)

    /**
     * A NULL column or the JSON text "null" reads back as an empty list.
     */
    @TypeConverter
    fun fromJson(value: String?): List<String> =
        Gson().fromJson<List<String>>(value ?: "null", object : TypeToken<List<String>>() {}.type) ?: emptyList()
}

/*
 * Models one chat script, stored by Room in chat_table and parsed by Gson under the pid and name
 * keys. Room skips timestamp and type, so loaded rows hold 0 for both. splitIntoChats turns a
 * multi-line script into per-line copies with their own timestamps.
 */
package app.chat.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Entity(tableName = "chat_table")
data class ChatScript(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField
    @SerializedName("pid") var pid: Int = 0,
    @ColumnInfo(name = "chat") @JvmField
    @SerializedName("name") var name: String = "",
    @JvmField
    @SerializedName("user_id") var userId: Int = 0,
    @JvmField
    @SerializedName("tags") var tags: List<String>? = null,
    @JvmField
    @SerializedName("links") var links: List<ChatScript>? = null,
    @Ignore
    var timestamp: Long = 0L,
    @Ignore
    var type: Int = 0
) {
    val id: Int get() = pid

    // The chat column's setter, which the Java DAOs read rows through.
    fun setName(value: String) { name = value }

    /**
     * The time this entry was delivered; the same value as timestamp.
     */
    var updatedAt: Long
        get() = timestamp
        set(value) { timestamp = value }

    fun findTag(s: String): String? {
        return tags?.firstOrNull { it.contains(s) }
    }

    fun getDelay(): Long? {
        val delayValue = findTag("delay")
        // Takes the digits between the first dash and the next s: tag "delay-5s" gives 5, so 5000
        // ms; no matching tag or non-numeric text gives null.
        val seconds = delayValue?.substringAfter("-")?.substringBefore("s")?.toLongOrNull()
        return seconds?.times(1000)
    }

    fun isPlainText(): Boolean {
        return type == 0 || type == 2
    }

    fun splitIntoChats(scheduledDate: Long?): List<ChatScript> {
        return name.split("\n").mapIndexed { index, s ->
            // http / gs:// を含む行はタイプ2として扱う
            val type = if (type == 0 && (s.contains("http") || s.contains("gs://"))) {
                2
            } else type
            // With scheduledDate 10000, three lines get 10000, 11000 and 12000; with null, every
            // line keeps this script's timestamp.
            val chatTimestamp = scheduledDate?.let{ it + index * 1000 } ?: timestamp
            ChatScript(pid, s.trim(), userId, tags, links, chatTimestamp, type)
        }
    }

    /**
     * Gson output also includes the fields Room ignores.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}

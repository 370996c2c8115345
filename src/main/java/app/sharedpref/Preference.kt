/*
 * Typed wrapper around one SharedPreferences key. get and put choose the typed getter or putter
 * from the runtime type of the value, and any other type goes through Gson as a JSON string. The
 * default value decides the read path, so it also fixes which kind of storage a key uses.
 */
package app.sharedpref

import android.content.SharedPreferences
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson

class Preference<T : Any>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val clazz: Class<T>? = null
) {
    /**
     * Types outside the built-in set need clazz for Gson, so a missing class fails here at
     * construction rather than on a later read or write.
     */
    init {
        if (defaultValue !is Boolean && defaultValue !is Int && defaultValue !is Long &&
            defaultValue !is String && defaultValue !is Float && defaultValue !is Set<*>
        ) {
            requireNotNull(clazz) { "class is required for custom object" }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun get(): T {
        var result: Any? = defaultValue
        when (defaultValue) {
            is Boolean -> result = prefs.getBoolean(key, defaultValue)
            is Float -> result = prefs.getFloat(key, defaultValue)
            is Int -> result = prefs.getInt(key, defaultValue)
            is Long -> result = prefs.getLong(key, defaultValue)
            is String -> result = prefs.getString(key, defaultValue)
            is Set<*> -> result = prefs.getStringSet(key, defaultValue as Set<String>)
            else -> {
                // Custom objects are stored as JSON strings
                if (null != clazz) {
                    // A missing key reads as an empty string, which Gson turns into null. Both
                    // that case and malformed JSON give the default.
                    result =
                        try {
                            Gson().fromJson(prefs.getString(key, ""), clazz) ?: defaultValue
                        } catch (e: JsonSyntaxException) {
                            defaultValue
                        }
                }
            }
        }
        return result as T
    }

    fun put(value: T) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> {
                if (null != clazz) {
                    editor.putString(key, Gson().toJson(value, clazz))
                }
            }
        }
        // apply updates the in-memory values at once, so a get right after put sees the new value,
        // while the disk write happens later.
        editor.apply()
    }

    infix fun set(value: T) = put(value)

    /**
     * After removal, get returns the default again.
     */
    fun remove() {
        prefs.edit().remove(key).apply()
    }

    fun clear() = remove()
}

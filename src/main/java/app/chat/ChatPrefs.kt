/*
 * Exposes two typed preferences backed by one private SharedPreferences file, which is opened
 * lazily from ChatGlobals.context.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import app.sharedpref.Preference

object ChatPrefs {
    /**
     * Because this is lazy, ChatGlobals.context only needs to be set before the first preference
     * read or write.
     */
    private val pref: SharedPreferences by lazy {
        ChatGlobals.context.getSharedPreferences("chat_userpref", Context.MODE_PRIVATE)
    }

    val isFriendAdded: Preference<Set<Int>> by lazy {
        Preference(pref, "isFriendAdded", emptySet())
    }

    val farthestCheckpoint: Preference<Int> by lazy {
        Preference(pref, "farthestCheckpoint", 0)
    }
}

package app.core.chat

import android.content.Context
import app.chat.ChatGlobals
import app.chat.ChatPrefs
import com.ralvedex.lib_chat.ChatDatabase

/**
 * The names App and ChatDatabase use for ChatGlobals' context and database.
 */
var context: Context
    get() = ChatGlobals.context
    set(value) { ChatGlobals.context = value }

/**
 * Both properties read and write ChatGlobals directly, so a set here is seen everywhere.
 */
var database: ChatDatabase
    get() = ChatGlobals.database
    set(value) { ChatGlobals.database = value }

/**
 * The chat preferences the contact and story repositories read.
 */
object AppConstants {
    /**
     * Read from ChatPrefs once, when AppConstants is first touched, not on each access.
     */
    val unlockedIds = ChatPrefs.isFriendAdded
    val unlockedCount = ChatPrefs.farthestCheckpoint
}

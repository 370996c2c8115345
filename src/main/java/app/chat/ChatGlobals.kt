/*
 * Shared context and database; assign both before the first read, or access throws.
 */
package app.chat

import android.content.Context
import com.ralvedex.lib_chat.ChatDatabase

object ChatGlobals {
    lateinit var context: Context
    lateinit var database: ChatDatabase
}

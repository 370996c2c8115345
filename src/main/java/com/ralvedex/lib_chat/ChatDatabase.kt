/*
 * Provides one lazily built Room database for chat bots, scripts, albums, statuses and chat
 * history, and exposes their DAOs. It builds from the shared `context`, so that context must be
 * set before the first `getInstance` call. When the database file is first created, the callback
 * starts prepopulation in the background.
 */
package com.ralvedex.lib_chat

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.chat.context
import app.achievements.store.AlbumDataSource
import app.achievements.store.ChatStore
import app.achievements.store.ContactDataSource
import app.achievements.store.MoveDataSource
import app.achievements.store.StickerDataSource
import app.core.chat.database
import app.core.chat.prepopulate.ChatPrepopulator
import app.chat.converter.Converters
import app.chat.model.Album
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.chat.model.Status
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Database(
    entities = [ChatBot::class, ChatScript::class, Album::class, Status::class, ChatHistory::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class ChatDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: ChatDatabase? = null

        /**
         * The first null check avoids locking once the instance exists. The second check, inside
         * `synchronized`, keeps two threads that both saw null from building two databases.
         */
        @JvmStatic
        fun getInstance(): ChatDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }

        /**
         * This is an alias that returns the same singleton as `getInstance`.
         */
        fun getDatabase(): ChatDatabase = getInstance()

        private fun buildDatabase() =
            Room.databaseBuilder(context, ChatDatabase::class.java, "wrong.db")
                .addCallback(DatabaseCallback())
                .build()
    }

    class DatabaseCallback : RoomDatabase.Callback() {
        /**
         * Room calls this only when the database file is first created, not on later opens.
         * Prepopulation reads DAOs through the shared `database` property, so that property must
         * be assigned before the first open. It runs in `GlobalScope`, so this callback returns
         * without waiting for it.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            val prepopulator = ChatPrepopulator(database.userDao(), database.chatDao(), database.albumDao())
            GlobalScope.launch {
                prepopulator.prepopulate(context)
            }
        }
    }

    abstract fun chatDao(): ChatStore
    abstract fun albumDao(): AlbumDataSource
    abstract fun userDao(): StickerDataSource
    abstract fun roomDao(): MoveDataSource
    abstract fun statusDao(): ContactDataSource
}

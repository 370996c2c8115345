package app.core.chat.prepopulate

import android.content.Context
import app.achievements.store.AlbumDataSource
import app.achievements.store.ChatStore
import app.achievements.store.StickerDataSource

/**
 * Seeds chat_table (userDao), achievement_table (chatDao) and album_table (albumDao) once, when
 * the database file is first created. The seed ships encrypted in assets, keyed by asset "a"
 * (BaseDataReader); this build holds neither those assets nor a decoder, so nothing is inserted
 * and the tables start empty.
 */
class ChatPrepopulator(
    private val userDao: StickerDataSource,
    private val chatDao: ChatStore,
    private val albumDao: AlbumDataSource
) {
    /**
     * The body is empty, so every table keeps whatever rows it already has, and repeated calls
     * change nothing.
     */
    suspend fun prepopulate(context: Context) {
        // No readable seed: leave the tables as they are.
    }
}

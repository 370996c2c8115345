/*
 * Keeps the lock state of albums in album_table: it reads all rows, changes the locked flag on the
 * Album objects in memory, then writes those same objects back through the album data source.
 * galleryMap pairs each key string with an album id.
 */
package app.chat.repository

import app.chat.model.Album
import app.achievements.store.AlbumDao
import app.achievements.store.AlbumDataSource
import com.ralvedex.lib_chat.ChatDatabase

class AlbumRepository {

    /**
     * Built on first access; each value is the id of an album row.
     */
    val galleryMap: HashMap<String, Int> by lazy {
        hashMapOf(
            "buka-album-foto-1" to 1,
            "buka-album-foto-2" to 2,
            "buka-album-foto-3" to 3,
            "buka-album-foto-4" to 4,
            "buka-album-foto-5" to 5,
            "buka-album-foto-6" to 6,
            "buka-album-foto-7" to 7,
            "buka-album-foto-8" to 8,
            "buka-album-foto-9" to 9,
            "buka-album-foto-10" to 10,
            "buka-album-pertama" to 11,
            "buka-album-homepage-1" to 12,
            "buka-album-homepage-2" to 13
        )
    }

    private val albumSource: AlbumDataSource = ChatDatabase.getInstance().albumDao()

    suspend fun getAlbums() = (albumSource as AlbumDao).getAllAlbums()

    suspend fun resetAlbums() {
        val albums = getAlbums()
        albums.forEach {
            it.locked = true
        }
        // Every album is locked and saved in one vararg update, so an empty table leads to an
        // update with no rows.
        albumSource.update(*albums.toTypedArray())
    }

    suspend fun unlockAlbum(album: Album) {
        // The passed object itself is changed before saving, so the caller also sees locked as
        // false.
        album.locked = false
        (albumSource as AlbumDao).update(album)
    }

    suspend fun unlockAlbums(ids: List<Int>) {
        val unlockIds = arrayListOf<Int>().apply {
            this.addAll(ids)
        }
        // Ids with no matching album are skipped, and a repeated id still unlocks its album only
        // once.
        val unlockedAlbums = getAlbums().filter { unlockIds.contains(it.id) }
        unlockedAlbums.forEach {
            it.locked = false
        }
        albumSource.update(*unlockedAlbums.toTypedArray())
    }
}

package app.achievements.store

import app.chat.model.Album

/**
 * Data access for album_table; implemented by AlbumDao.
 */
interface AlbumDataSource {
    suspend fun getAlbum(id: Int): Album?

    suspend fun getAllAlbums(): List<Album>

    suspend fun update(vararg albums: Album)

    suspend fun update(album: Album)

    suspend fun insertAll(albums: List<Album>)
}

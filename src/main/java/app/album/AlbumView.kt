/*
 * Receives each loaded album list for display on the main thread.
 */
package app.album

import app.chat.model.Album

interface AlbumView {
    fun showAlbums(albums: List<Album>)
}

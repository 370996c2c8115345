/*
 * Actions the album screen asks of its presenter: loading and unlock syncing.
 */
package app.album

interface AlbumContract {
    fun loadAlbums()
    fun syncUnlockedAlbums()
}

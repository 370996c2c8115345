/*
 * Presenter that fetches albums on a background dispatcher and hands them to the view on the main
 * dispatcher. Syncing first applies the unlocked album list from AlbumFirestoreSource to the
 * repository, then reloads, so the view sees the new lock states.
 */
package app.album

import app.chat.model.Album
import app.chat.repository.AlbumRepository
import app.firestore.AlbumFirestoreSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumPresenter(
    private val view: AlbumView,
    private val repository: AlbumRepository,
    private val scope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
): AlbumContract {
    /**
     * Last loaded list, replaced on each load.
     */
    private var albums = emptyList<Album>()
    
    override fun loadAlbums() {
        scope.launch(coroutineDispatcher) { 
            albums = repository.getAlbums()
            withContext(Dispatchers.Main) {
                view.showAlbums(albums)
            }
        }
    }

    override fun syncUnlockedAlbums() {
        scope.launch(coroutineDispatcher) {
            val unlockedAlbums = AlbumFirestoreSource.getUnlockedAlbums()
            repository.unlockAlbums(unlockedAlbums)
            loadAlbums()
        }
    }
}

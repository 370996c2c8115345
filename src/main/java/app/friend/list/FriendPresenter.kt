/*
 * Loads contacts away from the main thread and delivers them to the view on the main thread.
 * loadFriends launches in the supplied scope on coroutineDispatcher, which is Default unless
 * injected. It stores the result in friends, then switches to Main to call showFriends. Each call
 * starts its own coroutine, so overlapping calls each deliver.
 */
package app.friend.list

import app.chat.model.Friend
import app.chat.repository.ContactRepository
import app.chat.repository.ContactRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FriendPresenter(
    private var view: FriendListView,
    private var scope: CoroutineScope,
    private var friendDataSource: ContactRepository = ContactRepositoryImpl,
    private var coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : FriendListPresenter {

    private var friends: List<Friend> = emptyList()

    override fun loadFriends() {
        scope.launch(coroutineDispatcher) {
            friends = friendDataSource.getContacts(true)
            withContext(Dispatchers.Main) {
                view.showFriends(friends)
            }
        }
    }
}

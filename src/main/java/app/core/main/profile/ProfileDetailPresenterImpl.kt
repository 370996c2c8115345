/*
 * Presents one friend's profile. start() runs on IO, ensures the first statuses are saved, loads
 * this user's statuses and stamps each with the friend's name as its title. It then switches to
 * Main to hand the list to the view.
 */
package app.core.main.profile

import app.chat.model.Friend
import app.chat.repository.AlbumRepository
import app.chat.repository.ContactRepository
import app.chat.repository.ContactRepositoryImpl
import app.chat.repository.StatusDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one friend's status posts (the first ones are seeded once) and hands them to the view,
 * newest first.
 */
class ProfileDetailPresenterImpl(
    private val view: ProfileDetailView,
    private val userId: Int,
    private val statusDataSource: StatusDataSource,
    private val albumRepository: AlbumRepository,
    private val scope: CoroutineScope,
    private val friendDataSource: ContactRepository = ContactRepositoryImpl
) : ProfileDetailPresenter {

    /**
     * The contact is looked up on first use, either from getUser() on the caller's thread or from
     * the IO coroutine in start().
     */
    private val friend by lazy { friendDataSource.getContact(userId) }

    override fun getUser(): Friend = friend

    override fun start() {
        scope.launch(Dispatchers.IO) {
            // This runs on every start() call, before each load.
            statusDataSource.saveFirstStatus()
            val statuses = statusDataSource.getStatuses(userId)
                .onEach { it.title = friend.name }
            // The view is touched only on Main. If scope is cancelled first, withContext throws
            // and showStatus is never reached.
            withContext(Dispatchers.Main) {
                view.showStatus(statuses)
            }
        }
    }
}

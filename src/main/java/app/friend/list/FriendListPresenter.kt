/*
 * Contract the friend list screen calls to start a reload.
 */
package app.friend.list

interface FriendListPresenter {
    fun loadFriends()
}

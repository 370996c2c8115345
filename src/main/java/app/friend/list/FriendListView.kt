/*
 * Callback through which a presenter hands loaded friends to the screen.
 */
package app.friend.list

import app.chat.model.Friend

interface FriendListView {

    fun showFriends(friends: List<Friend>)

}

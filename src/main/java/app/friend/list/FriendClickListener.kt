/*
 * Opens the profile detail screen for the tapped friend's id, but only while the fragment is still
 * attached to an activity.
 */
package app.friend.list

import android.view.View
import app.chat.model.Friend
import com.airbnb.epoxy.EpoxyController
import com.ralvedex.wrongnumber.profiledetail.ProfileDetailActivity

class FriendClickListener(
    private val friend: Friend,
    private val fragment: FriendListFragment,
    controller: EpoxyController
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.let { ProfileDetailActivity.start(it, friend.id) }
    }
}

/*
 * On click, opens AddFriendDialogFragment with the presenter's current friend. It passes
 * "request_add_friend" as the key under which the dialog posts its confirmation.
 */
package app.chatdetail

import android.os.Bundle
import android.view.View
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity

class OpenAddFriendClickListener(
    private val activity: ChatDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val friend = activity.presenter.friend
        val dialog = AddFriendDialogFragment()
        val args = Bundle()
        args.putString("REQUEST_KEY", "request_add_friend")
        args.putSerializable("key_friend", friend)
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }

}

package app.core.main.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import com.ralvedex.wrongnumber.profiledetail.ProfileDetailActivity

/**
 * Opens the chat with the profile's friend; the user's own profile has no chat to open.
 */
class SendMessageClickListener(private val activity: Activity, private val isMine: Boolean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (isMine) return
        val intent = Intent(activity, ChatDetailActivity::class.java)
        // Passes on this screen's user id, or ProfileDetailActivity.defaultUserId when the extra
        // is absent.
        intent.putExtra(
            "extra_user_id",
            activity.intent.getIntExtra("extra_user_id", ProfileDetailActivity.defaultUserId)
        )
        activity.startActivity(intent, null)
    }
}

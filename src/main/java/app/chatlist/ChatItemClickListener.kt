/*
 * Opens the chat detail screen for a clicked chat row, passing the chat's user id as extra_user_id
 * and starting it from the owning fragment.
 */
package app.chatlist

import android.content.Intent
import android.view.View
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity

class ChatItemClickListener(val chat: ChatPreview, val owner: ChatListFragment):
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.requireContext(), ChatDetailActivity::class.java)
        intent.putExtra("extra_user_id", chat.chat.userId)
        owner.startActivity(intent, null)
    }
}

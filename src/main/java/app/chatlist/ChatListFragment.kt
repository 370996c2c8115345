/*
 * Shows the chat list and keeps it current. The fragment builds a ChatListPresenter in onCreate,
 * bound to its lifecycle scope. It asks the presenter to load on every onStart and renders
 * whatever the presenter passes to showChats. While resumed, it listens for "chat_action"
 * broadcasts. Each one reloads the last chats, cancels the notification with id 1 and, if the host
 * activity implements ChatUpdateListener, tells it that chats changed.
 */
package app.chatlist

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.chat.item.chatItem
import app.chat.repository.ChatRepository
import app.image.ImageOptions
import app.ui.base.BaseFragment
import app.util.visible
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import java.util.Date

class ChatListFragment : BaseFragment(), ChatListView {

    /**
     * Set in onCreate; the receiver and the later lifecycle callbacks rely on it being set before
     * onStart and onResume run.
     */
    lateinit var presenter: ChatListPresenterContract

    /**
     * Null when the host activity does not implement ChatUpdateListener; updates are then not
     * reported to it.
     */
    private var listener: ChatUpdateListener? = null

    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            presenter.getLastChat()

            // Clear notification bar pending
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1)

            listener?.onChatUpdated(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = activity as? ChatUpdateListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = ChatListPresenter(this, ChatRepository(), lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false)
    }

    override fun onStart() {
        super.onStart()

        presenter.start()
    }

    override fun onResume() {
        super.onResume()

        // Registered only between onResume and onPause, so broadcasts sent while the fragment is
        // paused are missed until the next reload in onStart.
        activity?.registerReceiver(notificationReceiver, IntentFilter("chat_action"))
    }

    override fun onPause() {
        super.onPause()

        activity?.unregisterReceiver(notificationReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showChats(chatList: List<ChatPreview>) {
        // The safe call skips rendering when the view is gone; each preview becomes one row keyed
        // by its chat timestamp.
        recyclerView?.withModels {
            chatList.forEach {
                chatItem {
                    id(it.chat.timestamp)
                    name(it.friend.name)
                    text(it.chatText)
                    profileImage(ImageOptions(placeholder = it.friend.profileImage))
                    date(Date(it.chat.timestamp))
                    unreadCount(it.unreadCount)
                    onClick(ChatItemClickListener(it, this@ChatListFragment))
                }
            }
        }
    }

    override fun showLoading() {
        containerLoading?.visible = true
        recyclerView?.visible = false
    }

    override fun showContent() {
        containerLoading?.visible = false
        recyclerView?.visible = true
    }

    interface ChatUpdateListener {
        fun onChatUpdated(isUpdated: Boolean)
    }

}

/*
 * Builds chat list previews off the main thread and pushes them to the view. getLastChat pairs
 * every contact with its last and past chats from the chat repository. It stores the sorted result
 * in chatList, then calls showChats on the main dispatcher. start triggers that load. When at
 * least ten minutes have passed since lastRefreshTime, it also launches SyncLastChatCoroutine.
 * Both run as separate coroutines in the given scope, with no ordering between them.
 */
package app.chatlist

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.graphics.drawable.DrawableCompat
import app.chat.model.ChatScript
import app.chat.repository.ChatRepository
import app.chat.repository.ContactRepository
import app.chat.repository.ContactRepositoryImpl
import app.util.dp
import app.util.drawable
import app.util.string
import com.ralvedex.wrongnumber.R
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatListPresenter(
    val view: ChatListView,
    private val repository: ChatRepository,
    private val scope: CoroutineScope,
    private val friendDataSource: ContactRepository = ContactRepositoryImpl,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ChatListPresenterContract {

    var chatList = listOf<ChatPreview>()
    /**
     * Starts at 0, so the first start always passes the ten-minute check.
     */
    var lastRefreshTime = 0L

    override fun getLastChat() {
        scope.launch(coroutineDispatcher) {
            val chatList = friendDataSource.getContacts(false).mapNotNull {
                val lastChat = repository.getLastChat(it.id)
                val historyChats = repository.getChats(it.id)
                // Counts lines across all of the contact's past chats; for example, names "a\nb"
                // and "c" give 3.
                val unreadCount = historyChats.sumBy { it.name.split("\n").size }
                if (lastChat != null) {
                    val chatText = when {
                        lastChat.name.startsWith("http")
                                || lastChat.name.startsWith("gs://") -> {
                            val context = R.drawable.ic_image.drawable()
                            context?.apply {
                                DrawableCompat.setTint(this, Color.parseColor("#96A0BA"))
                                setBounds(0, 0, 15.dp(), 15.dp())
                            }

                            val string = R.string.chat_preview_image.string()

                            SpannableString.valueOf(string).apply {
                                if (context != null) {
                                    setSpan(ImageSpan(context, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        else -> SpannableString.valueOf(lastChat.name.split("\n").lastOrNull() ?: "")
                    }
                    ChatPreview(it, lastChat, chatText, unreadCount)
                } else {
                    // Contacts with no last chat are dropped by mapNotNull.
                    null
                }
            }.sortedByDescending { it.chat.timestamp }

            // With no previews, a single placeholder for contact 0 saying "Hey!" with zero unread
            // is shown instead.
            this@ChatListPresenter.chatList = chatList.ifEmpty {
                listOf(
                    ChatPreview(
                        friendDataSource.getContact(0),
                        ChatScript(
                            name = "Hey!"
                        ),
                        SpannableString.valueOf("Hey!"),
                        0
                    )
                )
            }

            withContext(Dispatchers.Main) {
                view.showChats(this@ChatListPresenter.chatList)
            }
        }
    }

    override fun start() {
        getLastChat()

        if (Date().time - lastRefreshTime >= 10*60*1000) {
            scope.launch(coroutineDispatcher) {
                SyncLastChatCoroutine(this@ChatListPresenter)
                    .syncLastChat()
            }
        }
    }

}

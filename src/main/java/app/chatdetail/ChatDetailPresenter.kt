package app.chatdetail

import androidx.lifecycle.Lifecycle
import app.billing.store.LinkTarget
import app.chat.alarm.AlarmScheduler
import app.chat.model.ChatScript
import app.chat.repository.ChatRepository
import app.chat.repository.StatusDataSource as StatusRepository
import app.sharedpref.Preference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

typealias CheckPointStore = Preference<Int>

/**
 * The chat state the observers and listeners of the screen read; ChatDetailPresenterImpl runs
 * the story over it. checkPointStore holds the id of the chat whose alarm is pending.
 */
abstract
class ChatDetailPresenter(
        val view: ChatDetailView,
        private val chatRepository: ChatRepository,
        private val statusRepository: StatusRepository,
        private val checkPointStore: CheckPointStore,
        @JvmField val scope: Lifecycle
) : ChatDetailHost {
    /**
     * The script whose answers are open, or null when none waits for an answer.
     */
    var currentChat: ChatScript? = null

    var pendingMessage: String? = null

    var friendId = 0

    /**
     * Set from the pro entitlement: "(IAP)" answers can be chosen only while it is true.
     */
    var isLastChat = false

    var shareLink: LinkTarget? = null

    var url: String? = null

    protected var delayedChatPending = false
    private var showTrail = true
    val chatList = mutableListOf<ChatScript>()
    private val loadLock = Mutex()

    /**
     * Fills list with the shown bubbles and sets currentChat.
     */
    protected abstract suspend fun loadState(chatList: MutableList<ChatScript>)

    /**
     * Starts a new cycle whose first chat is chat.
     */
    protected abstract suspend fun startCycle(chat: ChatScript)

    suspend fun loadChatState(bounce: Boolean = false, add: Boolean = false, showTrail: Boolean) = withContext(Dispatchers.Main) {
        loadLock.withLock {
            // When add is true the loaded rows append to the existing list; otherwise the list is
            // reset first.
            val chatList = if (add) {
                chatList
            } else {
                this@ChatDetailPresenter.showTrail = showTrail
                chatList.clear()
                this@ChatDetailPresenter.chatList
            }

            loadState(chatList)

            view.showMessages(this@ChatDetailPresenter.chatList, contact)

            // A bounce also opens the answers of the chat that waits for one.
            if (bounce && currentChat != null && !delayedChatPending) {
                view.updateMessage(this@ChatDetailPresenter.chatList.last(), isLastChat)
            }
        }
    }

    var batchSize = 1

    enum class RevealPreloadState {
        PreloadRelease,
        PreloadDive,
        PreloadFinished
    }

    var revealState = RevealPreloadState.PreloadFinished

    var viewResetted = false

    suspend fun showPendingMessage() {
        withContext(Dispatchers.Main) {
            val message = pendingMessage
            if (message != null) {
                view.showToast(message)
            }

            // Cleared whether or not a toast was shown, so each pending message appears at most
            // once.
            pendingMessage = null
        }
    }

    suspend fun showHistoryChat() {
        withContext(Dispatchers.Main) {
            view.showMessages(chatList, contact)
        }
    }

    suspend fun addChat() {
        withContext(Dispatchers.Main) {
            view.showMessages(chatList, contact)
        }
    }

    /**
     * Runs on GlobalScope, so the reset outlives any screen scope.
     */
    fun restartChat(chatId: Int) {
        GlobalScope.launch {
            delayedChatPending = false

            // Invalidate current chat temporarily
            currentChat = null

            withContext(Dispatchers.Main) { chatList.clear() }

            // Start from the chat tagged for this restart, or the first chat
            batchSize = chatRepository.chatDao.findByTag("load-$chatId").firstOrNull()?.id ?: 1

            statusRepository.statusDao.deleteAll()
            statusRepository.clear()

            checkPointStore.clear()

            // Drop any scheduled message alarm
            val intent = AlarmScheduler.pendingIntent(AlarmScheduler.context, null, null)
            AlarmScheduler.alarmManager()?.cancel(intent)

            withContext(Dispatchers.Main) {
                view.hideOptions()
            }

            val chat = chatRepository.findChat(batchSize)

            // The restarted story runs in a new cycle that begins with the start chat.
            if (chat != null) startCycle(chat)

            // A start chat belonging to another user opens that user's chat; the state is not
            // loaded.
            if (chat != null && chat.userId != friendId) {
                withContext(Dispatchers.Main) { view.openChat(chat.userId, batchSize) }
                return@launch
            }

            loadChatState(bounce = true, showTrail = true)
        }
    }
}

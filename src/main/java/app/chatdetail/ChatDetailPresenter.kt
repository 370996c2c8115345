package app.chatdetail

import app.account.AccountService
import app.chat.alarm.AlarmScheduler
import app.chat.model.ChatBot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatDetailPresenter(
        private val view: ChatDetailView,
        private val chatRepository: ChatRepository,
        private val statusRepository: StatusRepository,
        private val checkPointStore: CheckPointStore,
        private val loggedInAccount: AccountService,
        private val profileRepository: ProfileRepository
) {
    var currentChat: ChatBot? = null

    var pendingMessage: String? = null

    var friendId = 0

    private var delayedChatPending = false
    private var showTrail = true
    private val chatList = mutableListOf<ChatMessage>()

    suspend fun loadChatState(bounce: Boolean = false, add: Boolean = false, showTrail: Boolean) {
        // When add is true the loaded rows append to the existing list; otherwise the view and
        // list are reset first and the chat's topology is restored from its remembered copy.
        val chatList = if (add) {
            chatList
        } else {
            view.onSwitchChat()
            this.showTrail = showTrail

            view.hideMessages()
            chatList.clear()

            // Requires currentChat to be set; a null here throws before anything is loaded.
            currentChat!!.topology = currentChat!!.rememberedTopology
            currentChat!!.topology.runOnce = false

            view.resetMessages()

            viewResetted = false
            revealState = RevealPreloadState.PreloadRelease

            this.chatList
        }

        chatRepository.loadState(
                chatList,
                currentChat!!,
                batchSize
        )

        if (add) {
            view.addMessages(this@ChatDetailPresenter.chatList, currentChat)
        } else {
            view.showMessages(this@ChatDetailPresenter.chatList, currentChat)
        }

        // The last loaded message becomes the current chat, so loadState must leave chatList
        // non-empty or last() throws.
        currentChat = chatList.last().chat as ChatBot

        // A bounce also registers the reply against the MISC profile's user, which must have a
        // non-null userId.
        if (bounce) {
            view.updateVisibility(Chatdetail.State.ChatPreload)
            loggedInAccount.setConversationReply(
                    profileRepository.getProfile(
                            ProfileType.MISC
                    ).userId!!,
                    currentChat!!
            )
        }

        if (add) {
            view.updateVisibility(Chatdetail.State.ChatReady)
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

    fun getFriend(): ChatMessage? {
        // Returns the most recent non-narrator message, or null when the list holds only narrator
        // lines or is empty.
        return chatList.findLast {
            it.chat!!.userId != NARRATOR_ID
        }
    }

    suspend fun showHistoryChat() {
        withContext(Dispatchers.Main) {
            view.showMessages(chatList, getFriend())
        }
    }

    suspend fun addChat() {
        withContext(Dispatchers.Main) {
            view.showMessages(chatList, getFriend())
        }
    }

    /**
     * Runs on GlobalScope, so the reset outlives any screen scope and touches list state off the
     * main thread.
     */
    fun restartChat(chatId: Int) {
        GlobalScope.launch {
            delayedChatPending = false

            // Invalidate current chat temporarily
            currentChat = null

            chatList.clear()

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

            // A start chat belonging to another user only updates the range; the state is not
            // loaded.
            if (chat != null && chat.userId != friendId) {
                view.setRange(chat.userId, batchSize)
                return@launch
            }

            loadChatState(showTrail = true)
        }
    }
}

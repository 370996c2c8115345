package app.core.ui.chatdetail

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.chat.AchievementDataSource
import app.chat.alarm.AlarmScheduler
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.chat.model.Friend
import app.chat.model.Status
import app.chat.repository.AlbumRepository
import app.chat.repository.ChatRepository
import app.chat.repository.ContactRepositoryImpl
import app.chat.repository.MoveScheduler
import app.chat.repository.MoveSchedulerImpl
import app.chat.repository.NotifScheduler
import app.chat.repository.NotifSchedulerImpl
import app.chat.repository.StatusDataSource
import app.chat.repository.StoryProgress
import app.chat.repository.StoryProgressImpl
import app.chatdetail.ChatDetailCallback
import app.chatdetail.ChatDetailPresenter
import app.chatdetail.ChatDetailView
import app.chatdetail.PremiumStatusObserver
import app.chatdetail.SkuListObserver
import app.core.ui.viewmodel.ChatHost
import app.firestore.LastChatsSaver
import app.firestore.UnlockedAlbumSaver
import app.firestore.saveUnlockedAchievement
import app.pref.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ScopeValueSupplier

/**
 * Runs the story of one friend over the chat scripts and the history rows of the current cycle
 * (a cycle is one playthrough). Each history row is one script shown to the player; its answer
 * is the index of the chosen link, and the link's pid is the next script. A script that comes
 * later ("notif-…", "move-…" or another friend's) is left to its alarm, whose receiver stores its
 * row and tells the open screen (showArrivedChat). With a history cycle other than -1 the stored rows of that cycle are replayed without answers
 * to choose.
 */
class ChatDetailPresenterImpl(
    private val chatHost: ChatHost,
    view: ChatDetailView,
    userId: Int,
    private val chatRepository: ChatRepository,
    private val achievementDataSource: AchievementDataSource,
    private val albumRepository: AlbumRepository,
    private val statusDataSource: StatusDataSource,
    private val historyCycle: Int,
    private val startChatId: Int,
    lifecycle: Lifecycle
) : ChatDetailPresenter(view, chatRepository, statusDataSource, AppPrefs.onGoingChatNotifId, lifecycle) {

    private val storyProgress: StoryProgress = StoryProgressImpl()
    private val notifScheduler: NotifScheduler = NotifSchedulerImpl()
    private val moveScheduler: MoveScheduler = MoveSchedulerImpl()

    /**
     * Starts as historyCycle. In live mode, loadState and startCycle reset it before any rows are
     * read or written.
     */
    private var cycle = historyCycle
    private var history = listOf<ChatHistory>()
    private var selectedLink: ChatScript? = null
    private var selectedIndex = -1
    private var ending: ChatBot? = null

    /**
     * -1 means the live story. Any other value replays that stored cycle with no answers, no read
     * marks and no cloud saves.
     */
    private val isHistory get() = historyCycle != -1

    init {
        friendId = userId
    }

    override val contact: Friend
        get() = ContactRepositoryImpl.getContact(friendId)

    override val friend: Friend?
        get() = contact

    override val savePoints: List<String>
        get() = storyProgress.getUnlockedStories()

    /**
     * Feeds the pro status, the product and billing errors to this presenter, shows the friend's
     * name and the add-friend bar while the friend is not added.
     */
    override fun attachActivity() {
        // This replaces the host's earlier listener, so the latest presenter receives billing
        // errors.
        chatHost.setErrorListener(ChatDetailCallback(this))
        chatHost.proStatus.observe(ScopeValueSupplier(0, this), PremiumStatusObserver(this))
        chatHost.skus.observe(ScopeValueSupplier(1, this), SkuListObserver(this))

        view.showTitle(ContactRepositoryImpl.getDisplayName(friendId))
        if (ContactRepositoryImpl.isUnlocked(friendId)) {
            view.hideAddFriendBar()
        } else {
            view.showAddFriendBar()
        }
    }

    /**
     * Buys the pro version the upgrade dialog offered.
     */
    override fun attachActivity(activity: Activity) {
        // Nothing happens while shareLink is null.
        shareLink?.let { chatHost.purchase(activity, it) }
    }

    /**
     * Loads the chat once the screen is set up.
     */
    override fun loadChat() {
        scope.coroutineScope.launch {
            // Seeding runs on IO and finishes before loadChatState starts.
            withContext(Dispatchers.IO) { statusDataSource.saveFirstStatus() }
            loadChatState(bounce = true, showTrail = true)
        }
    }

    override fun selectOption(link: ChatScript, index: Int) {
        selectedLink = link
        selectedIndex = index
    }

    override fun clearSelection() {
        selectedLink = null
        selectedIndex = -1
    }

    /**
     * Sends the chosen answer: stores it on the waiting row, shows it and goes on to the script
     * its link points at.
     */
    override fun sendAnswer() {
        val link = selectedLink ?: return
        val index = selectedIndex
        // The selection is cleared before the checks, so a send with no waiting question still
        // drops the choice.
        clearSelection()
        val chat = currentChat ?: return
        // Only the newest unanswered row of the current script takes the answer. With none,
        // nothing is sent.
        val row = history.lastOrNull { it.chatId == chat.pid && it.answer < 0 } ?: return
        // Cleared before the coroutine starts, so a further send returns at the currentChat check
        // until a new question loads.
        currentChat = null
        scope.coroutineScope.launch {
            // The row is changed in memory before the IO update, so history already holds the
            // answer.
            row.answer = index
            row.answerDate = System.currentTimeMillis()
            withContext(Dispatchers.IO) { chatRepository.dataSource.update(row) }
            addMessage(answerOf(link, row.answerDate), chatList.size)
            // The next script is timed from the answer's date, not from when the coroutine runs.
            reachChat(link.pid, row.answerDate)
        }
    }

    override fun addMessage(msg: ChatScript, position: Int) {
        chatList.add(position, msg)
        view.showMessages(chatList, contact)
    }

    /**
     * A scheduled script has arrived (alarm broadcast or notification tap): show it now.
     */
    override fun showArrivedChat(chatId: Int) {
        scope.coroutineScope.launch {
            // The reload comes first, so the row the alarm receiver stored is in chatList before
            // the pending message and the ending show.
            loadChatState(bounce = true, showTrail = true)
            showPendingMessage()
            showEnding()
        }
    }

    /**
     * Restarts the story from the chosen save point.
     */
    override fun restartFrom(savePoint: Int) {
        restartChat(savePoint)
    }

    /**
     * The friend's number was added to the contacts.
     */
    override fun setFriendAdded(added: Boolean) {
        // false is ignored, so the bar is never shown again from here.
        if (added) {
            ContactRepositoryImpl.setUnlocked(friendId, true)
            view.hideAddFriendBar()
            view.showTitle(ContactRepositoryImpl.getDisplayName(friendId))
        }
    }

    /**
     * Called when the screen pauses: the shown rows count as read.
     */
    override fun markRead() {
        if (isHistory) return
        // Copied before the launch, so the mark goes to the cycle shown at pause even if cycle
        // changes later.
        val cycle = cycle
        // GlobalScope lets the write finish after the screen's own scope has ended.
        GlobalScope.launch(Dispatchers.IO) {
            chatRepository.markRead(friendId, cycle)
        }
    }

    /**
     * Called when the screen pauses: keeps the cloud copy of the last chats and save points.
     */
    override fun saveLastChats() {
        if (isHistory) return
        GlobalScope.launch(Dispatchers.IO) {
            LastChatsSaver(LAST_CHATS_LIMIT, storyProgress.getUnlockedCount())()
        }
    }

    /**
     * Appends to chatList. A row whose script is missing is skipped.
     */
    override suspend fun loadState(chatList: MutableList<ChatScript>) {
        val rows = withContext(Dispatchers.IO) {
            if (isHistory) {
                chatRepository.getChatHistories(friendId, historyCycle)
            } else {
                cycle = chatRepository.currentCycle()
                // With no history at all the story begins at the start chat, if it is this friend's.
                if (chatRepository.getLastChatHistory() == null) {
                    // A start chat that belongs to another friend is skipped, which leaves this
                    // friend with no rows.
                    chatRepository.findChat(startChatId)
                        ?.takeIf { it.userId == friendId }
                        ?.let { startCycle(it) }
                }
                chatRepository.getChatHistories(friendId, cycle)
            }
        }
        // chats lines up with rows by index, and a missing script gives null there.
        val chats = withContext(Dispatchers.IO) { rows.map { chatRepository.getChat(it.chatId) } }
        history = rows
        currentChat = null
        rows.forEachIndexed { index, row ->
            val chat = chats[index] ?: return@forEachIndexed
            chatList.addAll(chat.splitIntoChats(row.date).map { if (isHistory) it.copy(links = null) else it })
            // An answer of -1, or any index past the links, gives null, and then no answer bubble
            // is shown.
            val answer = chat.links?.getOrNull(row.answer)
            if (answer != null) {
                chatList.add(answerOf(answer, row.answerDate))
            }
            // The last row with a script decides. For rows A (answered) then B (unanswered, with
            // links), currentChat is B.
            currentChat = if (answer == null && !isHistory && !chat.links.isNullOrEmpty()) chat else null
            if (chat.tags.orEmpty().any { achievementDataSource.achievementMap.containsKey(it) }) {
                // An extra row follows any script that carries an achievement tag, dated like its
                // history row.
                chatList.add(ChatScript(chat.pid, "", chat.userId, null, null, row.date, 5))
            }
        }
    }

    override suspend fun startCycle(chat: ChatScript) = withContext(Dispatchers.IO) {
        // One past the newest cycle. For example, a newest cycle of 3 gives 4, and no history
        // gives 1.
        cycle = (chatRepository.getLastChatHistory()?.cycle ?: 0) + 1
        // seq is 0 here, since the newest row is in an older cycle or does not exist.
        insertRow(chat, System.currentTimeMillis())
        applyTags(chat)
    }

    /**
     * Goes on to the script chatId. A "notif-…" script or another friend's waits for its alarm;
     * any other script of this friend is stored as the next row and shown after its typing delay.
     */
    private suspend fun reachChat(chatId: Int, after: Long) {
        // A missing script ends the chain with nothing scheduled.
        val next = withContext(Dispatchers.IO) { chatRepository.getChat(chatId) } ?: return
        val notifTag = next.findTag("notif-")
        // A notif delay takes the place of the script's own delay, and TYPING_MILLIS applies when
        // the script sets none.
        val wait = if (notifTag != null) {
            notifScheduler.getNotifDelayMillis(notifTag)
        } else {
            next.getDelay() ?: TYPING_MILLIS
        }
        // Tags apply now, while storing the row is left to the alarm receiver.
        if (notifTag != null || next.userId != friendId) {
            withContext(Dispatchers.IO) { applyTags(next) }
            // For example, an answer at time t with a 1000 ms wait sets the alarm for t + 1000.
            AlarmScheduler.scheduleAlarm(next.pid, cycle, after + wait)
            return
        }
        withContext(Dispatchers.IO) {
            // The row is stored at once but dated after + wait.
            insertRow(next, after + wait)
            applyTags(next)
        }
        // A script without links waits for no answer, and moveOn may schedule what follows.
        if (next.links.isNullOrEmpty()) {
            moveOn(next)
        }

        // delayedChatPending is true only while the typing row shows.
        delayedChatPending = true
        val typing = ChatScript(next.pid, "", next.userId, null, null, after, 4)
        addMessage(typing, chatList.size)
        // If the scope ends during the delay, the rest is skipped, but the stored row still shows
        // on the next load.
        delay(wait)
        delayedChatPending = false
        loadChatState(bounce = true, showTrail = true)

        showPendingMessage()
        showEnding()
    }

    private fun showEnding() {
        ending?.let {
            // Cleared before opening, so each ending opens only once.
            ending = null
            view.openHistory(it)
        }
    }

    /**
     * A script without answers may move the story to another chat ("move-…"), which arrives
     * with an alarm.
     */
    private suspend fun moveOn(chat: ChatScript) {
        val tag = chat.findTag("move-") ?: return
        // Both the move id and the target script must exist, or nothing is scheduled.
        val targetId = moveScheduler.getMoveDay(tag) ?: return
        // The delay counts from now, not from the script's date.
        val date = System.currentTimeMillis() + moveScheduler.getMoveDelayMillis(tag)
        val target = withContext(Dispatchers.IO) { chatRepository.getChat(targetId) } ?: return
        withContext(Dispatchers.IO) { applyTags(target) }
        AlarmScheduler.scheduleAlarm(target.pid, cycle, date)
    }

    private suspend fun insertRow(chat: ChatScript, date: Long) {
        val last = chatRepository.getLastChatHistory()
        // For example, a newest row of cycle 2, seq 4 gives seq 5 in cycle 2, but 0 in cycle 3.
        val seq = if (last != null && last.cycle == cycle) last.seq + 1 else 0
        chatRepository.insertChatHistory(
            ChatHistory(
                userId = chat.userId,
                seq = seq,
                cycle = cycle,
                date = date,
                isRead = false,
                answer = -1,
                answerDate = date,
                chatId = chat.pid
            )
        )
    }

    /**
     * The effects of a reached script's tags: albums, friend statuses, endings and save points.
     */
    private suspend fun applyTags(chat: ChatScript) {
        chat.tags.orEmpty().forEach { tag ->
            albumRepository.galleryMap[tag]?.let { albumId ->
                albumRepository.unlockAlbums(listOf(albumId))
                albumRepository.getAlbums().find { it.id == albumId }?.let { album ->
                    UnlockedAlbumSaver(album)()
                    // When several tags unlock albums, only the last album title is kept.
                    pendingMessage = album.title
                }
            }
            statusDataSource.statusMap[tag]?.let { text ->
                statusDataSource.statusDao.insert(
                    Status(id = tag, userId = chat.userId, type = 0, text = text, images = listOf(""))
                )
            }
            achievementDataSource.achievementMap[tag]?.let { index ->
                achievementDataSource.getAchievement(index)?.let { achievement ->
                    achievementDataSource.setChatHistoryCycle(achievement)
                    saveUnlockedAchievement(achievement)
                    // Only the last achievement among the tags is kept for showEnding.
                    ending = achievement
                }
            }
            if (tag.startsWith("load-")) {
                // For example, load-3 sets the unlocked count to 3. A suffix that is not a number
                // is ignored.
                tag.removePrefix("load-").toIntOrNull()?.let { storyProgress.setUnlockedCount(it) }
            }
        }
    }

    /**
     * Line breaks and the (IAP) marker are removed from the text. For example, "Yes\n(IAP)"
     * becomes "Yes".
     */
    private fun answerOf(link: ChatScript, date: Long) = ChatScript(
        link.pid,
        link.name.replace("\n", " ").replace("(IAP)", "").trim(),
        friendId,
        null,
        null,
        date,
        1
    )

    companion object {
        // The typing delay used when a script sets none.
        private const val TYPING_MILLIS = 1000L
        private const val LAST_CHATS_LIMIT = 50
    }
}

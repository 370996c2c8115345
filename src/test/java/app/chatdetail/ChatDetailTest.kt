/*
 * Drives ChatDetailActivity end to end under Robolectric against a seeded chat database. setUp
 * stores contact 0's scripts, one locked album and achievement 0. Each test then inserts the
 * history rows that decide where the chat opens, launches the activity with extra_user_id 0, and
 * steps the main looper until the screen settles. Helpers read only visible text and shown option
 * buttons, so assertions see what a user would see. tearDown nulls the billing and database
 * singletons so the next test's application builds its own.
 */
package app.chatdetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import app.achievement.sheet.AchievementDetailSheet
import app.billing.BillingRepository
import app.billing.store.ProVersion
import app.chat.model.Album
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.chat.repository.ContactRepositoryImpl
import app.chat.repository.StatusDataSource
import app.chat.repository.StoryProgressImpl
import app.core.ui.premium.UpgradeDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.billing.db.LocalBillingDb
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A tall screen lets the RecyclerView lay out every row of these short chats, and texts reads only
 * rows that exist as views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ChatDetailTest {

    /**
     * A getter rather than a stored value, so once tearDown nulls the singleton, each test gets
     * the instance built for its own application.
     */
    private val db get() = ChatDatabase.getInstance()

    /**
     * Answer links need only a target pid and the option text.
     */
    private fun link(pid: Int, name: String) = ChatScript(pid = pid, name = name)

    /** Luna's (user 0) story: chat 1 asks, its answers lead to 2 (5 s typing), 3 (album) and 6 (pro only). */
    private val scripts = listOf(
        ChatScript(pid = 1, name = "Hi\nWho are you?", userId = 0,
            links = listOf(link(2, "I'm Andi"), link(3, "Wrong number"), link(6, "Buy me (IAP)"))),
        ChatScript(pid = 2, name = "Nice to meet you", userId = 0, tags = listOf("delay-5s"),
            links = listOf(link(1, "Bye"))),
        ChatScript(pid = 3, name = "Oh sorry", userId = 0, tags = listOf("buka-album-foto-1", "update-curiga"),
            links = listOf(link(4, "Goodbye"))),
        ChatScript(pid = 4, name = "The end", userId = 0, tags = listOf("14End")),
        ChatScript(pid = 6, name = "Thank you", userId = 0),
        ChatScript(pid = 7, name = "Back at the campus", userId = 0, tags = listOf("load-2"),
            links = listOf(link(1, "Again")))
    )

    @Before
    fun setUp() {
        FirebaseAuth.getInstance().signOut()
        // Room rejects queries on the main thread, and the Robolectric test thread is the main
        // looper's thread, so the inserts run on IO.
        runBlocking(Dispatchers.IO) {
            db.userDao().insertAll(scripts)
            db.albumDao().insertAll(listOf(Album(id = 1, title = "Holiday", locked = true)))
            db.chatDao().insertAll(listOf(ChatBot(id = 0, title = "Lost love")))
        }
    }

    @After
    fun tearDown() {
        // Both singletons hold connections from this test's application; clearing them forces
        // fresh ones next time.
        BillingRepository.instance = null
        for (cls in listOf(LocalBillingDb::class.java, ChatDatabase::class.java)) {
            cls.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * Same reason as setUp: the insert runs on IO, and runBlocking waits for it.
     */
    private fun history(vararg rows: ChatHistory) = runBlocking(Dispatchers.IO) { db.roomDao().insertAll(*rows) }

    /**
     * Reads contact 0's history rows for the given cycle, cycle 1 by default.
     */
    private fun rows(cycle: Int = 1) = runBlocking(Dispatchers.IO) { db.roomDao().getChatHistoryList(0, cycle) }

    /** Runs the main looper (letting step of its clock pass each time) until done holds. */
    private fun waitFor(what: String, step: Duration = Duration.ZERO, done: () -> Boolean) {
        repeat(250) {
            // With step at ZERO this only runs tasks already due. A positive step also advances
            // the looper clock, so delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (done()) return
            Thread.sleep(20)
        }
        // Up to 250 rounds of 20 ms real time before giving up.
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Hidden views and their whole subtrees are skipped, as are blank texts; the rest are trimmed.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().trim())
        else -> emptyList()
    }

    /**
     * Unlike texts, this matches exact untrimmed text and also looks inside hidden views,
     * returning the first match in depth-first order.
     */
    private fun View.findViewWithText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(text) }
        else -> null
    }

    /**
     * extras is applied after the user id is put, so a caller can add to the intent or overwrite
     * the id.
     */
    private fun open(extras: Intent.() -> Unit = {}): ChatDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity::class.java)
            .putExtra("extra_user_id", 0).apply(extras)
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
    }

    private fun ChatDetailActivity.chat() = texts(findViewById<View>(R.id.recyclerView)!!)
    /**
     * Only shown buttons count, so options().size tells how many answers are offered now.
     */
    private fun ChatDetailActivity.options() = optionButtons.filter { it.isShown }.map { it.text.toString().trim() }
    /**
     * Indexes all buttons, shown or not, in the same order options() lists the shown ones.
     */
    private fun ChatDetailActivity.option(i: Int): RadioButton = optionButtons[i]
    private fun ChatDetailActivity.send() = findViewById<View>(R.id.btnSend)!!.performClick()

    /** Waits until the typing row shows, then lets its delay pass. */
    private fun ChatDetailActivity.typeFor(seconds: Long) {
        // Waits until the presenter's last item has type 4, then advances the looper clock by the
        // given seconds.
        waitFor("typing") { presenter.chatList.lastOrNull()?.type == 4 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** Opens the chat at chat 1 and answers it with option i. */
    private fun answerFirstChat(i: Int): ChatDetailActivity {
        // One row, cycle 1, pointing at chat 1, so the chat opens on script 1 with its three
        // answers.
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1))
        return open().apply {
            waitFor("options") { options().size == 3 }
            // Checking the radio button selects the answer; send then submits it.
            option(i).isChecked = true
            send()
        }
    }

    @Test
    fun chatShowsFriendLinesAndThreeAnswers() {
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1))
        val activity = open()
        waitFor("options") { activity.options().size == 3 }

        // Script 1's name has a newline, and the two parts show as separate lines.
        assertTrue(activity.chat().containsAll(listOf("Hi", "Who are you?")))
        // The third link is named "Buy me (IAP)", yet its option shows as "Buy me".
        assertEquals(listOf("I'm Andi", "Wrong number", "Buy me"), activity.options())
        assertEquals(ContactRepositoryImpl.getDisplayName(0), activity.findViewById<TextView>(R.id.tvToolbarTitle)!!.text.toString())
    }

    @Test
    fun sendingStoresTheAnswerAndShowsTheNextScriptAfterItsDelay() {
        val activity = answerFirstChat(0)
        waitFor("answer bubble") { "I'm Andi" in activity.chat() }
        // The first history row records answer index 0.
        assertEquals(0, rows().first().answer)
        assertFalse(activity.findViewById<View>(R.id.containerOption)!!.isShown)

        // Typing for the script's 5 s: the next lines are not there yet.
        activity.typeFor(4)
        assertFalse("Nice to meet you" in activity.chat())
        // The fifth second passes, so the delayed script can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("next script") { "Nice to meet you" in activity.chat() && activity.options() == listOf("Bye") }
        // Answering adds a second row for the script it led to, chat 2.
        assertEquals(listOf(1, 2), rows().map { it.chatId })
    }

    @Test
    fun sendingWithNoAnswerChosenDoesNothing() {
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1))
        val activity = open()
        waitFor("options") { activity.options().size == 3 }

        // No option is checked, so this click must change nothing.
        activity.send()
        // Ten seconds is well past the longest delay these scripts use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertEquals(3, activity.options().size)
        // The row keeps answer -1, the value a row has before it is answered.
        assertEquals(listOf(-1), rows().map { it.answer })
    }

    @Test
    fun iapAnswerNeedsThePro() {
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1))
        val activity = open()
        waitFor("options") { activity.options().size == 3 }
        // Counts the upgrade dialogs the fragment manager holds.
        fun upgradeDialogs() = activity.supportFragmentManager.fragments.count { it is UpgradeDialogFragment }

        // Option 2 links to script 6, which the screen treats as needing pro.
        activity.option(2).isChecked = true
        waitFor("upgrade dialog") { upgradeDialogs() == 1 }
        // Without pro, the choice is undone and its text is not put into the input field.
        assertFalse(activity.option(2).isChecked)
        assertEquals("", activity.findViewById<TextView>(R.id.inputChat)!!.text.toString())

        runBlocking(Dispatchers.IO) {
            // Stores a pro entitlement straight in the billing database, which the activity is
            // expected to pick up.
            LocalBillingDb.getInstance(activity).getEntitlementDao().updateEntitlements(ProVersion(true))
        }
        // Waits for presenter.isLastChat to turn true once the entitlement has arrived.
        waitFor("pro status") { activity.presenter.isLastChat }
        activity.option(2).isChecked = true
        assertTrue(activity.option(2).isChecked)
        assertEquals("Buy me", activity.findViewById<TextView>(R.id.inputChat)!!.text.toString().trim())
        // Still one: choosing the pro option again with pro does not open a second dialog.
        assertEquals(1, upgradeDialogs())
    }

    @Test
    fun albumTagUnlocksTheAlbumAndShowsTheToast() {
        // Answer 1, "Wrong number", leads to script 3, which carries the album and status tags.
        val activity = answerFirstChat(1)
        waitFor("answer bubble") { "Wrong number" in activity.chat() }
        // A 100 ms step lets delayed posts such as the typing pause run out.
        waitFor("next script", Duration.ofMillis(100)) { "Oh sorry" in activity.chat() }

        assertFalse(runBlocking(Dispatchers.IO) { db.albumDao().getAlbum(1) }!!.locked)
        // The toast uses a custom view, so its text is read from tvMessage.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage)!!
        assertEquals("Album Holiday unlocked!", toast.text.toString())
        // The script's "update-…" tag posts the friend's status.
        val statuses = runBlocking(Dispatchers.IO) { StatusDataSource().getStatuses(0) }
        assertTrue(statuses.any { it.text == "Why does it feel so weird..." })
    }

    @Test
    fun endingTagUnlocksTheAchievementAndOpensTheEndingSheet() {
        // The chat opens on script 3, whose only answer leads to script 4 and its ending tag.
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 3))
        val activity = open()
        waitFor("options") { activity.options() == listOf("Goodbye") }
        activity.option(0).isChecked = true
        activity.send()
        // A 100 ms step lets the delayed next script and the sheet arrive.
        waitFor("ending sheet", Duration.ofMillis(100)) { activity.supportFragmentManager.fragments.any { it is AchievementDetailSheet } }

        assertTrue("The end" in activity.chat())
        // Achievement 0 records cycle 1, the cycle of the history being played.
        assertEquals(1, runBlocking(Dispatchers.IO) { db.chatDao().getAchievement(0) }!!.chatHistoryCycle)
    }

    @Test
    fun restartFromASavePointStartsAtItsLoadChat() {
        // With an unlocked count of 2, the restart dialog is expected to list save points 0 and 2.
        StoryProgressImpl().setUnlockedCount(2)
        // The row is already answered, so no options are pending when the restart begins.
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, answer = 0, chatId = 1))
        val activity = open()
        waitFor("chat") { "Who are you?" in activity.chat() }

        activity.restartChat()
        waitFor("restart dialog") { activity.supportFragmentManager.fragments.any { it is RestartDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RestartDialogFragment>().single()
        val list = dialog.recyclerView!!
        waitFor("save points") { texts(list).containsAll(listOf("Save point 0", "Save point 2")) }
        var row: View? = list.findViewWithText("Save point 2")
        // The text view itself has no click listener, so the walk climbs the parents to the
        // clickable row.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        dialog.requireView().findViewById<View>(R.id.btnRestart)!!.performClick()

        // Restarting from save point 2 opens script 7, the one tagged "load-2", and clears the old
        // lines.
        waitFor("restarted chat") { "Back at the campus" in activity.chat() && activity.options() == listOf("Again") }
        assertFalse("Who are you?" in activity.chat())
        // The restart writes its first row into cycle 2.
        assertEquals(listOf(7), rows(2).map { it.chatId })
    }

    @Test
    fun historyModeShowsStoredAnswersWithoutOptions() {
        // Cycle 3 holds chat 1 answered with option 1 and then chat 3.
        history(
            ChatHistory(userId = 0, seq = 1, cycle = 3, date = 1_000L, answer = 1, answerDate = 1_500L, chatId = 1),
            ChatHistory(userId = 0, seq = 2, cycle = 3, date = 5_000L, chatId = 3)
        )
        // extra_history_cycle makes the screen replay cycle 3 instead of the live chat.
        val activity = open { putExtra("extra_history_cycle", 3) }
        waitFor("history") { "Oh sorry" in activity.chat() }

        // "Wrong number" is the stored answer 1 of chat 1, shown as a sent line.
        assertTrue(activity.chat().containsAll(listOf("Hi", "Who are you?", "Wrong number", "Oh sorry")))
        // A second of clock time passes so any delayed option display would have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.findViewById<View>(R.id.containerOption)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.btnMore)!!.isShown)
    }

    @Test
    fun arrivedMessageOfThisFriendAppearsAtOnce() {
        // The opening row is already answered, so only the delivered row can add new lines.
        history(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, answer = 0, chatId = 1))
        val activity = open()
        waitFor("chat") { "Who are you?" in activity.chat() }

        // What the alarm receiver does: store the delivered row, then tell the open screens.
        history(ChatHistory(userId = 0, seq = 2, cycle = 1, date = 9_000L, chatId = 6))
        // This broadcast names contact 1, not the contact on screen, so the chat must ignore it.
        activity.sendBroadcast(Intent("chat_action").putExtras(bundleOf("chat_id" to 6, "chat_user_id" to 1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // After 100 ms the row for contact 0 still has not been picked up.
        assertFalse("Thank you" in activity.chat())
        // Naming contact 0 makes the open chat load the stored row.
        activity.sendBroadcast(Intent("chat_action").putExtras(bundleOf("chat_id" to 6, "chat_user_id" to 0)))
        waitFor("arrived message") { "Thank you" in activity.chat() }
    }
}

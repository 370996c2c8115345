/*
 * Checks the chat list, friend list and profile screens under Robolectric. Host is a bare activity
 * that takes one fragment into android.R.id.content and records every onChatUpdated call. reset
 * empties history and statuses, locks contacts 0 to 2 again and signs out before each test. Each
 * test seeds data, shows a screen, then uses idleUntil to step the main looper in 50 ms slices
 * until the visible text matches. After a click, it checks the intent of the next started
 * activity.
 */
package app.chatlist

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.chat.model.Status
import app.chat.repository.ContactRepositoryImpl
import app.chat.repository.StatusDataSource
import app.friend.list.FriendListFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity
import com.ralvedex.wrongnumber.profiledetail.ProfileDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Hosts one list fragment the way Home does, and records the chat-updated calls it gets. */
class Host : AppCompatActivity(), ChatUpdateListener {
    /**
     * Filled in call order, so tests can assert the exact sequence of calls.
     */
    val updates = mutableListOf<Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the AppCompat views the fragments inflate find
        // an AppCompat theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
    override fun onChatUpdated(isUpdated: Boolean) { updates += isUpdated }
}

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    /** The stores outlive one test in the sandbox, so each test starts from no history, status or friend. */
    @Before
    fun reset() = runBlocking {
        ChatDatabase.getInstance().roomDao().clearDatabase()
        StatusDataSource().clear()
        // Relocks every contact these tests may unlock, so the friend list starts empty.
        listOf(0, 1, 2).forEach { ContactRepositoryImpl.setUnlocked(it, false) }
        FirebaseAuth.getInstance().signOut()
    }

    private fun idleUntil(what: String, cond: () -> Boolean) {
        // Each round advances the looper clock by 50 ms and sleeps 20 ms of real time so
        // background work can finish. 150 rounds make at most 7.5 s of clock time.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().trim())
        else -> emptyList()
    }

    /**
     * Matches only shown views, with trimmed text, the same way texts reads them.
     */
    private fun textView(root: View, text: String): View? = when {
        root is TextView && root.isShown && root.text.toString().trim() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the row that shows this text, as a tap on it would. */
    private fun clickRow(root: View, text: String) {
        // On a miss, the error lists every visible text to show what was on screen.
        var v: View? = textView(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Climbs from the text view to the nearest ancestor with a click listener, the row's own
        // item view.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun host(fragment: Fragment) = Robolectric.buildActivity(Host::class.java).setup().also {
        // commitNow runs the transaction at once, so the fragment's views exist when host returns.
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun chatsTabListsLastLinesAndUnreadCountsAndOpensTheChat() {
        val db = ChatDatabase.getInstance()
        runBlocking {
            db.userDao().insertAll(listOf(
                ChatScript(pid = 1, name = "Hi there\nWho is this?", userId = 0),
                ChatScript(pid = 2, name = "Hello again", userId = 1)
            ))
            // Contact 0's row is left unread while contact 1's is marked read, so only contact 0
            // gets a badge.
            db.roomDao().insertAll(
                ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1),
                ChatHistory(userId = 1, seq = 2, cycle = 1, date = 2_000L, isRead = true, chatId = 2)
            )
        }
        val controller = host(ChatListFragment())
        val activity = controller.get()
        val root = activity.findViewById<View>(R.id.recyclerView)
        idleUntil("two chats") { "Hello again" in texts(root) && "Who is this?" in texts(root) }

        val shown = texts(root)
        // Newest chat first; contact 0's two unread lines count 2, the read chat shows no badge.
        assertTrue(shown.indexOf("Hello again") < shown.indexOf("Who is this?"))
        assertTrue(shown.containsAll(listOf("080000000001", "080000000002", "2")))
        // There is no "1" anywhere, so the read chat shows no count.
        assertFalse("1" in shown)

        clickRow(root, "Who is this?")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, started.component!!.className)
        // The tapped row is contact 0's, so its id goes to the chat screen.
        assertEquals(0, started.getIntExtra("extra_user_id", -1))

        // A delivered message refreshes the list and reaches the host.
        activity.sendBroadcast(Intent("chat_action"))
        // Exactly one call, with true, reaches the host.
        idleUntil("chat updated") { activity.updates == listOf(true) }
    }

    @Test
    fun chatsTabRestoresTheLastChatsFromTheCloudCopy() {
        runBlocking { ChatDatabase.getInstance().userDao().insertAll(listOf(ChatScript(pid = 7, name = "Back again?", userId = 0))) }
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user!!.uid
        // The cloud copy lives in collection "lastChat" under the user's uid, with each history
        // row stored as the string that ChatHistory.toString gives.
        FirebaseFirestore.getInstance().collection("lastChat").document(uid).set(mapOf(
            "lastUpdate" to 5_000L,
            "checkPoint" to 2,
            "lastChats" to listOf(ChatHistory(id = 40, userId = 0, seq = 3, cycle = 1, date = 5_000L, chatId = 7).toString())
        ))
        val activity = host(ChatListFragment()).get()
        val root = activity.findViewById<View>(R.id.recyclerView)
        idleUntil("restored chat") { "Back again?" in texts(root) }
        // The restored row is unread, so its chat shows a count of 1.
        assertTrue("1" in texts(root))
        // The loading view is hidden once the restore is done.
        assertFalse(activity.findViewById<View>(R.id.containerLoading).isShown)
    }

    @Test
    fun friendsTabShowsEmptyStateUntilAContactIsUnlocked() {
        val controller = host(FriendListFragment.Factory.newInstance())
        val activity = controller.get()
        val empty = activity.findViewById<View>(R.id.containerEmpty)
        // With no contact unlocked, the empty view shows instead of the list.
        idleUntil("empty state") { empty.isShown }
        assertEquals(activity.getString(R.string.no_friend_text), activity.findViewById<TextView>(R.id.tvEmptyList).text.toString())
        assertFalse(activity.findViewById<View>(R.id.recyclerView).isShown)

        ContactRepositoryImpl.setUnlocked(1, true)
        // Pausing and resuming makes the fragment reload, so it picks up the newly unlocked
        // contact.
        controller.pause().resume()
        val list = activity.findViewById<View>(R.id.recyclerView)
        idleUntil("friend row") { "Inya" in texts(list) }
        assertFalse(empty.isShown)

        clickRow(list, "Inya")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileDetailActivity::class.java.name, started.component!!.className)
        // The profile screen gets contact 1's id.
        assertEquals(1, started.getIntExtra("extra_user_id", -1))
    }

    @Test
    fun profileListsTextAndPhotoStatusesAndItsButtonOpensTheChat() {
        runBlocking {
            // Contact 1 gets a text status at 1000 and a two-photo status at 2000.
            StatusDataSource().statusDao.insertList(listOf(
                Status(id = "update-1", userId = 1, date = 1_000L, type = 0, text = "Morning jog!"),
                Status(id = "update-2", userId = 1, date = 2_000L, type = 1,
                    images = listOf("gs://chat-assets.example/album-0/a.jpg", "gs://chat-assets.example/album-0/b.jpg"))
            ))
        }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProfileDetailActivity::class.java)
            .putExtra("extra_user_id", 1)
        val activity = Robolectric.buildActivity(ProfileDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Waits for both items in the adapter and at least one laid-out row.
        idleUntil("two statuses") { list.adapter?.itemCount == 2 && list.childCount > 0 }

        // The photo post comes first (newest) and shows its two photos; the third slot is hidden.
        val photoRow = list.getChildAt(0)
        // Two images fill the first two photo slots, so slot 2 shows and slot 3 stays hidden.
        assertTrue(photoRow.findViewById<View>(R.id.ivPhoto2).isShown)
        assertFalse(photoRow.findViewById<View>(R.id.ivPhoto3).isShown)
        photoRow.findViewById<View>(R.id.ivPhoto2).performClick()
        val slider = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSliderActivity::class.java.name, slider.component!!.className)
        // The tap on the second photo opens the slider at index 1, with both image URLs passed.
        assertEquals(1, slider.getIntExtra("extra_position", -1))
        assertEquals(2, slider.getStringArrayExtra("extra_images")!!.size)

        // Scrolls the older text status into view so its row is laid out.
        list.scrollToPosition(1)
        idleUntil("text status") { "Morning jog!" in texts(list) }

        activity.findViewById<View>(R.id.btnSendMessage).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component!!.className)
        // The send-message button opens the chat for the profile's contact, 1.
        assertEquals(1, chat.getIntExtra("extra_user_id", -1))
    }
}

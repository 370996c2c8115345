/*
 * Checks the chat database and its repositories under Robolectric, along with the Firestore copies
 * of unlocked albums and last chats. Before each test, openFreshDatabase nulls the ChatDatabase
 * singleton by reflection so getInstance builds a new one, hands that instance to
 * ChatGlobals.database, and signs out of Firebase. Tests write rows straight through the DAOs and
 * read them back through ChatRepository, AchievementDataSource, AlbumRepository and
 * StatusDataSource. Each check therefore covers how a repository reads what a DAO stored. The
 * Firestore tests sign in anonymously first and await every Task, so reads run only after the
 * writes have landed.
 */
package app.chat

import app.chat.model.Album
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.chat.repository.AlbumRepository
import app.chat.repository.ChatRepository
import app.chat.repository.StatusDataSource
import app.firestore.AlbumFirestoreSource
import app.firestore.ChatFirestoreSource
import app.firestore.LastChatsSaver
import app.firestore.UnlockedAlbumSaver
import app.utils.doLogout
import com.google.firebase.auth.FirebaseAuth
import com.ralvedex.lib_chat.ChatDatabase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatDataTest {
    /**
     * Replaced before every test by openFreshDatabase and shared with ChatGlobals.database.
     */
    private lateinit var db: ChatDatabase

    @Before
    fun openFreshDatabase() {
        // The singleton outlives Robolectric's per-test application; start each test on its own file.
        ChatDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Order matters: the field is nulled just above, so getInstance builds a new database
        // instead of returning the previous test's instance.
        db = ChatDatabase.getInstance()
        // Gives code that reads ChatGlobals.database the same instance the test seeds through db.
        ChatGlobals.database = db
        // Firestore documents are keyed by user; each test signs in as a new one.
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Fills only the fields these tests care about. isRead defaults to true, so only rows passed
     * isRead = false count as unread.
     */
    private fun history(userId: Int, seq: Int, cycle: Int, chatId: Int, date: Long, isRead: Boolean = true) =
        ChatHistory(userId = userId, seq = seq, cycle = cycle, date = date, isRead = isRead, chatId = chatId)

    @Test
    fun appOpensWrongDbWithTheFiveTables() {
        val sqlite = db.openHelper.readableDatabase
        assertEquals("wrong.db", java.io.File(sqlite.path!!).name)
        // generateSequence stops at the first null, which happens when the cursor has no next row.
        // use closes the cursor afterwards.
        val tables = sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
        // containsAll rather than equality, so extra tables such as Room's own bookkeeping table
        // do not fail the check.
        assertTrue(tables.containsAll(setOf("achievement_table", "chat_table", "album_table", "status_table", "chat_history_table")))
    }

    @Test
    fun rowsWrittenThroughTheDaosReadBackThroughTheRepositories() = runBlocking {
        db.userDao().insertAll(listOf(
            ChatScript(pid = 1, name = "Hi\nWho is this?", userId = 0, tags = listOf("load-1"),
                links = listOf(ChatScript(pid = 2, name = "Sorry, wrong number"))),
            ChatScript(pid = 10, name = "Again?", userId = 0, tags = listOf("load-10")),
            ChatScript(pid = 20, name = "Hello from Inya", userId = 1)))
        // Contact 0 gets a read cycle-1 row for chat 1 at 1000 and an unread cycle-2 row for chat
        // 10 at 3000. Contact 1 gets a read cycle-1 row at 2000.
        db.roomDao().insertAll(history(0, 1, 1, 1, 1_000), history(1, 2, 1, 20, 2_000),
            history(0, 3, 2, 10, 3_000, isRead = false))
        db.chatDao().insertAll(listOf(ChatBot(id = 1, title = "First ending"), ChatBot(id = 2, title = "Second")))
        db.albumDao().insertAll(listOf(Album(1, "Cafe", listOf("gs://b/album-1/a.jpg")), Album(2, "Campus")))

        // Chat list: the newest row per contact, stamped with its date, and the unread chats.
        val chats = ChatRepository()
        // Of contact 0's two rows, the one dated 3000 wins, so the result is chat 10 with
        // timestamp 3000 rather than chat 1 at 1000.
        val last = chats.getLastChat(0)!!
        assertEquals(10 to 3_000L, last.pid to last.timestamp)
        assertEquals("Hello from Inya", chats.getLastChat(1)!!.name)
        // Expects 2, the largest cycle among the three seeded rows.
        assertEquals(2, chats.currentCycle())
        // Only the unread row, chat 10, is listed; contact 0's read row for chat 1 is left out.
        assertEquals(listOf("Again?"), chats.getChats(0).map { it.name })
        assertEquals(listOf("Sorry, wrong number"), chats.findChat(1)!!.links!!.map { it.name })
        // Only script 1 carries the "load-1" tag.
        assertEquals(listOf(1), chats.chatDao.findByTag("load-1").map { it.id })
        // After this call with arguments 0 and 2, contact 0 has no unread chat left, as the next
        // assertion shows.
        chats.markRead(0, 2)
        assertTrue(chats.getChats(0).isEmpty())

        // Achievements: list, lookup, and an unlock that records the newest cycle.
        val answers = AchievementDataSource()
        assertEquals(listOf("First ending", "Second"), answers.getChatBots().map { it.title })
        // Unlocking achievement 2 records cycle 2, the newest cycle in the seeded history.
        answers.setChatHistoryCycle(answers.findChatBot(2)!!)
        assertEquals(2, answers.findChatBot(2)!!.chatHistoryCycle)

        // Albums: images survive the JSON column; unlockAlbum unlocks.
        val albums = AlbumRepository()
        assertEquals(listOf("gs://b/album-1/a.jpg"), albums.getAlbums()[0].images)
        // Only the second album is unlocked; the first keeps its default locked = true, which
        // gives the expected [true, false].
        albums.unlockAlbum(albums.getAlbums()[1])
        assertEquals(listOf(true, false), albums.getAlbums().map { it.locked })

        // Statuses: the first statuses are seeded once.
        val statuses = StatusDataSource()
        // Two calls in a row, yet the count below is 6, so the second call adds nothing.
        statuses.saveFirstStatus()
        statuses.saveFirstStatus()
        assertEquals(6, statuses.getStatuses(0).size)
    }

    @Test
    fun logoutResetsAlbumsAchievementsAndHistory() = runBlocking {
        db.albumDao().insertAll(listOf(Album(1, "Cafe", locked = false)))
        db.chatDao().insertAll(listOf(ChatBot(id = 1, chatHistoryCycle = 3, lastUpdateTimestamp = 99)))
        db.roomDao().insertAll(history(0, 1, 3, 1, 1_000))

        // Logout is expected to relock the album, reset the achievement to cycle -1 and timestamp
        // 0, and empty the history table.
        doLogout()

        assertTrue(AlbumRepository().getAlbums().single().locked)
        val achievement = AchievementDataSource().findChatBot(1)!!
        assertEquals(-1 to 0L, achievement.chatHistoryCycle to achievement.lastUpdateTimestamp)
        assertNull(db.roomDao().getLastChatHistory())
    }

    @Test
    fun albumIdsSavedToFirestoreUnlockTheLocalAlbums() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously().await()
        db.albumDao().insertAll(listOf(Album(1, "Cafe"), Album(2, "Campus"), Album(3, "Home")))
        val repository = AlbumRepository()
        // Invoking the saver returns a Task, which is awaited so both ids are stored before they
        // are read back.
        UnlockedAlbumSaver(Album(2))()!!.await()
        UnlockedAlbumSaver(Album(3))()!!.await()

        // Firestore hands the ids back as Long.
        repository.unlockAlbums(AlbumFirestoreSource.getUnlockedAlbums())

        // Album 1 stays locked; albums 2 and 3 are unlocked by the two saved ids.
        assertEquals(listOf(true, false, false), repository.getAlbums().map { it.locked })
    }

    @Test
    fun lastChatsSavedToFirestoreReadBackWithTheNewestDate() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously().await()
        // Contact 0 has seq 1 at 1000 and seq 2 at 2000; contact 1 has seq 3 at 3000.
        db.roomDao().insertAll(history(0, 1, 1, 1, 1_000), history(0, 2, 1, 2, 2_000), history(1, 3, 1, 3, 3_000))

        // The second argument, 4, comes back as checkPoint below.
        LastChatsSaver(2, 4)()!!.await()
        val (lastUpdate, checkPoint, lastChats) = ChatFirestoreSource.getLastChats()

        // 3000 is the newest date among the saved rows.
        assertEquals(3_000L, lastUpdate)
        assertEquals(4, checkPoint)
        // One row per contact, newest first: contact 1's seq 3, then contact 0's seq 2. Contact
        // 0's older seq 1 is dropped.
        assertEquals(listOf(3, 2), lastChats.map { it.seq })
    }
}

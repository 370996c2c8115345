/*
 * Seeds the process-wide chat database, and for restore tests a cloud document, then drives the
 * real screens and asserts on the dialog shown or the Intent a click started. Views are found by
 * their shown text through a walk of the window's view tree and clicked through their clickable
 * ancestor. Rows are written before an activity is built, since screens read them as they start,
 * and waitFor pumps the main looper until background results land.
 */
package app.album

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.achievement.list.AchievementListFragment
import app.chat.AchievementDataSource
import app.chat.model.Album
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.chat.repository.AlbumRepository
import app.core.ui.dialog.ConfirmDialogFragment
import app.share.ShareFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.achievementdetail.AchievementDetailActivity
import com.ralvedex.wrongnumber.albumdetail.AlbumDetailActivity
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import com.ralvedex.wrongnumber.home.HomeActivity
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Albums, photos, sharing and achievements, driven through the screens that show them. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {
    private val images = (1..5).map { "gs://test-bucket/album-1/$it.png" }
    /**
     * The two albums share the image list and differ only in id, title and locked flag.
     */
    private val locked = Album(id = 1, title = "Locked album", images = images, locked = true)
    private val open = Album(id = 2, title = "Open album", images = images, locked = false)

    /** The database, auth and cloud stand-ins are process-wide, so each test sets the rows it reads. */
    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * runBlocking makes both the insertAll and the update of the same rows finish before the test
     * builds an activity that reads them.
     */
    private fun insertAlbums(vararg albums: Album) = runBlocking {
        ChatDatabase.getInstance().albumDao().run { insertAll(albums.toList()); update(*albums) }
    }

    /** Runs the main looper until cond holds, giving IO and Default work time to post back. */
    private fun waitFor(what: String, cond: () -> Boolean) {
        // At most 300 rounds with a 20 ms sleep each, about six seconds, before the test fails.
        repeat(300) {
            // Runs the tasks posted to the main looper, where results from IO and Default work are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Pre-order list of the view and every descendant, the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * First TextView in the window whose text equals the given text exactly and that is shown,
     * meaning it and its ancestors are visible; null when none matches.
     */
    private fun textView(activity: Activity, text: String) =
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /** Clicks the nearest clickable ancestor of the visible text, as a finger on the list cell would. */
    private fun clickText(activity: Activity, text: String) {
        // The !! fails at once if the text is not on screen yet, so callers wait for it first.
        var view: View? = textView(activity, text)!!
        // Climbs from the text to the first ancestor with a click listener; where a parent is not
        // a View, the loop ends on null and the !! below fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun homeOnTab(tab: HomeActivity.Tab): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The Tab ordinal is used as the page index, so pages must follow the enum order; false
        // skips the scroll animation.
        home.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab.ordinal, false)
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Passes the album under extra_album, the key the home click is asserted to use below.
     */
    private fun albumDetail(album: Album) = Robolectric.buildActivity(
        AlbumDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity::class.java).putExtra("extra_album", album)
    ).setup().get()

    @Test
    fun albumsTabShowsLockedAndOpenAlbumAndOpensTheOpenOne() {
        insertAlbums(locked, open)
        val home = homeOnTab(HomeActivity.Tab.ALBUM)
        waitFor("both albums") { textView(home, "Open album") != null && textView(home, "Locked album") != null }

        clickText(home, "Locked album")
        // The dialog may sit in the activity's manager or in a tab fragment's child manager, so
        // both levels are searched; single requires exactly one.
        val notice = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ConfirmDialogFragment>().single()
        assertEquals(home.getString(R.string.click_locked_album), notice.requireArguments().getString("content"))
        assertEquals(null, shadowOf(home).nextStartedActivity)

        clickText(home, "Open album")
        val started = shadowOf(home).nextStartedActivity
        assertEquals(AlbumDetailActivity::class.java.name, started.component!!.className)
        // The started Intent carries an album equal to the open one that was clicked.
        assertEquals(open, started.getSerializableExtra("extra_album"))
    }

    @Test
    fun photoOpensSliderAtItsPosition() {
        val detail = albumDetail(open)
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until row 1 has been bound and laid out, which needs the album's photos loaded.
        waitFor("album photos") { list.findViewHolderForAdapterPosition(1) != null }

        // Row 1 pairs photos 1 and 2; the right half is photo 2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivImageRight).performClick()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(ImageSliderActivity::class.java.name, started.component!!.className)
        // The slider starts at position 2 with all five paths, in order.
        assertEquals(2, started.getIntExtra("extra_position", -1))
        assertEquals(images, started.getStringArrayExtra("extra_images")!!.toList())

        val slider = Robolectric.buildActivity(ImageSliderActivity::class.java, started).setup().get()
        assertEquals(2, slider.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun sharingAlbumToOtherSendsImageWithContentUri() {
        // The Storage stand-in reads gs://<bucket>/<path> from this folder.
        val root = File(RuntimeEnvironment.getApplication().cacheDir, "storage")
        // Set before the activity starts, so image reads resolve under root.
        System.setProperty("firebase.storage.dir", root.path)
        val storage = File(root, "test-bucket/album-1").apply { mkdirs() }
        images.indices.forEach { i ->
            File(storage, "${i + 1}.png").outputStream().use {
                // An 8 by 8 bitmap is enough for a valid PNG; PNG ignores the quality value 100.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        val detail = albumDetail(open)
        detail.findViewById<View>(R.id.btnShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<ShareFragment>().single()
        sheet.requireView().findViewById<View>(R.id.btnOther).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the Intent it returns, so the first non-null one is kept in
        // started rather than read again.
        waitFor("the share intent") { shadowOf(detail).nextStartedActivity?.also { started = it } != null }

        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.ralvedex.wrongnumber.provider", uri.authority)
        // The read grant lets the chosen app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /**
     * Row 0 has chatHistoryCycle 3 and is the one that opens detail; row 1 has -1 and is the one
     * that shows the locked notice.
     */
    private fun insertAchievements() = runBlocking {
        ChatDatabase.getInstance().chatDao().insertAll(
            listOf(
                ChatBot(id = 0, title = "Reached ending", description = "You made it", chatHistoryCycle = 3),
                ChatBot(id = 1, title = "Hidden ending", description = "Not yet", chatHistoryCycle = -1)
            )
        )
    }

    @Test
    fun unlockedAchievementOpensSheetWhoseReplayOpensChatHistory() {
        insertAchievements()
        val home = homeOnTab(HomeActivity.Tab.ACHIEVEMENT)
        waitFor("the achievements") { textView(home, "Reached ending") != null }

        clickText(home, "Reached ending")
        val toDetail = shadowOf(home).nextStartedActivity
        assertEquals(AchievementDetailActivity::class.java.name, toDetail.component!!.className)

        val detail = Robolectric.buildActivity(AchievementDetailActivity::class.java, toDetail).setup().get()
        assertNotNull(textView(detail, "You made it"))
        detail.findViewById<View>(R.id.btnReadHistory).performClick()
        val toChat = shadowOf(detail).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, toChat.component!!.className)
        // The read-history button passes the row's chatHistoryCycle, 3, as extra_history_cycle.
        assertEquals(3, toChat.getIntExtra("extra_history_cycle", -1))
    }

    @Test
    fun lockedAchievementShowsAcknowledgementDialog() {
        insertAchievements()
        val home = homeOnTab(HomeActivity.Tab.ACHIEVEMENT)
        waitFor("the achievements") { textView(home, "Hidden ending") != null }

        clickText(home, "Hidden ending")
        val list = home.supportFragmentManager.fragments.filterIsInstance<AchievementListFragment>().single()
        // Here the dialog is in the achievement list fragment's own child manager.
        val notice = list.childFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        assertTrue(notice.dialog!!.isShowing)
        assertEquals(home.getString(R.string.click_locked_achievement), notice.requireArguments().getString("content"))
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    private fun signedInUid(): String {
        FirebaseAuth.getInstance().signInAnonymously()
        // Idling delivers the sign-in result, so currentUser is set when read; the !! fails the
        // test otherwise.
        shadowOf(Looper.getMainLooper()).idle()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    @Test
    fun restoringFromCloudUnlocksStoredAlbumIds() {
        insertAlbums(locked, open.copy(locked = true))
        val uid = signedInUid()
        // The cloud document for this user lists only album id 2, while both local albums start
        // locked.
        FirebaseFirestore.getInstance().collection("albums").document(uid).set(mapOf("albumIds" to listOf(2)))

        homeOnTab(HomeActivity.Tab.ALBUM)
        // Opening the album tab runs the restore; the test reads the repository until album 2 is
        // unlocked, and album 1 must stay locked.
        waitFor("album 2 unlocked") { runBlocking { AlbumRepository().getAlbums() }.single { it.id == 2 }.locked.not() }
        assertTrue(runBlocking { AlbumRepository().getAlbums() }.single { it.id == 1 }.locked)
    }

    @Test
    fun restoredAchievementWithIdZeroIsUnlocked() {
        insertAchievements()
        val uid = signedInUid()
        // The stored history entry is the toString form of a ChatHistory.
        val history = ChatHistory(userId = 0, seq = 1, cycle = 7, chatId = 14).toString()
        FirebaseFirestore.getInstance().collection("achievements").document(uid).collection("userAchievements")
            .document("0").set(mapOf("lastUpdate" to 1_000L, "chatHistories" to listOf(history)))
        // resetAchievement runs before the home screen starts its restore, and the test then waits
        // for the document's lastUpdate, 1000, on row 0.
        runBlocking { AchievementDataSource().resetAchievement() }

        homeOnTab(HomeActivity.Tab.ACHIEVEMENT)
        waitFor("achievement 0 restored") { runBlocking { AchievementDataSource().getAchievement(0) }!!.lastUpdateTimestamp == 1_000L }
        assertFalse(runBlocking { AchievementDataSource().getAchievement(0) }!!.isInfiniteCycle())
    }
}

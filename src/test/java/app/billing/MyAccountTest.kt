/*
 * Drives MyAccountActivity from a guest session: linking Google through a supplied sign-in result,
 * editing the stored username, and logging out, which must wipe local progress. Each test starts
 * signed out, with empty email and username prefs, then signed in anonymously; each ends with
 * resetSingletons.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.chat.model.Album
import app.chat.model.ChatBot
import app.chat.model.ChatHistory
import app.pref.AppPrefs
import app.utils.AuthManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.account.MyAccountActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    @Before
    fun guest() {
        AuthManager.auth.signOut()
        AppPrefs.userEmail.set("")
        AppPrefs.username.set("")
        AuthManager.auth.signInAnonymously()
    }

    @After
    fun tearDown() = resetSingletons()

    private fun open() = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()

    /**
     * True only for VISIBLE; both GONE and INVISIBLE count as not shown.
     */
    private fun MyAccountActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun guestLinksGoogleFromTheSignInResult() {
        val activity = open()
        assertTrue(activity.shown(R.id.containerGuest))
        assertTrue(!activity.shown(R.id.containerLoggedIn))

        activity.findViewById<View>(R.id.btnSignInGoogle).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The sign-in button starts its activity with request code 99.
        assertEquals(99, request.requestCode)
        // The account is built with GoogleSignInAccount.zab from JSON and returned under the
        // googleSignInAccount extra.
        val account = GoogleSignInAccount.zab(
            """{"id":"1","tokenId":"player.one@example.com","email":"player.one@example.com","expirationTime":"9999999999","obfuscatedIdentifier":"p1","grantedScopes":[]}"""
        )
        // receiveResult hands the Intent back to the activity as a RESULT_OK result for that
        // request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        val email = activity.findViewById<TextView>(R.id.tvEmail)
        // The linked email shows once the sign-in result is processed.
        assertTrue(waitFor { email.text.toString() == "player.one@example.com" })
        assertTrue(activity.shown(R.id.containerLoggedIn))
        // The guest and logged-in containers swap.
        assertTrue(!activity.shown(R.id.containerGuest))
    }

    @Test
    fun savesTheNameAndKeepsItForABlankEntry() {
        val activity = open()
        activity.findViewById<View>(R.id.btnEdit).performClick()
        assertTrue(activity.shown(R.id.inputLayoutUsername))
        activity.findViewById<EditText>(R.id.inputUsername).setText("Neo")
        activity.findViewById<View>(R.id.btnSave).performClick()

        // Saving stores the name in prefs, shows it in the disabled field and hides the input.
        assertEquals("Neo", AppPrefs.username.get())
        assertEquals("Neo", activity.findViewById<EditText>(R.id.inputNameDisabled).text.toString())
        assertTrue(!activity.shown(R.id.inputLayoutUsername))

        activity.findViewById<View>(R.id.btnEdit).performClick()
        activity.findViewById<EditText>(R.id.inputUsername).setText("   ")
        activity.findViewById<View>(R.id.btnSave).performClick()
        // A name of only spaces does not replace the saved one.
        assertEquals("Neo", AppPrefs.username.get())
    }

    @Test
    fun logoutClearsAlbumsAchievementsAndHistory() {
        val db = ChatDatabase.getInstance()
        // Seeds an unlocked album, an achievement with cycle 2 and update time 5, both with id
        // 9001, and one chat history row.
        runBlocking {
            db.albumDao().insertAll(listOf(Album(id = 9001, title = "a", locked = false)))
            db.chatDao().insertAll(listOf(ChatBot(id = 9001, title = "b", chatHistoryCycle = 2, lastUpdateTimestamp = 5L)))
            db.roomDao().insert(ChatHistory(userId = 1, seq = 1, cycle = 2, chatId = 1))
        }
        // A stored email makes the screen open in its logged-in state.
        AppPrefs.userEmail.set("player.one@example.com")
        val activity = open()
        assertTrue(activity.shown(R.id.containerLoggedIn))

        activity.findViewById<View>(R.id.btnLogout).performClick()

        // Logout's effects are checked by waiting until history is empty, album 9001 is locked
        // again and achievement 9001 is back to cycle -1.
        assertTrue(waitFor {
            runBlocking {
                db.roomDao().getLastChatHistory() == null &&
                    db.albumDao().getAlbum(9001)?.locked == true &&
                    db.chatDao().getAchievement(9001)?.chatHistoryCycle == -1
            }
        })
        // Afterwards the screen is back to the guest container.
        assertTrue(activity.shown(R.id.containerGuest))
    }
}

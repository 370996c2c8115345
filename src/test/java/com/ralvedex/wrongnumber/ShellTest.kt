/*
 * Robolectric tests that drive the app's screens as a user would and check which activity each one
 * starts, read through shadowOf(activity).nextStartedActivity. The FirebaseAuth singleton and
 * OnboardingPrefs carry state between tests, so signedOut resets both first and each test sets any
 * other state itself. The auth calls are not awaited, so the tests need sign-in and profile
 * changes to take effect at once. idle advances the fake main-looper clock, so posted and delayed
 * UI work runs before each assertion.
 */
package com.ralvedex.wrongnumber

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.chat.model.ChatHistory
import app.chat.model.ChatScript
import app.pref.OnboardingPrefs
import app.ui.landing.NameInputFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.ralvedex.lib_chat.ChatDatabase
import com.ralvedex.wrongnumber.account.MyAccountActivity
import com.ralvedex.wrongnumber.home.HomeActivity
import com.ralvedex.wrongnumber.landing.LandingActivity
import com.ralvedex.wrongnumber.onboarding.OnBoardingActivity
import com.ralvedex.wrongnumber.webview.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * A getter rather than a stored value, so every use reads the current singleton.
     */
    private val auth get() = FirebaseAuth.getInstance()

    @Before
    fun signedOut() {
        auth.signOut()
        OnboardingPrefs.isOnBoardingShown.set(true)
    }

    /**
     * Runs every main-looper task due within one second of fake time, including delayed posts, and
     * advances that clock by the same amount.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * A null name leaves an anonymous user with no display name, which is the state the landing
     * screen treats as nameless.
     */
    private fun signInAs(name: String?) {
        auth.signInAnonymously()
        if (name != null) auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build())
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call on the same activity
     * gives the next start or null.
     */
    private fun startedBy(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Builds a fresh SplashActivity on each call, so every call reads the routing for the state at
     * that moment.
     */
    private fun splashTarget() = startedBy(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    private fun landing() = Robolectric.buildActivity(LandingActivity::class.java).setup().get().also { idle() }

    /**
     * Null when no sheet is attached, and also when more than one is.
     */
    private fun nameSheet(activity: LandingActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NameInputFragment>().singleOrNull()

    /** Types the name into the sheet and presses Play. */
    private fun play(sheet: NameInputFragment, name: String) {
        // The sheet's views live in its dialog's window, not in the activity's hierarchy, so they
        // are found through the dialog's decor view.
        val view = sheet.dialog!!.window!!.decorView
        view.findViewById<TextInputEditText>(R.id.inputUsername)!!.setText(name)
        view.findViewById<Button>(R.id.btnPlay)!!.performClick()
        idle()
    }

    @Test
    fun startRoutesByOnboardingAndAccountState() {
        OnboardingPrefs.isOnBoardingShown.set(false)
        // The routing runs as follows: onboarding not yet shown gives OnBoarding; shown with no
        // user, or with an unnamed anonymous user, gives Landing; a display name gives Home.
        assertEquals(OnBoardingActivity::class.java.name, splashTarget())

        OnboardingPrefs.isOnBoardingShown.set(true)
        assertEquals(LandingActivity::class.java.name, splashTarget())
        signInAs(null)
        assertEquals(LandingActivity::class.java.name, splashTarget())
        // The user is still anonymous here, so the display name alone moves the route to Home.
        auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Ann").build())
        assertEquals(HomeActivity::class.java.name, splashTarget())
    }

    @Test
    fun landingAsksANamelessPlayerOnceAndSendsANamedOneHome() {
        signInAs(null)
        val controller = Robolectric.buildActivity(LandingActivity::class.java).setup()
        // Recreating destroys and rebuilds the activity. A count of exactly one shows the rebuilt
        // activity does not add a sheet beside the restored one.
        controller.recreate()
        idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is NameInputFragment })

        auth.currentUser!!.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Ann").build())
        val activity = landing()
        assertEquals(HomeActivity::class.java.name, startedBy(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onboardingEndsWithLetsStartAndOpensLanding() {
        OnboardingPrefs.isOnBoardingShown.set(false)
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val next = activity.findViewById<Button>(R.id.btnNext)!!
        // Two presses move from page 0 to page 2, the last page, where the button label becomes
        // lets_start.
        next.performClick(); idle()
        next.performClick(); idle()
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        assertEquals(activity.getString(R.string.lets_start), next.text.toString())
        // Back from the last page jumps to page 0, not page 1, and restores the nxt label.
        activity.onBackPressed()
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        assertEquals(activity.getString(R.string.nxt), next.text.toString())

        // From page 0, the first two presses reach the last page and the third leaves onboarding,
        // starting Landing and marking onboarding as shown.
        repeat(3) { next.performClick(); idle() }
        assertEquals(LandingActivity::class.java.name, startedBy(activity))
        assertTrue(OnboardingPrefs.isOnBoardingShown.get())
    }

    @Test
    fun guestConfirmsThenNamesThePlayerAndReachesHome() {
        val activity = landing()
        activity.findViewById<Button>(R.id.btnSignInGuest)!!.performClick()
        idle()
        // The guest button shows a confirmation dialog fragment under this tag. The user is signed
        // in only after its positive button is pressed.
        val dialog = activity.supportFragmentManager.findFragmentByTag("request_key_guest_ack") as DialogFragment
        assertEquals(activity.getString(R.string.play_as_guest),
            dialog.dialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(auth.currentUser!!.isAnonymous)
        val sheet = nameSheet(activity)!!
        // A valid name is saved as the display name, and the landing screen starts Home and
        // finishes itself.
        play(sheet, "Ann")
        assertEquals("Ann", auth.currentUser!!.displayName)
        assertEquals(HomeActivity::class.java.name, startedBy(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun googleResultWithAnAccountSignsInAndAsksForTheName() {
        val activity = landing()
        activity.findViewById<Button>(R.id.btnSignInGoogle)!!.performClick()
        // The Google button starts an activity for a result with request code 99. Its result is
        // fed back through the same request intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(99, request.requestCode)
        val account = GoogleSignInAccount.zaa("1", "google-token-1", "ann@example.com", "Ann", null, null,
            null, 0L, "ann", emptySet())
        // Delivers RESULT_OK to the landing activity with the account stored under the extra key
        // "googleSignInAccount".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account))
        idle()

        // The Google user has a linked provider, so it is not anonymous, yet it still has to pick
        // a name in the sheet.
        assertFalse(auth.currentUser!!.isAnonymous)
        assertTrue(nameSheet(activity) != null)
    }

    @Test
    fun emptyNameShowsErrorAndStays() {
        signInAs(null)
        val activity = landing()
        val sheet = nameSheet(activity)!!
        // An empty name puts the error_name message on the input layout and changes nothing else.
        // The sheet stays, no name is saved and no activity starts.
        play(sheet, "")
        val layout = sheet.dialog!!.window!!.decorView.findViewById<TextInputLayout>(R.id.inputLayoutUsername)!!
        assertEquals(activity.getString(R.string.error_name), layout.error.toString())
        assertTrue(sheet.isAdded)
        assertNull(auth.currentUser!!.displayName)
        assertNull(startedBy(activity))
    }

    @Test
    fun termsLinkOpensItsPageInTheWebViewAndOtherHostsLeaveTheApp() {
        val activity = landing()
        val terms = activity.findViewById<TextView>(R.id.tvSignInTerms)!!
        val text = terms.text as Spanned
        val words = activity.getString(R.string.term_of_use)
        // Finds the one clickable span whose covered text equals the term_of_use string. single
        // throws if none or several match.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == words }
            .onClick(terms)
        idle()

        val url = "https://docs.example/terms_and_conditions.html"
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals(words, intent.getStringExtra("KEY_TITLE"))
        assertEquals(url, intent.getStringExtra("KEY_URL"))

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.webview)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val elsewhere = "https://elsewhere.example/page.html"
        // True means the WebView does not load the other host itself. The page instead starts an
        // ACTION_VIEW intent for that Uri.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, elsewhere))
        val external = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals(Uri.parse(elsewhere), external.data)
    }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    @Test
    fun homeShowsFourTitledTabsAndBackReturnsToTheFirst() {
        val activity = home()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // Expects four tabs titled in this order: home, chat, album, achievement.
        assertEquals(listOf(R.string.tab_home, R.string.tab_chat, R.string.tab_album, R.string.tab_achievement)
            .map { activity.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(2)!!.select(); idle()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        assertEquals(2, pager.currentItem)
        // Back from a later tab returns to tab 0 and keeps the activity open. The toolbar still
        // shows app_name afterwards.
        activity.onBackPressed(); idle()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.app_name),
            activity.findViewById<TextView>(R.id.tvToolbarTitle)!!.text.toString())
    }

    @Test
    fun anUnreadChatMarksTheChatTab() {
        runBlocking {
            // Seeds one chat script and one history row before Home is built, which the test
            // expects to show an unread chat.
            ChatDatabase.getInstance().userDao().insertAll(listOf(ChatScript(pid = 1, name = "Who is this?", userId = 0)))
            ChatDatabase.getInstance().roomDao().insertAll(ChatHistory(userId = 0, seq = 1, cycle = 1, date = 1_000L, chatId = 1))
        }
        val tabs = home().findViewById<TabLayout>(R.id.tabLayout)!!
        // Each round runs main-looper tasks and also sleeps 20 ms of real time, so work not driven
        // by the fake clock can finish. After 100 rounds, about two seconds of sleeping, the test
        // fails.
        repeat(100) {
            if (tabs.getTabAt(1)!!.badge != null) return
            idle(); Thread.sleep(20)
        }
        throw AssertionError("the chat tab shows no unread badge")
    }

    @Test
    fun overflowMenuOpensMyAccount() {
        val activity = home()
        activity.findViewById<View>(R.id.btnMore)!!.performClick(); idle()
        // The popup's content view is either the ListView itself or a group whose first child is
        // the list, so both shapes are accepted.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { root ->
            root as? ListView ?: (root as android.view.ViewGroup).getChildAt(0) as ListView
        }
        // The item is found by its menu id rather than its position, and first throws if the menu
        // lacks it.
        val position = (0 until list.adapter.count)
            .first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.menuMyAccount }
        // With a null view, performItemClick still calls the list's item-click listener for that
        // position and id.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        idle()
        assertEquals(MyAccountActivity::class.java.name, startedBy(activity))
    }
}

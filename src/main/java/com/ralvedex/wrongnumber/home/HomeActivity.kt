/*
 * Home screen that shows four tabbed pages in a ViewPager2, with a TabLayout kept in step by
 * TabLayoutMediator. TabsAdapter builds the pages and TabConfigurator draws each tab from the Tab
 * enum and the tabsEnabled flag. Each resume runs unread-chat and pro-version checks off the main
 * thread. The chat check can report back through onChatUpdated, which stores the flag and rebuilds
 * pages and tabs. Back first returns to the first tab, and leaves the activity only from there.
 */
package com.ralvedex.wrongnumber.home

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdsBaseActivity
import app.chatlist.ChatUpdateListener
import app.common.handleMenuItem
import app.home.CheckProVersion
import app.home.CheckUnreadChat
import app.home.TabConfigurator
import app.home.TabsAdapter
import app.ui.base.MenuCallback
import app.utils.PageSelectedListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralvedex.wrongnumber.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActivity : AdsBaseActivity(), MenuCallback, PopupMenu.OnMenuItemClickListener, ChatUpdateListener {

    // Read by TabConfigurator, which marks the chat tab while it is true.
    var tabsEnabled = false
        /**
         * Only onChatUpdated changes the flag, so the tabs can be restyled only through that
         * callback.
         */
        private set

    /**
     * Each entry bundles the icon, title and content-description resources that tab drawing reads.
     */
    enum class Tab(val iconRes: Int, val titleRes: Int, val contentDescRes: Int) {
        FRIEND(R.drawable.ic_tab_friend, R.string.tab_home, R.string.cd_tab_home),
        CHAT(R.drawable.ic_tab_chat, R.string.tab_chat, R.string.cd_tab_chat),
        ALBUM(R.drawable.ic_tab_album, R.string.tab_album, R.string.cd_tab_album),
        ACHIEVEMENT(R.drawable.ic_tab_trophy, R.string.tab_achievement, R.string.cd_tab_achievement),
    }

    /**
     * The activity acts as its own context for the menu callback.
     */
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Sets up the toolbar with the app name; the override below then hides the back button.
        onMenuAction(this, getString(R.string.app_name))
        findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = TabsAdapter(this@HomeActivity, this@HomeActivity)
            // The callback field is already initialised here because property initialisers run at
            // construction, before onCreate.
            registerOnPageChangeCallback(pageChangeCallback)
        }
        findViewById<TabLayout>(R.id.tabLayout).apply {
            val viewPager = this@HomeActivity.findViewById<ViewPager2>(R.id.viewPager)
            // autoRefresh true makes the mediator rebuild the tabs whenever the adapter reports a
            // data change, so each notifyDataSetChanged also re-runs TabConfigurator.
            TabLayoutMediator(this, viewPager, true, TabConfigurator(this@HomeActivity)).attach()
        }
    }

    override fun onResume() {
        super.onResume()
        // Two separate coroutines, so neither check waits for the other; both are cancelled with
        // the activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) { CheckUnreadChat(this@HomeActivity) }
        lifecycleScope.launch(Dispatchers.IO) { CheckProVersion(this@HomeActivity) }
    }

    override fun onStart() {
        super.onStart()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears any notification posted with id 1 each time the screen becomes visible.
        notificationManager.cancel(1)
    }

    override fun onBackPressed() {
        // For example, on ALBUM (index 2) back jumps to FRIEND (index 0), and a second back then
        // exits.
        if (findViewById<ViewPager2>(R.id.viewPager).currentItem != 0) {
            findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    override fun onMenuItemClick(item: MenuItem) = handleMenuItem(item)

    // The home screen is the root, so the back button stays hidden
    override fun onMenuAction(activity: AppCompatActivity, title: String, backEnabled: Boolean) {
        // True is passed whatever the caller asked for, and the button is then hidden as
        // INVISIBLE, which keeps its layout space instead of removing it.
        super.onMenuAction(activity, title, true)
        activity.findViewById<ImageButton>(R.id.btnBack).apply {
            visibility = View.INVISIBLE
        }
    }

    override fun onChatUpdated(enabled: Boolean) {
        tabsEnabled = enabled
        // Refreshing the adapter lets pages and tabs pick up the new tabsEnabled value.
        findViewById<ViewPager2>(R.id.viewPager).adapter?.notifyDataSetChanged()
    }

    // Refreshes the tab pages whenever another page is selected
    private val pageChangeCallback = PageSelectedListener {
        findViewById<ViewPager2>(R.id.viewPager).adapter?.notifyDataSetChanged()
    }
}

package app.home

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ralvedex.wrongnumber.home.HomeActivity

/**
 * Icon, title and content description from HomeActivity.Tab; the chat tab carries a badge while
 * HomeActivity.tabsEnabled says there are unread chats.
 */
class TabConfigurator(private val home: HomeActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position indexes the enum directly, so TabsAdapter must keep the same order and count.
        val homeTab = HomeActivity.Tab.values()[position]
        tab.setIcon(homeTab.iconRes)
        tab.setText(homeTab.titleRes)
        tab.contentDescription = home.getString(homeTab.contentDescRes)
        // Otherwise the badge is removed, so a reconfigured tab does not keep an earlier one.
        if (homeTab == HomeActivity.Tab.CHAT && home.tabsEnabled) tab.orCreateBadge else tab.removeBadge()
    }
}

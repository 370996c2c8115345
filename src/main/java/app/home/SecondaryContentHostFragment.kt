package app.home

import androidx.fragment.app.Fragment
import app.friend.list.FriendListFragment
import app.ui.share.ViewCallback

/**
 * Supplies a FriendListFragment, created through its Factory, as the sheet content and forwards
 * sheet hide and show events as collapse and expand calls.
 */
class SecondaryContentHostFragment : BaseSheetFragment() {
    override fun createContentFragment(): Fragment = FriendListFragment.Factory.newInstance()
    override fun onSheetHidden() {
        (findContentFragment() as? ViewCallback)?.onCollapsed()

    }

    override fun onSheetShown() {
        (findContentFragment() as? ViewCallback)?.onExpanded()
    }

}

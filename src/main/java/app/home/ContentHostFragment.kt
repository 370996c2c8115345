/*
 * Supplies a ChatListFragment as the content of this BaseSheetFragment and relays the sheet's
 * hidden and shown hooks to it as collapse and expand calls.
 */
package app.home

import androidx.fragment.app.Fragment
import app.chatlist.ChatListFragment
import app.ui.share.ViewCallback

class ContentHostFragment : BaseSheetFragment() {
    override fun createContentFragment(): Fragment = ChatListFragment()
    /**
     * The as? cast yields null when the content is absent or is not a ViewCallback, and the call
     * is then skipped.
     */
    override fun onSheetHidden() {
        (findContentFragment() as? ViewCallback)?.onCollapsed()
    }

    override fun onSheetShown() {
        (findContentFragment() as? ViewCallback)?.onExpanded()
    }


}

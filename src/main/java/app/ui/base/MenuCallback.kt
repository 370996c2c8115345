package app.ui.base

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.account.AccountService

/**
 * Receives overflow menu item clicks and carries out named menu actions.
 */
interface MenuCallback : PopupMenu.OnMenuItemClickListener {

    fun getContext(): Context

    /**
     * Fills the shared toolbar: title, back button (shown when showBack is true) and overflow menu.
     */
    fun onMenuAction(activity: AppCompatActivity, title: String, showBack: Boolean = true) =
        AccountService.ViewUtils.setUpToolbar(this, activity, title, showBack)

    override fun onMenuItemClick(item: MenuItem): Boolean =
        AccountService.ViewUtils.handleMenuItemClick(this, item)
}

/*
 * Lets any MenuCallback route a clicked menu item through
 * AccountService.ViewUtils.handleMenuItemClick.
 */
package app.common

import android.view.MenuItem
import app.account.AccountService
import app.ui.base.MenuCallback

fun MenuCallback.handleMenuItem(item: MenuItem): Boolean =
    AccountService.ViewUtils.handleMenuItemClick(this, item)

package app.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu

/**
 * Receives overflow menu item clicks and carries out named menu actions.
 */
interface MenuCallback : PopupMenu.OnMenuItemClickListener {

    val context: Context

    /**
     * closeOnSuccess says whether the activity should close once the action succeeds.
     */
    fun onMenuAction(activity: AppCompatActivity, action: String, closeOnSuccess: Boolean)
}

/*
 * Click handler that shows the main popup menu anchored to the clicked view and aligned to its
 * end, routing item selections to the MenuCallback.
 */
package app.ui.base

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.ralvedex.wrongnumber.R

class OverflowMenuListener(
    private val menuCallback: MenuCallback,
    private val activity: AppCompatActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        PopupMenu(activity, v).apply {
            gravity = Gravity.END
            setOnMenuItemClickListener(menuCallback)
            menuInflater.inflate(R.menu.menu_main, menu)
        }.show()
    }
}

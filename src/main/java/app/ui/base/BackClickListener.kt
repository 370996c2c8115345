/*
 * Click handler that forwards any click to the given activity's back-press handling.
 */
package app.ui.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class BackClickListener(private val activity: AppCompatActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

/*
 * On click, saves the username field's text as the display name through the activity's presenter;
 * only after success does it leave edit mode and hide the keyboard.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.account.MyAccountActivity

class UsernameClickListener(
    private val activity: MyAccountActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = activity.presenter
        val username = activity.findViewById<TextInputEditText>(R.id.inputUsername)
        presenter.updateUsername(username.text.toString()) {
            activity.setEditMode(false)
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Closes the soft keyboard opened for editing the name.
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

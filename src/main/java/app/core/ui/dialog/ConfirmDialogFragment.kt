/*
 * Builds a Material alert dialog entirely from its argument bundle, so the fragment manager can
 * recreate it unchanged. create packs title, message, icon, button label and request key. The
 * positive button sends an acknowledgement bundle to whoever listens under that key.
 */
package app.core.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Dialog with an icon, a title, a message and one button; the button posts "key_acknowledged" =
 * true under the request key. The guest confirmation (AlertGuestModeBeforeFragment) and the
 * account dialogs (InfoDialog) are this class.
 */
class ConfirmDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return MaterialAlertDialogBuilder(requireContext())
            .setIcon(args.getInt(KEY_ICON))
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_CONTENT))
            .setPositiveButton(args.getString(KEY_BUTTON) ?: getString(android.R.string.ok)) { _, _ ->
                setFragmentResult(args.getString(KEY_REQUEST).orEmpty(), bundleOf(KEY_ACKNOWLEDGED to true))
            }
            .create()
    }

    companion object {
        const val KEY_ACKNOWLEDGED = "key_acknowledged"
        private const val KEY_REQUEST = "request_key"
        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_ICON = "icon"
        private const val KEY_BUTTON = "button"

        /**
         * JvmOverloads lets Java callers omit buttonText and get the default label.
         */
        @JvmOverloads
        fun create(requestKey: String, title: String, content: String, @DrawableRes icon: Int,
                   buttonText: String? = null) = ConfirmDialogFragment().apply {
            arguments = bundleOf(KEY_REQUEST to requestKey, KEY_TITLE to title, KEY_CONTENT to content,
                KEY_ICON to icon, KEY_BUTTON to buttonText)
        }

        /**
         * Same as create with no button text, so the button reads as the system OK.
         */
        fun newInstance(requestKey: String, title: String, message: String, @DrawableRes icon: Int) =
            create(requestKey, title, message, icon)
    }
}

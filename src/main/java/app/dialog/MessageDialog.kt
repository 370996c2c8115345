package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

/**
 * Acknowledgement dialog: a title, a message and one button that posts "key_acknowledged" under
 * the request key and closes.
 */
class MessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_OK_LABEL)) { _, _ ->
                setFragmentResult(args.getString(REQUEST_KEY, ""), bundleOf("key_acknowledged" to true))
            }
            .create()
    }

    companion object {
        const val TAG = "MessageDialog"
        private const val REQUEST_KEY = "REQUEST_KEY"
        private const val KEY_TITLE = "key_title"
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_OK_LABEL = "key_ok_label"

        fun newInstance(requestKey: String, title: String, message: String, okLabel: String) =
            MessageDialog().apply {
                arguments = bundleOf(
                    REQUEST_KEY to requestKey,
                    KEY_TITLE to title,
                    KEY_MESSAGE to message,
                    KEY_OK_LABEL to okLabel
                )
            }
    }
}

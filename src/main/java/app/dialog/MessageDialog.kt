package app.dialog

import app.core.ui.dialog.ConfirmDialogFragment

/**
 * The acknowledgement dialog under the name the album and achievement lists use: a title, a
 * message and one button labelled okLabel that posts "key_acknowledged" under the request key.
 */
object MessageDialog {
    const val TAG = "MessageDialog"

    /**
     * Passes 0 as the icon id. okLabel becomes the single button's text.
     */
    fun newInstance(requestKey: String, title: String, message: String, okLabel: String) =
        ConfirmDialogFragment.create(requestKey, title, message, 0, okLabel)
}

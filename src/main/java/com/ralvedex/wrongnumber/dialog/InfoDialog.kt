/*
 * InfoDialog is only a second name for ConfirmDialogFragment, not a subclass.
 */
package com.ralvedex.wrongnumber.dialog

typealias InfoDialog = app.core.ui.dialog.ConfirmDialogFragment

/*
 * AlertGuestModeBeforeFragment is a second name for ConfirmDialogFragment; both are one class.
 */
package com.ralvedex.wrongnumber.landing

typealias AlertGuestModeBeforeFragment = app.core.ui.dialog.ConfirmDialogFragment

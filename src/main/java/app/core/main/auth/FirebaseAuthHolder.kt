/*
 * Gives app.ui.auth.FirebaseAuthHolder the same simple name in this package.
 */
package app.core.main.auth

typealias FirebaseAuthHolder = app.ui.auth.FirebaseAuthHolder

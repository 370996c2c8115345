/*
 * Gives app.ui.base.BackClickListener the same simple name in this package.
 */
package app.core.main.profile

typealias BackClickListener = app.ui.base.BackClickListener

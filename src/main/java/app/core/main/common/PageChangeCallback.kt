/*
 * Gives app.utils.PageSelectedListener the name PageChangeCallback in this package.
 */
package app.core.main.common

typealias PageChangeCallback = app.utils.PageSelectedListener

/*
 * Sealed marker interface with no members, so its implementations must share this module and
 * package.
 */
package app.billing.store

sealed interface PurchaseEvent

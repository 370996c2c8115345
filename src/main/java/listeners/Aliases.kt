/*
 * Gives the listeners package names for two classes declared in unnamed.
 */
package listeners

typealias LifecycleOwnerProvider = unnamed.ChatDetailFieldSupplier

typealias RequestResultListener = unnamed.ChatDetailResultListener

/*
 * Gives LifecycleOwnerAdapter a second name inside app.share.
 */
package app.share

typealias ViewModelStoreAdapter = LifecycleOwnerAdapter

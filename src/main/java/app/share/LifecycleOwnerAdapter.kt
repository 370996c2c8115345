/*
 * Turns a Lifecycle-returning function into a LifecycleOwner that calls the function again on
 * every getLifecycle call.
 */
package app.share

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerAdapter(lifecycleSupplier: () -> Lifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return ownerSupplier.invoke()
    }

    private val ownerSupplier: () -> Lifecycle = lifecycleSupplier
}

/*
 * Exposes the activity's own Lifecycle through a separate LifecycleOwner, so anything observing it
 * follows that activity.
 */
package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralvedex.wrongnumber.account.MyAccountActivity

class AccountLifecycleOwner(
    private val activity: MyAccountActivity
) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return activity.lifecycle
    }
}

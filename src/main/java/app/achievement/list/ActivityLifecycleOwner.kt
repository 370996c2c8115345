/*
 * Exposes an AchievementActivity's lifecycleRegistry as a LifecycleOwner, so lifecycle-aware code
 * can observe that activity.
 */
package app.achievement.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralvedex.wrongnumber.achievement.AchievementActivity

class ActivityLifecycleOwner(private val activity: AchievementActivity) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return activity.lifecycleRegistry
    }
}

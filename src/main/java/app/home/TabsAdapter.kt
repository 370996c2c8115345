/*
 * Builds the home screen's ViewPager2 pages on demand through createFragment. FragmentStateAdapter
 * keeps them in the activity's fragment manager, tied to the given owner's lifecycle.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.achievement.list.AchievementListFragment
import app.album.AlbumFragment
import com.ralvedex.wrongnumber.home.HomeActivity

/**
 * One page per HomeActivity.Tab, in the enum's order.
 */
class TabsAdapter(activity: FragmentActivity, owner: LifecycleOwner) :
    FragmentStateAdapter(activity.supportFragmentManager, owner.lifecycle) {

    override fun getItemCount() = HomeActivity.Tab.values().size

    /**
     * The when has no else branch, so a new Tab entry will not compile until it is mapped to a
     * fragment. For example, position 1 gets the second Tab entry.
     */
    override fun createFragment(position: Int): Fragment = when (HomeActivity.Tab.values()[position]) {
        HomeActivity.Tab.FRIEND -> SecondaryContentHostFragment()
        HomeActivity.Tab.CHAT -> ContentHostFragment()
        HomeActivity.Tab.ALBUM -> AlbumFragment()
        HomeActivity.Tab.ACHIEVEMENT -> AchievementListFragment()
    }
}

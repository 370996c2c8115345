/*
 * Feeds ViewPager2 one OnBoardingPageFragment per entry of the pages list, each built from its
 * position.
 */
package app.core.main.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The three onboarding pages; OnBoardingActivity treats index 2 as the last one.
 */
class OnBoardingAdapter(activity: FragmentActivity, owner: LifecycleOwner) :
    FragmentStateAdapter(activity.supportFragmentManager, owner.lifecycle) {

    /**
     * The count follows the pages list, so adding a triple there adds a page.
     */
    override fun getItemCount() = OnBoardingPageFragment.pages.size

    override fun createFragment(position: Int): Fragment = OnBoardingPageFragment.newInstance(position)
}

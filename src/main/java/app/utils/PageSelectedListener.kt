/*
 * Adapts a page-position lambda to ViewPager2's page callback, ignoring scroll and state changes.
 */
package app.utils

import androidx.viewpager2.widget.ViewPager2

class PageSelectedListener(private val onPageSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }
}

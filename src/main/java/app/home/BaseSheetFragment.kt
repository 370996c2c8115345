/*
 * Hosts a subclass's content fragment in a bottom sheet. onViewCreated places the content in the
 * sheet container once and expands the sheet. It then forwards collapse and expand transitions to
 * the subclass hooks. findContentFragment reaches the content through its fixed tag.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvedex.wrongnumber.R

/**
 * Hosts one content fragment in a bottom sheet that starts expanded and collapses to
 * R.dimen.sheet_peek_height; collapsing calls onSheetHidden and expanding onSheetShown.
 */
abstract class BaseSheetFragment : BaseFragment() {

    abstract fun createContentFragment(): Fragment

    abstract fun onSheetHidden()

    abstract fun onSheetShown()

    fun findContentFragment(): Fragment? = childFragmentManager.findFragmentByTag(TAG_CONTENT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sheet_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the content itself; adding it again
        // would replace the restored copy and lose its state.
        if (findContentFragment() == null) {
            // commitNow makes the content findable by tag as soon as this block returns.
            childFragmentManager.beginTransaction()
                .replace(R.id.containerSheet, createContentFragment(), TAG_CONTENT)
                .commitNow()
        }
        // The !! fails if containerSheet is missing, and BottomSheetBehavior.from throws unless
        // the view is a CoordinatorLayout child.
        BottomSheetBehavior.from(view.findViewById<View>(R.id.containerSheet)!!).apply {
            // Set on every view creation, so the sheet opens expanded each time.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dragging, settling and hidden states call neither hook.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> onSheetHidden()
                        BottomSheetBehavior.STATE_EXPANDED -> onSheetShown()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    companion object {
        private const val TAG_CONTENT = "content"
    }
}

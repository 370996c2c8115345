/*
 * Shows the friend list in a sheet, or an empty panel when there are no friends. On each resume it
 * asks the presenter to load friends. The presenter is created in onViewCreated with the
 * fragment's lifecycle scope. It answers through showFriends, which either fills the Epoxy
 * recycler with one row per friend or shows the empty panel. Sheet collapse and expand callbacks
 * resize that panel. All view access goes through fragmentView, so calls made while the fragment
 * is not added do nothing.
 */
package app.friend.list

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.chat.model.Friend
import app.chat.item.FriendItemModel_
import app.image.ImageOptions
import app.ui.base.BaseFragment
import app.ui.share.CustomProgressBar
import app.ui.share.ViewCallback
import app.util.dp
import app.util.localized
import app.util.updateLayout
import app.util.visible
import com.ralvedex.wrongnumber.App
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.fragment_recyclerview.view.*

class FriendListFragment : BaseFragment(), FriendListView, ViewCallback {

    // Created on first access; both showFriends paths dismiss it before showing their content.
    private val loadingViewLazy = lazy { CustomProgressBar() }

    companion object

    object Factory {
        fun newInstance() = FriendListFragment()
    }

    // Assigned in onViewCreated, which runs before onResume reads it.
    lateinit var presenter: FriendListPresenter

    val emptyListImage get() = fragmentView?.ivEmptyList

    val emptyBackground get() = fragmentView?.ivEmptyBackground

    val emptyTextView get() = fragmentView?.tvEmptyList

    val emptyContainer get() = fragmentView?.containerEmpty

    val recyclerView get() = fragmentView?.recyclerView

    // Null unless the fragment is added, so every view getter above yields null and their ?. calls
    // are skipped.
    val fragmentView
        get() = if (isAdded) view else null

    private val loadingView get() = loadingViewLazy.value

    // Hides the list and fills the empty panel with the given text, icon and background, both
    // drawables passed as resource ids.
    fun showEmptyState(
        text: String,
        @DrawableRes image: Int,
        @DrawableRes backgroundRes: Int
    ) {
        loadingView.dismiss()
        recyclerView?.visible(false)
        emptyContainer?.visible(true)
        emptyTextView?.text = text
        emptyListImage?.setImageResource(image)
        emptyBackground?.setBackgroundResource(backgroundRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false)
    }

    override fun onCollapsed() {
        // The return below leaves onCollapsed itself because let is inline, so the icon,
        // background and text also keep their sizes while the panel is hidden.
        emptyContainer?.let {
            // Nothing to resize unless the empty state is showing
            if (!it.isVisible) return
            var dimen = R.dimen.sheet_peek_height
            // Resolves the peek height to pixels; a missing resource is logged instead of thrown.
            try {
                dimen = App.getInstance().resources.getDimensionPixelSize(R.dimen.sheet_peek_height)
            } catch (e: Resources.NotFoundException) {
                App.getInstance().logError(e)
            }
            it.updateLayout(height = dimen)
        }

        // Collapsed sizes pair with onExpanded: icon 105 vs 170 dp, background 92x168 vs 144x265
        // dp, text margin 0 vs 4 dp.
        emptyListImage?.apply {
            updateLayout(height = 105.dp, width = 105.dp)
        }

        emptyBackground?.apply {
            updateLayout(height = 92.dp, width = 168.dp)
        }

        emptyTextView?.updateLayout(topMargin = 0)
    }

    override fun onExpanded() {
        emptyContainer?.let {
            // Nothing to resize unless the empty state is showing
            if (!it.isVisible) return
            // The empty state fills the sheet.
            it.updateLayout(height = ViewGroup.LayoutParams.MATCH_PARENT)
        }
        emptyListImage?.apply {
            updateLayout(height = 170.dp, width = 170.dp)
        }

        emptyBackground?.apply {
            updateLayout(height = 144.dp, width = 265.dp)
        }

        emptyTextView?.updateLayout(topMargin = 4.dp)
    }

    override fun showFriends(friends: List<Friend>) {
        if (friends.isEmpty()) {
            showEmptyState(
                R.string.no_friend_text.localized(),
                R.drawable.ic_supporting_characters_paper,
                R.drawable.bg_primary_80
            )
        } else {
            loadingView.dismiss()
            recyclerView?.visible(true)
            emptyContainer?.visible(false)
            // Model ids are the friend ids, which Epoxy uses to match rows across rebuilds.
            recyclerView?.withModels {
                friends.forEach { item ->
                    FriendItemModel_()
                        .id(item.id)
                        .name(item.name)
                        .isOnline(item.status)
                        .imageOptions(
                            ImageOptions(profileImage = item.profileImage)
                        )
                        .listener(
                            FriendClickListener(item, this@FriendListFragment, this)
                        )
                        .addTo(this)
                }
            }
        }
    }

    // Reloads on every resume, so the list refreshes after returning from a profile.
    override fun onResume() {
        super.onResume()
        presenter.loadFriends()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new presenter per view creation; lifecycleScope cancels its pending load when the
        // fragment is destroyed.
        presenter = FriendPresenter(this, lifecycleScope)

    }
}

/*
 * Screen listing albums in an Epoxy recycler view, driven by AlbumPresenter. The presenter is
 * built in onCreate and tied to the fragment's lifecycle scope. onStart syncs unlocked albums and
 * onResume loads them, and both paths end in showAlbums, which rebuilds the list models. Opening
 * an album starts the detail activity with the album as an extra.
 */
package app.album

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.chat.model.Album
import app.chat.repository.AlbumRepository
import app.ui.base.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.albumdetail.AlbumDetailActivity

class AlbumFragment: BaseFragment(), AlbumView {
    private lateinit var presenter: AlbumContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = AlbumRepository()
        presenter = AlbumPresenter(this, repository, this.lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list refreshes each time; the sync
        // started in onStart loads again once unlocks are applied.
        presenter.loadAlbums()
    }

    override fun onStart() {
        super.onStart()
        presenter.syncUnlockedAlbums()
    }

    override fun showAlbums(albums: List<Album>) {
        this.requireView()
            .findViewById<EpoxyRecyclerView>(
        R.id.recyclerView).withModels(AlbumListBuilder(this, albums))
    }

    companion object {
        fun openAlbumDetail(fragment: AlbumFragment, activity: FragmentActivity, album: Album) {
            val intent = Intent(activity, AlbumDetailActivity::class.java)
            intent.putExtra("extra_album", album)
            activity.startActivity(intent, null)
        }
    }
}

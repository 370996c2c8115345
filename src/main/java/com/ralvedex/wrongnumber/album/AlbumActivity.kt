/*
 * Shows the user's albums as rows in a toolbar screen. onCreate sets the layout, builds the
 * presenter with a repository and the activity's lifecycleScope, sets up the toolbar, registers a
 * fragment result listener and then asks the presenter to load albums. showAlbums is the AlbumView
 * callback that turns a list of albums into rows.
 */
package com.ralvedex.wrongnumber.album

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.chat.model.Album
import app.chat.repository.AlbumRepository
import com.ralvedex.wrongnumber.R
import app.account.AccountService
import app.album.AlbumClickListener
import app.album.AlbumContract
import app.album.AlbumLifecycleOwner
import app.album.AlbumPresenter
import app.album.AlbumView
import app.album.NoOpResultListener
import app.ui.base.MenuCallback
import com.ralvedex.wrongnumber.image.loader.ImageOptions
import com.ralvedex.wrongnumber.item.albumModel
import kotlinx.android.synthetic.main.activity_recyclerview_with_toolbar.recyclerView

class AlbumActivity : AppCompatActivity(), AlbumView, MenuCallback {

    /**
     * Assigned in onCreate before loadAlbums is called; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var presenter: AlbumContract

    override fun getContext(): Context = this

    override fun showAlbums(albums: List<Album>) {
        // Each call rebuilds every row from the given list, so passing an empty list leaves the
        // screen with no rows.
        recyclerView.withModels {
            albums.forEach {
                albumModel {
                    id(it.id)
                    title(it.title)
                    locked(it.locked)
                    // Indexes 0 to 2 are read directly, so every album must hold at least three
                    // images or this throws.
                    imagePreview1(ImageOptions(it.images[0]))
                    imagePreview2(ImageOptions(it.images[1]))
                    imagePreview3(ImageOptions(it.images[2]))
                    // Counts the images beyond the three previews, for example 5 images gives 2.
                    moreCount(it.images.size - 3)
                    onClickListener(
                        AlbumClickListener(
                            it,
                            this@AlbumActivity,
                            this@withModels
                        )
                    )
                }
            }
        }
    }

    override fun onMenuAction(
        activity: AppCompatActivity,
        title: String,
        showBack: Boolean
    ) {
        AccountService.ViewUtils.setUpToolbar(this, activity, title, showBack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recyclerview_with_toolbar)
        // Built before loadAlbums at the end of onCreate, which needs the presenter to exist.
        presenter =
            AlbumPresenter(this, AlbumRepository(), lifecycleScope)
        AccountService.ViewUtils.setUpToolbar(
            this,
            this,
            getString(R.string.album)
        )
        // Results posted under "request_key_detail" go to NoOpResultListener while the given
        // lifecycle owner is active.
        supportFragmentManager.setFragmentResultListener(
            "request_key_detail",
            AlbumLifecycleOwner(this),
            NoOpResultListener
        )

        presenter.loadAlbums()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean =
        AccountService.ViewUtils.handleMenuItemClick(this, item)
}

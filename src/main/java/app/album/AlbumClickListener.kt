package app.album

import android.view.View
import app.album.detail.AlbumDetailFragment
import app.chat.model.Album
import com.airbnb.epoxy.EpoxyController

/**
 * Opens the album detail as a dialog in the fragment's parent manager, with no ad or lock check.
 */
class AlbumClickListener(
    private val album: Album,
    private val holder: AlbumListBuilder,
    controller: EpoxyController
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = AlbumDetailFragment.newInstance("request_key_detail", album)
        dialog.show(holder.fragment.parentFragmentManager, dialog.tag)
    }
}

package app.album

import android.view.View
import app.album.detail.AlbumDetailFragment
import app.chat.model.Album
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.epoxy.EpoxyController

/**
 * Opens the album detail as a dialog in the activity's fragment manager, with no ad or lock check.
 */
class AlbumClickListener(
    private val album: Album,
    private val activity: AppCompatActivity,
    controller: EpoxyController
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = AlbumDetailFragment.newInstance("request_key_detail", album)
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }
}

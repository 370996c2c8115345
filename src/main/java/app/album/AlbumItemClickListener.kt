/*
 * Click handler for one album row: a locked album shows an acknowledgment dialog, and an unlocked
 * one opens its detail screen, behind an interstitial when the host activity supports ads.
 */
package app.album

import android.view.View
import app.ads.AdsBaseActivity
import app.chat.model.Album
import app.dialog.MessageDialog
import com.airbnb.epoxy.EpoxyController
import com.ralvedex.wrongnumber.R

class AlbumItemClickListener(
    val album: Album,
    private val holder: AlbumListBuilder,
    controller: EpoxyController
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (album.locked) {
            val dialog = MessageDialog.newInstance(
                "request_key_ack",
                album.title,
                holder.fragment.getString(R.string.click_locked_album),
                okLabel = holder.fragment.getString(R.string.ok)
            )

            dialog.show(holder.fragment.parentFragmentManager, dialog.tag)
        } else {
            holder.fragment.activity?.let { activity ->
                if (activity is AdsBaseActivity) {
                    // The lambda runs at once when no ad is due or loaded, otherwise only after
                    // the ad is dismissed or fails to show.
                    activity.adsManager.showInterstitial {
                        AlbumFragment.openAlbumDetail(holder.fragment, activity, album)
                    }
                } else {
                    AlbumFragment.openAlbumDetail(holder.fragment, activity, album)
                }
            }
        }
    }
}

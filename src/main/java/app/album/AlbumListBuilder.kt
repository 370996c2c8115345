/*
 * Builds one Epoxy album model per album, with a click listener that can reach back to the
 * fragment.
 */
package app.album

import app.chat.item.AlbumModel_
import app.chat.model.Album
import app.util.dpToPx
import app.view.Spacing
import app.view.image.ImageOptions
import com.airbnb.epoxy.EpoxyController

class AlbumListBuilder(
    val fragment: AlbumFragment,
    private val albums: List<Album>
) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        for(album in albums ) {
            // Each album needs at least three images; moreCount counts the rest, so five images
            // give 2.
            AlbumModel_()
                .id(album.id)
                .title(album.title)
                .margin(Spacing(dpToPx(28), dpToPx(16)))
                .locked(album.locked)
                .imagePreview1(ImageOptions(album.images[0]))
                .imagePreview2(ImageOptions(album.images[1]))
                .imagePreview3(ImageOptions(album.images[2]))
                .moreCount(album.images.size - 3)
                .onClickListener(AlbumItemClickListener(album, this, controller))
                .addTo(controller)
        }
    }
}

/*
 * Builds the Epoxy models for AlbumDetailFragment's image list and is passed to withModels as the
 * model-building function. It walks the fragment's album images in runs of three: one full-width
 * single image, then a pair model holding the next two. Each model gets click listeners carrying
 * its index, image, this builder and the controller.
 */
package app.album.detail

import app.chat.item.ImageModel_
import app.chat.item.ImagePairModel_
import app.image.config.ImageOptions
import com.airbnb.epoxy.EpoxyController
import unnamed.PointClickListener

class ImageItemsBuilder(
    @JvmField val albumFragment: AlbumDetailFragment
) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        albumFragment.album.images.withIndex().forEach { (index, image) ->
            // Every third image is shown alone, the next one as a pair with its neighbour
            when (index % 3) {
                0 -> ImageModel_()
                    .id(index.toLong())
                    .imageOptions(
                        ImageOptions(
                            image = image,
                            isFullWidth = true,
                        )
                    )
                    .clickListener(
                        PointClickListener(
                            /* type = */ 0,
                            /* position = */ index,
                            /* image = */ image,
                            /* builder = */ this,
                            /* controller = */ controller
                        )
                    )
                    .addTo(controller)
                1 -> ImagePairModel_()
                    .id(index.toLong())
                    .leftImageConfig(
                        ImageOptions(
                            image = image,
                            isFullWidth = true
                        )
                    )
                    .rightImageConfig(
                        albumFragment.album.images.getOrNull(index + 1)?.let {
                            ImageOptions(image = it)
                        }
                    )
                    .leftClickListener(
                        PointClickListener(
                            /* type = */ 1,
                            /* position = */ index,
                            /* image = */ image,
                            /* builder = */ this,
                            /* controller = */ controller
                        )
                    )
                    .rightClickListener(
                        PointClickListener(
                            /* type = */ 2,
                            /* position = */ index,
                            /* image = */ image,
                            /* builder = */ this,
                            /* controller = */ controller
                        )
                    )
                    .addTo(controller)
            }
        }
    }
}

/*
 * Deferred callback that opens the fragment's slider at a stored position; selectImage hands it to
 * the ads manager.
 */
package app.album.detail

class OpenImageAction(
    private val fragment: AlbumDetailFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.openSlider(position)
    }
}

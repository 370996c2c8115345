/*
 * Runs on a failed image load and marks the host's item as no longer loading and in error.
 */
package app.ui.slider

class ImageLoadFailureHandler(private val host: ImageSliderItem) : Function0<Unit> {
    override fun invoke(): Unit {
        host.item.setLoading(false)
        host.item.setError(true)
    }

}

package app.ui.slider

import android.graphics.drawable.Drawable

/**
 * Runs when an image loads. It clears the item's loading and error flags and ignores the drawable,
 * which may be null.
 */
class ImageLoadSuccessHandler(private val host: ImageSliderItem) : Function1<Drawable?, Unit> {
    override fun invoke(drawable: Drawable?): Unit {
        host.item.setLoading(false)
        host.item.setError(false)
    }
}

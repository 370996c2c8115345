/*
 * Invoked as a function, fills an ImageOptions from the optional request, with uri and placeholder
 * becoming null when there is no request, and forces center-crop scaling.
 */
package app.chat.item

import android.widget.ImageView
import app.model.image.ImageOptions
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

class ProfileImageConfigurer(val imageRequest: ImageOptions?, val imageView: ImageWithLoadingView) : (ImageOptions) -> Unit {
    override fun invoke(options: ImageOptions) {
        options.uri = imageRequest?.uri
        options.placeholder = imageRequest?.placeholder
        options.scaleType = ImageView.ScaleType.CENTER_CROP
        options.onSuccess = PhotoLoadListener(this)
        // On failure the view stops loading and shows its error state.
        options.onError = {
            imageView.setLoading(false)
            imageView.setError(true)
        }
    }
}

/*
 * Image-load success callback that clears the loading and error states on the configurer's view.
 */
package app.chat.item

import android.graphics.drawable.Drawable

class PhotoLoadListener(val photoHolder: ProfileImageConfigurer) : (Drawable) -> Unit {

    override fun invoke(drawable: Drawable) {
        photoHolder.imageView.setLoading(false)
        photoHolder.imageView.setError(false)
    }
}

/*
 * Load callback for an ImageConfig: when a drawable arrives it sets the image view's height from
 * the view's current width and the image's aspect ratio, then clears the chat image's loading and
 * error states.
 */
package app.chat.item

import android.graphics.drawable.Drawable

class ImageSizeCallback(val owner: ImageConfig) : (Drawable?) -> Unit {

    override fun invoke(drawable: Drawable?) {
        drawable?.let {
            // match the view's width and keep the image's aspect ratio
            owner.imageView.layoutParams.also {
                it.width = owner.imageView.width
                // Integer math, e.g. a 600 px wide view and an 800x400 image give 600 * 400 / 800
                // = 300 px.
                it.height = it.width * drawable.intrinsicHeight / drawable.intrinsicWidth
                owner.imageView.layoutParams = it
            }
        }

        owner.holder.chatImage.let { view ->
            view.setLoading(false); view.setError(false)
        }
    }
}

package app.chat.item

import android.widget.ImageView
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

/** The chat image slot that ImageErrorCallback and ImageSizeCallback update. */
class ImageConfig(val holder: Holder, val imageView: ImageView) {
    /**
     * Holds the chat image view that shows a loading state; the callbacks reach it through holder.
     */
    class Holder(val chatImage: ImageWithLoadingView)
}

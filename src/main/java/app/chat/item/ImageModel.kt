/*
 * Binds a single image cell inside a rounded container. When no placeholder is given, bind first
 * draws a fallback background. It then makes the inner image fill the cell's width and asks
 * loadImage for a rounded-corner, fit-centered image. The success and failure callbacks end the
 * loading state on ImageWithLoadingView and set its error flag to match the result. The container
 * and the margin go to the base SpacedAdapter, which lays out the spacing.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.account.AccountService.ViewUtils.dpToPx
import app.account.AccountService.ViewUtils.imageOptions
import app.account.AccountService.ViewUtils.loadImage
import app.data.Spacing
import app.data.image.ImageOptions
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

abstract class ImageModel : SpacedAdapter<ImageModel.Holder>() {

    class Holder : HolderBase() {
        val container: RelativeLayout by bind(R.id.container)
        val ivImage: ImageWithLoadingView by bind(R.id.ivImage)
    }

    @JvmField
    var imageRequest: ImageOptions? = null

    @JvmField
    var clickListener: View.OnClickListener? = null

    /**
     * Held in pixels, converted from 20 dp when the model is built. It shapes both the fallback
     * background and the rounded-corner transform.
     */
    @JvmField
    var cornerRadius: Float = dpToPx(20).toFloat()

    @JvmField
    var margin: Spacing = Spacing(dpToPx(4), dpToPx(4))

    override fun getContainer(holder: Holder) = holder.container

    override val padding get() = margin

    // What the generated model compares and prints as its margin.
    @JvmField protected val insets = margins

    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no placeholder, the cell gets a light grey fill and a 1 dp grey border. Otherwise
        // the background is cleared, so a reused holder does not keep the box from an earlier
        // bind.
        if (imageRequest?.placeholder == null) {
            holder.ivImage.apply {
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#F1F1F1"))
                    setStroke(dpToPx(1), Color.parseColor("#DEDEDE"))
                    // The label is needed because inside this apply block a bare cornerRadius
                    // refers to the drawable's own property.
                    cornerRadius = this@ImageModel.cornerRadius
                }
            }
        } else holder.ivImage.background = null

        holder.ivImage.imageView.apply {
            // Width fills the parent and height wraps the content. Assigning layoutParams back is
            // what applies the changed size to the view.
            layoutParams = layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            loadImage(context, imageOptions {
                source = imageRequest?.source
                placeholder = imageRequest?.placeholder
                transform = "rounded_corner"
                // The Float-to-Int conversion truncates, so a radius of 52.5 px reaches the
                // transform as 52.
                cornerRadius = this@ImageModel.cornerRadius.toInt()
                scaleType = ImageView.ScaleType.FIT_CENTER
                // With no request at all, the image loads without fading in.
                fadeIn = imageRequest?.fadeIn ?: false
                onSuccess = {
                    holder.ivImage.setLoading(false)
                    holder.ivImage.setError(false)
                }
                onError = {
                    holder.ivImage.setLoading(false)
                    holder.ivImage.setError(true)
                }
            })
        }

        holder.ivImage.setOnClickListener(clickListener)
    }
}

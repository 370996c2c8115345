/*
 * Binds a row of two images, left and right, each in an ImageWithLoadingView inside a LinearLayout
 * container. After SpacedAdapter applies padding2 to the container, bindImagePair handles each
 * side the same way. With an ImageOptions set, it gives the view a fresh rounded background, loads
 * the picture cropped with corners matching cornerRadius and wires that side's click listener.
 * With none, it clears the drawable, listener, indicators and background. onLoad and onFailure of
 * each load update the loading and error indicators.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.spacing.Spacing
import app.spacing.image.ImageOptions
import app.util.extensions.dp
import app.util.extensions.imageOptions
import app.util.extensions.loadImage
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView
import com.airbnb.epoxy.EpoxyHolder

abstract class ImagePairAdapter : SpacedAdapter<EpoxyHolder>() {

    @JvmField
    var leftImageConfig: ImageOptions? = null
    @JvmField
    var rightImageConfig: ImageOptions? = null

    @JvmField
    var leftClickListener: View.OnClickListener? = null
    @JvmField
    var rightClickListener: View.OnClickListener? = null

    /**
     * In pixels; read by createBackground and, truncated to Int, by each image load, so frame and
     * picture corners match.
     */
    @JvmField
    var cornerRadius = 20.dp.toFloat()


    /**
     * Builds a new drawable on each call, so the two sides never share one instance and a changed
     * cornerRadius shows on the next bind.
     */
    fun createBackground(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.parseColor("#F1F1F1"))
            setStroke(1.dp, Color.parseColor("#DEDEDE"))
            setCornerRadius(cornerRadius)
        }
    }


    @JvmField protected val padding2 = Spacing(0, 4.dp)
    override val padding get() = padding2

    // What the generated model compares and prints as its margin.
    @JvmField protected val insets = margins

    override fun bind(holder: EpoxyHolder) {
        super.bind(holder)
        bindImagePair(holder as ImagePairHolder)
    }

    class ImagePairHolder : RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)
        val ivImageLeft by view<ImageWithLoadingView>(R.id.ivImageLeft)
        val ivImageRight by view<ImageWithLoadingView>(R.id.ivImageRight)
    }

    override fun getContainer(holder: EpoxyHolder) = (holder as ImagePairHolder).container

    private fun bindImagePair(holder: ImagePairHolder) {

        holder.ivImageLeft.let { view ->
            leftImageConfig?.let { config ->
                view.background = createBackground()
                view.imageView.apply {
                    loadImage(view.context, imageOptions {
                        url = config.url
                        placeholder = config.placeholder

                        shape = "rounded_corner"
                        // Qualified because inside the options builder a bare cornerRadius refers
                        // to the builder's own property.
                        cornerRadius = this@ImagePairAdapter.cornerRadius.toInt()

                        scaleType = ImageView.ScaleType.CENTER_CROP

                        // Unlike shape and scale type, fading is taken from the per-image config.
                        fade = config.fade

                        onLoad = {
                            view.setLoading(false); view.setError(false)
                        }

                        onFailure = {
                            view.setLoading(false); view.setError(true)
                        }
                    })
                }

                view.setOnClickListener(leftClickListener)

            } ?: run {
                // Reached when leftImageConfig is null: the holder may be recycled, so the
                // drawable, click listener, indicators and background from an earlier bind are all
                // reset.
                view.imageView.setImageDrawable(null)
                view.setOnClickListener(null)
                view.setLoading(false)
                view.setError(false)
                view.background = null
            }
        }

        holder.ivImageRight.let { view ->
            rightImageConfig?.let { config ->
                view.background = createBackground()
                view.imageView.apply {
                    loadImage(view.context, imageOptions {
                        url = config.url
                        placeholder = config.placeholder

                        shape = "rounded_corner"
                        cornerRadius = this@ImagePairAdapter.cornerRadius.toInt()

                        scaleType = ImageView.ScaleType.CENTER_CROP

                        fade = config.fade

                        onLoad = {
                            view.setLoading(false); view.setError(false)
                        }

                        onFailure = {
                            view.setLoading(false); view.setError(true)
                        }
                    })
                }

                // A null rightClickListener clears the listener from an earlier bind.
                view.setOnClickListener(rightClickListener)

            } ?: run {
                // Same reset as the left side, used when rightImageConfig is null.
                view.imageView.setImageDrawable(null)
                view.setOnClickListener(null)
                view.setLoading(false)
                view.setError(false)
                view.background = null
            }

        }


    }

}

/*
 * Binds a titled card with three preview image slots and a "+N" badge. getPreviewPairs lines up
 * each slot with imageRequest1 to imageRequest3 in order, and bind walks that list in one of two
 * ways chosen by showPreviews. When it is true, every slot gets a fixed icon on a grey rounded
 * background and nothing is loaded. When it is false, each slot loads its request as a rounded,
 * center-cropped image and the badge reflects extraCount. In both paths the container gets the
 * click listener, and the base SpacedAdapter gets the container and the margin.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountService.ViewUtils.clipToOutline
import app.account.AccountService.ViewUtils.dpToPx
import app.account.AccountService.ViewUtils.getDrawableRes
import app.account.AccountService.ViewUtils.imageOptions
import app.account.AccountService.ViewUtils.loadImage
import app.account.AccountService.ViewUtils.setVisible
import app.data.Spacing
import app.data.image.ImageOptions
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

abstract class PreviewGroupModel : SpacedAdapter<PreviewGroupModel.Holder>() {

    class Holder : HolderBase() {
        val container: ConstraintLayout by bind(R.id.container)
        val tvTitle: TextView by bind(R.id.tvTitle)
        val ivPreview1: ImageWithLoadingView by bind(R.id.ivPreview1)
        val ivPreview2: ImageWithLoadingView by bind(R.id.ivPreview2)
        val ivPreview3: ImageWithLoadingView by bind(R.id.ivPreview3)
        val tvMore: TextView by bind(R.id.tvMore)
    }

    @JvmField
    var imageRequest1: ImageOptions? = null

    @JvmField
    var imageRequest2: ImageOptions? = null

    @JvmField
    var imageRequest3: ImageOptions? = null

    @JvmField
    var extraCount: Int = 0

    @JvmField
    var margin: Spacing = Spacing(dpToPx(12), dpToPx(16))

    @JvmField
    var clickListener: View.OnClickListener? = null

    @JvmField
    var title: String = ""

    @JvmField
    var showPreviews: Boolean = true

    override fun getContainer(holder: Holder) = holder.container

    override val padding get() = margin

    // What the generated model compares and prints as its margin.
    @JvmField protected val insets = margins

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Same first-letter capitalisation as the friend rows, so "trip photos" becomes "Trip
        // photos".
        holder.tvTitle.text = title.replaceFirstChar { it.titlecase() }
        if (showPreviews) {
            holder.container.background = null
            // The badge is hidden here because the other branch may have made it visible on a
            // reused holder.
            holder.tvMore.setVisible(false)
            for ((preview, _) in getPreviewPairs(holder)) {
                // Loading is switched off directly, since these slots never start an image
                // request.
                preview.setLoading(false)
                preview.imageView.apply {
                    setImageDrawable(
                        getDrawableRes(R.drawable.ic_error)?.apply {
                            // Drawable.setTint exists only from API 21, so on older devices the
                            // icon keeps its own color. A null drawable simply clears the image.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                setTint(Color.WHITE)
                            }
                        }
                    )
                    background = GradientDrawable().apply {
                        setColor(Color.parseColor("#A7A7A7"))
                        cornerRadius = dpToPx(20).toFloat()
                    }
                    // CENTER keeps the icon at its own size in the middle of the slot instead of
                    // scaling it to fit.
                    scaleType = ImageView.ScaleType.CENTER
                }
            }
        } else {
            holder.container.clipToOutline()
            // A null request still goes to loadImage, with a null source and placeholder, so all
            // three slots are bound whether or not their requests are set.
            for ((preview, request) in getPreviewPairs(holder)) {
                preview.imageView.apply {
                    background = GradientDrawable().apply {
                        // Only a 1 dp border with 20 dp corners is drawn behind the image, with no
                        // fill color.
                        setStroke(dpToPx(1), Color.parseColor("#DEDEDE"))
                        cornerRadius = dpToPx(20).toFloat()
                    }
                    loadImage(preview.context, imageOptions {
                        source = request?.source
                        placeholder = request?.placeholder
                        transform = "rounded_corner"
                        cornerRadius = dpToPx(20)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        fadeIn = true
                        onSuccess = {
                            preview.setLoading(false)
                            preview.setError(false)
                        }
                        onError = {
                            preview.setLoading(false)
                            preview.setError(true)
                        }
                    })
                }
            }
            holder.tvMore.apply {
                // The badge is visible only for a positive count. The text is set even when the
                // badge is hidden, so 0 leaves "+0" on an invisible view and 3 shows "+3".
                setVisible(extraCount > 0)
                text = "+$extraCount"
                // The badge gets the same 20 dp corner radius as the preview slots.
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#7FA7A7A7"))
                    cornerRadius = dpToPx(20).toFloat()
                }
            }
        }
        holder.container.setOnClickListener(clickListener)
    }

    /**
     * Order matters here: the first slot pairs with imageRequest1, and so on down the list. Both
     * branches of bind iterate this list.
     */
    fun getPreviewPairs(holder: Holder) = listOf(
        Pair(holder.ivPreview1, imageRequest1),
        Pair(holder.ivPreview2, imageRequest2),
        Pair(holder.ivPreview3, imageRequest3)
    )
}

/*
 * Shows a chat message made of a circular profile picture, an image in a bordered rounded frame
 * and a time label. bind lets SpacedAdapter apply the container padding first. Then
 * bindChatMessage loads both pictures through loadImage, with options copied from
 * profileImageConfig and chatImageConfig. The chat image gets a fixed width before loading, and
 * its onLoad callback resets the height from the drawable's aspect ratio; onLoad and onFailure
 * also switch the loading and error indicators of the ImageWithLoadingView.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.spacing.Spacing
import app.spacing.image.ImageOptions
import app.util.extensions.dp
import app.util.extensions.getString
import app.util.extensions.imageOptions
import app.util.extensions.loadImage
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView
import com.airbnb.epoxy.EpoxyHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ChatMessageAdapter : SpacedAdapter<EpoxyHolder>() {

    @JvmField
    var profileImageConfig: ImageOptions? = null
    @JvmField
    var chatImageConfig: ImageOptions? = null

    @JvmField
    var profileClickListener: View.OnClickListener? = null
    @JvmField
    var chatClickListener: View.OnClickListener? = null

    @JvmField
    var date = Date()

    /**
     * Served through the padding override below, so SpacedAdapter.bind applies it to the
     * container.
     */
    @JvmField protected val padding3 = Spacing(4.dp, 8.dp)

    override val padding get() = padding3

    // What the generated model compares and prints as its margin.
    @JvmField protected val insets = margins


    override fun bind(holder: EpoxyHolder) {
        super.bind(holder)
        // The cast throws ClassCastException if Epoxy hands over a holder that is not a
        // ChatMessageHolder.
        bindChatMessage(holder as ChatMessageHolder)
    }

    class ChatMessageHolder: RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)
        val ivProfile by view<ImageView>(R.id.ivProfile)
        val ivChat by view<ImageWithLoadingView>(R.id.ivChat)
        val tvTime by view<TextView>(R.id.tvTime)
    }

    override fun getContainer(holder: EpoxyHolder)= (holder as ChatMessageHolder).container

    private fun bindChatMessage(holder: ChatMessageHolder) {
        holder.ivProfile.let { view ->
            val context = view.context

            view.loadImage(context, imageOptions {
                url = profileImageConfig?.url
                placeholder = profileImageConfig?.placeholder

                shape = "circle"

                scaleType = ImageView.ScaleType.CENTER_CROP
            })

            // The accessibility label always names the profile as Friend, whatever image is
            // loaded.
            view.contentDescription = getString(R.string.cd_image_profile, "Friend")

            // A null listener removes any listener left on the recycled view by an earlier bind.
            view.setOnClickListener(profileClickListener)
        }

        holder.ivChat.let { view ->
            view.background = GradientDrawable().apply {
                setColor(Color.parseColor("#F1F1F1"))
                setStroke(1.dp, Color.parseColor("#DEDEDE"))
                setCornerRadius(10.dp.toFloat()) }
        }

        holder.ivChat.imageView.let { view ->

            view.setOnClickListener(chatClickListener)

            // The width is fixed before the load starts so the frame already has its final width
            // while the placeholder shows; assigning the params back makes the view request a new
            // layout.
            view.layoutParams = view.layoutParams.also {
                it.width = 185.dp
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            view.loadImage(view.context, imageOptions {
                url  = chatImageConfig?.url
                placeholder = chatImageConfig?.placeholder

                shape = "rounded_corner"
                cornerRadius = 10.dp

                scaleType = ImageView.ScaleType.FIT_CENTER

                fade = true

                onLoad = {
                    it?.let { drawable ->
                        // fixed width, height follows the image's aspect ratio
                        view.layoutParams = view.layoutParams.also { params ->
                            params.width = 185.dp
                            // Integer math: with 185.dp at 370 px and a 400x300 drawable, the
                            // height is 370 * 300 / 400 = 277 px.
                            params.height = params.width * drawable.intrinsicHeight / drawable.intrinsicWidth
                        }
                    }

                    holder.ivChat.let { view ->
                        view.setLoading(false); view.setError(false)
                    }
                }

                onFailure = {
                    holder.ivChat.let { view ->
                        view.setLoading(false); view.setError(true)
                    }
                }
            })


        }

        holder.tvTime.let { view ->
            val time = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
            view.text = time
        }
    }
}

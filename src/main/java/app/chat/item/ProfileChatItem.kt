/*
 * Binds an incoming chat message row with a circular avatar, a styled message bubble and a
 * timestamp. ProfileChatItem holds the message text, avatar source, tap listener and date. bind
 * formats the date once and writes the same string to both time views in ProfileChatHolder.
 * getContainer and padding supply the container and spacing that the SpacedAdapter base needs.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.AccountService.ViewUtils.buildOptions
import app.account.AccountService.ViewUtils.dp
import app.account.AccountService.ViewUtils.getString
import app.account.AccountService.ViewUtils.loadImage
import com.ralvedex.wrongnumber.R
import app.model.Spacing
import app.model.image.ImageOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ProfileChatItem : SpacedAdapter<ProfileChatItem.ProfileChatHolder>() {

    var imageOptions: ImageOptions? = null
    /**
     * A null value shows an empty bubble, because a TextView displays null text as empty.
     */
    var text: String? = null
    /**
     * Set directly on the avatar; null removes any earlier listener.
     */
    var clickListener: View.OnClickListener? = null
    /**
     * Defaults to the moment the item was created.
     */
    var date: Date = Date()


    override fun bind(holder: ProfileChatHolder) {
        super.bind(holder)
        // Shows only a 12-hour time with an AM/PM marker in the default locale; the day is not
        // shown.
        val simpleDateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val displayTime = simpleDateFormat.format(date)
        holder.ivProfile.loadImage(holder.ivProfile.context, buildOptions {
            url = imageOptions?.url
            placeholder = imageOptions?.placeholder
            transform = "circle"
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
        holder.ivProfile.contentDescription =
            getString(R.string.cd_image_profile, "Friend")
        holder.ivProfile.setOnClickListener(clickListener)

        // The message bubble gets a fixed fill, a 1.dp border and a 10.dp corner radius, rebuilt
        // on each bind.
        val drawableBuilder = GradientDrawable()
        drawableBuilder.setColor(Color.parseColor("#F1F1F1"))
        drawableBuilder.setStroke(1.dp, Color.parseColor("#DEDEDE"))
        drawableBuilder.cornerRadius = 10.dp.toFloat()
        holder.tvChat.background = drawableBuilder

        holder.tvChat.text = text

        // Both time views always get the same formatted string.
        holder.tvTime.text = displayTime
        holder.tvTimeReference.text = displayTime
    }



    override fun getContainer(holder: ProfileChatHolder) = holder.container

    /**
     * Holder containing subviews for a chat item
     */
    class ProfileChatHolder : HolderBase() {
        /** Container for all the views in the item */
        val container: ConstraintLayout by bind(R.id.container)

        val ivProfile: ImageView by bind(R.id.ivProfile)
        val tvChat: TextView by bind(R.id.tvChat)
        val tvTime: TextView by bind(R.id.tvTime)
        val tvTimeReference: TextView by bind(R.id.tvTimeReference)
    }

    /**
     * Spacing for this item
     */
    override var padding: Spacing = Spacing(4.dp, 8.dp)


}

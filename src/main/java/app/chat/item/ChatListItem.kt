/*
 * Describes one chat-list row: callers set the mutable properties, then bind copies them into the
 * ViewHolder's views, so a later property change shows only after the next bind; padding and
 * getContainer feed the SpacedAdapter base.
 */
package app.chat.item

import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.model.Spacing
import app.model.image.ImageOptions
import app.util.dp
import app.util.formatBy
import app.util.goneUnless
import app.util.imageOptions
import app.util.loadImage
import app.util.roundCorner8
import com.ralvedex.wrongnumber.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ChatListItem : SpacedAdapter<ChatListItem.ViewHolder>() {

    class ViewHolder : HolderBase() {
        val container by view<RelativeLayout>(R.id.container)
        val ivProfile by view<ImageView>(R.id.ivProfile)
        val tvName by view<TextView>(R.id.tvName)
        val tvChat by view<TextView>(R.id.tvChat)
        val tvTime by view<TextView>(R.id.tvTime)
        val tvUnread by view<TextView>(R.id.tvUnread)
    }

    override val padding: Spacing =
        Spacing(20.dp, 12.dp)

    override fun getContainer(holder: ViewHolder): ViewGroup = holder.container

    var profileImageRequest: ImageOptions? = null
    var name: String = ""
    var message: Spannable? = null
    var unreadCount: Int = 0
    var date: Date = Date()
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        holder.container.roundCorner8()

        holder.ivProfile.apply {
            loadImage(context, imageOptions {
                // The profile image is always a center-cropped circle.
                uri = profileImageRequest?.uri
                placeholder = profileImageRequest?.placeholder
                shape = "circle"
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
            contentDescription =
                R.string.cd_image_profile.formatBy("Friend")
        }
        // Only the first character is capitalized, so "alice" shows as "Alice"; an empty name
        // stays empty.
        holder.tvName.text = name.replaceFirstChar { it.titlecase() }
        holder.tvChat.text = message ?: ""

        // The condition is false for zero or negative counts; the text is set in every case.
        holder.tvUnread.goneUnless(unreadCount > 0)
        holder.tvUnread.text = "$unreadCount"

        // Uses a 12-hour clock with an AM/PM marker in the device locale, so 14:05 becomes "02:05
        // PM" in English; the date part is not shown.
        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val formattedDate = sdf.format(date)
        holder.tvTime.text = formattedDate

        // A null listener clears any listener left on a recycled container.
        holder.container.setOnClickListener(this.clickListener)

    }

}

/*
 * Binds one friend row: a circular, center-cropped profile image, a name, a status line and a
 * click handler on the whole row. The holder finds its views lazily through the HolderBase
 * delegates. The base SpacedAdapter gets the row container and the margin through getContainer and
 * padding. Then bind fills every view from the model's current fields.
 */
package app.chat.item

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.AccountService.ViewUtils.clipToOutline
import app.account.AccountService.ViewUtils.dpToPx
import app.account.AccountService.ViewUtils.formatString
import app.account.AccountService.ViewUtils.imageOptions
import app.account.AccountService.ViewUtils.loadImage
import app.data.Spacing
import app.data.image.ImageOptions
import com.ralvedex.wrongnumber.R

abstract class FriendModel : SpacedAdapter<FriendModel.Holder>() {

    class Holder : HolderBase() {
        val container: RelativeLayout by bind(R.id.container)
        val ivProfile: ImageView by bind(R.id.ivProfile)
        val tvName: TextView by bind(R.id.tvName)
        val tvStatus: TextView by bind(R.id.tvStatus)
    }

    var imageRequest: ImageOptions? = null

    var margin: Spacing = Spacing(dpToPx(20), dpToPx(12))

    var clickListener: View.OnClickListener? = null

    var name: String = ""


    var status: String = ""

    override fun getContainer(holder: Holder) = holder.container

    /**
     * This is a getter, so the base class reads whichever margin was assigned last, not a copy
     * taken when the model was built.
     */
    override val padding get() = margin

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.container.clipToOutline()

        holder.ivProfile.apply {
            loadImage(context, imageOptions {
                source = imageRequest?.source
                placeholder = imageRequest?.placeholder
                transform = "circle"
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
            // The text always names the fixed word "Friend", whatever the friend's name is.
            contentDescription = formatString(R.string.cd_image_profile, "Friend")
        }

        // Only the first character changes, so "alice smith" shows as "Alice smith", and an empty
        // name stays empty.
        holder.tvName.text = name.replaceFirstChar { it.titlecase() }

        holder.tvStatus.text = status

        // A null listener is passed through too, which clears any listener a reused row still
        // carried.
        holder.container.setOnClickListener(clickListener)
    }
}

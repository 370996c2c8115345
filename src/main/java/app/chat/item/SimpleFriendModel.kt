/*
 * Binds a compact friend row with a circular profile image, a title and a description line. Like
 * the fuller friend row, it hands its container and margin to the base SpacedAdapter and fills the
 * views from its fields in bind. It sets no click listener on the row.
 */
package app.chat.item

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.account.AccountService.ViewUtils.dpToPx
import app.account.AccountService.ViewUtils.formatString
import app.account.AccountService.ViewUtils.imageOptions
import app.account.AccountService.ViewUtils.loadImage
import app.data.Spacing
import app.data.image.ImageOptions
import com.ralvedex.wrongnumber.R

abstract class SimpleFriendModel : SpacedAdapter<SimpleFriendModel.Holder>() {

    class Holder : HolderBase() {
        val container: RelativeLayout by bind(R.id.container)
        val ivProfile: ImageView by bind(R.id.ivProfile)
        val tvTitle: TextView by bind(R.id.tvTitle)
        val tvDesc: TextView by bind(R.id.tvDesc)
    }

    @JvmField
    var imageRequest: ImageOptions? = null

    /**
     * Both values are converted to pixels when the model is built, and the first one is zero dp.
     */
    @JvmField
    var margin: Spacing = Spacing(dpToPx(0), dpToPx(12))

    @JvmField
    var name: String = ""

    @JvmField
    var status: String = ""

    override fun getContainer(holder: Holder) = holder.container

    override val padding get() = margin

    // What the generated model compares and prints as its margin.
    @JvmField protected val insets = margins

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.ivProfile.apply {
            loadImage(context, imageOptions {
                source = imageRequest?.source
                placeholder = imageRequest?.placeholder
                // A circle transform with center-crop scaling fills the round frame without
                // distorting the picture.
                transform = "circle"
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
            // The description always uses the fixed word "Friend" rather than the name.
            contentDescription = formatString(R.string.cd_image_profile, "Friend")
        }

        // An empty name stays empty, and "bob" becomes "Bob".
        holder.tvTitle.text = name.replaceFirstChar { it.titlecase() }

        // status is shown as given, while name gets a capital first letter.
        holder.tvDesc.text = status
    }
}

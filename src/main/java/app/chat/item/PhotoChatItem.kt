/*
 * Binds a chat row with a circular avatar, a title, a formatted timestamp and up to three photos.
 * PhotoChatItem holds these values. bind writes them into PhotoChatHolder and hands each photo
 * slot to bindPhoto, which shows or hides that slot. A tapped photo reports its slot index to
 * onPhotoClick.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.AccountService.ViewUtils.buildOptions
import app.account.AccountService.ViewUtils.dp
import app.account.AccountService.ViewUtils.loadImage
import app.account.AccountService.ViewUtils.setVisible
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView
import app.model.Spacing
import app.model.image.ImageOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class PhotoChatItem : SpacedAdapter<PhotoChatItem.PhotoChatHolder>() {


    var profileImage: ImageOptions? = null
    /**
     * Each non-null photo value fills the matching slot; a null value hides that slot.
     */
    var photo1: ImageOptions? = null
    var photo2: ImageOptions? = null
    var photo3: ImageOptions? = null

    /**
     * Receives the slot index, 0 to 2, of the tapped photo; when null, taps do nothing.
     */
    var onPhotoClick: ((Int) -> Unit)? = null

    var text: String = ""
    var date: Date = Date()

    /**
     * A null imageOptions hides the slot and removes its click listener, so a listener from an
     * earlier bind no longer fires. Otherwise the slot is shown, its image view gets a 1.dp
     * border, the image is loaded through a ProfileImageConfigurer, and the click reports
     * actualPosition.
     */
    fun bindPhoto(actualPosition: Int, photoHolder: ImageWithLoadingView, imageOptions: ImageOptions?) {
        photoHolder.setVisible(imageOptions != null)

        if (imageOptions == null) {
            photoHolder.setOnClickListener(null)
        } else {
            val imageView = photoHolder.imageView
            val drawableBuilder = GradientDrawable()
            drawableBuilder.setStroke(1.dp, Color.parseColor("#DEDEDE"))
            imageView.setBackground(drawableBuilder)

            imageView.loadImage(imageView.context, buildOptions(ProfileImageConfigurer(imageOptions, photoHolder)))

            // onPhotoClick is read when the tap happens, not at bind time, so a callback assigned
            // later is still used.
            photoHolder.setOnClickListener { onPhotoClick?.invoke(actualPosition) }
        }



    }



    override fun bind(holder: PhotoChatHolder) {
        super.bind(holder)


        holder.ivProfilePicture.loadImage(holder.ivProfilePicture.context, buildOptions {
            url = profileImage?.url
            placeholder = profileImage?.placeholder
            transform = "circle"
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

        holder.tvTitle.text = text


        // The pattern gives the full month name, a two-digit day, the literal word "at" and a
        // 12-hour time with an AM/PM marker, localized to the device's default locale. A new
        // formatter is created on each bind.
        val simpleDateFormat = SimpleDateFormat("MMMM dd 'at' hh:mm a", Locale.getDefault())
        val displayTime = simpleDateFormat.format(date)
        holder.tvDate.text = displayTime

        // individual photo holders
        bindPhoto(0, holder.ivPhoto1, photo1)
        // The slot indexes are fixed by order: photo2 always reports 1 and photo3 always reports
        // 2, even when an earlier slot is hidden.
        bindPhoto(1, holder.ivPhoto2, photo2)
        bindPhoto(2, holder.ivPhoto3, photo3)
    }


    /**
     * Spacing for this item
     */
    override var padding: Spacing = Spacing(0, 0)

    /**
     * Get container view for item
     */
    override fun getContainer(holder: PhotoChatHolder) = holder.container

    /**
     * Holder view references
     */
    class PhotoChatHolder : HolderBase() {
        /** Container for all the views in the item */
        val container: LinearLayout by bind(R.id.container)

        val ivProfilePicture: ImageView by bind(R.id.ivProfilePicture)
        val tvTitle: TextView by bind(R.id.tvTitle)
        val tvDate: TextView by bind(R.id.tvDate)
        val ivPhoto1: ImageWithLoadingView by bind(R.id.ivPhoto1)
        val ivPhoto2: ImageWithLoadingView by bind(R.id.ivPhoto2)
        val ivPhoto3: ImageWithLoadingView by bind(R.id.ivPhoto3)
    }
}

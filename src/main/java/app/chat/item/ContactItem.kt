/*
 * Binds a contact row with a circular, center-cropped profile image, a title, a long-form send
 * date and an optional status line.
 */
package app.chat.item

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.Spacing
import app.ui.image.ImageOptions
import app.util.buildImageOptions
import app.util.loadImage
import com.ralvedex.wrongnumber.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ContactItem: SpacedAdapter<ContactItem.ContactHolder>() {

   var profile: ImageOptions? = null
   var title = ""
   var sentAt = Date()
   var status: String? = null

   /**
    * The row has no padding unless a caller replaces spacing.
    */
   var spacing = Spacing(0, 0)

   override val padding get() = spacing

   override fun getContainer(holder: ContactHolder): ViewGroup {
      return holder.container
   }

   override fun bind(holder: ContactHolder) {
      super.bind(holder)

      holder.ivProfilePicture.loadImage(
         context = holder.ivProfilePicture.context,
         options = buildImageOptions {
            // With no profile, both source and drawableRes are null, so loadImage gets options
            // with neither.
            source = profile?.source
            drawableRes = profile?.drawableRes
            shape = "circle"
            scaleType(ImageView.ScaleType.CENTER_CROP)
         }
      )

      holder.tvTitle.text = title

      // For example, March 5 at 14:05 renders as "March 05 at 02:05 PM" in an English locale, and
      // the quoted 'at' is printed as written.
      val date = SimpleDateFormat("MMMM dd 'at' hh:mm a", Locale.getDefault()).format(sentAt)!!

      holder.tvDate.text = date
      // status may be null, and then the status text is cleared.
      holder.tvStatus.text = status
   }

   class ContactHolder: HolderBase() {
      val container by bind<LinearLayout>(R.id.container)
      val ivProfilePicture by bind<ImageView>(R.id.ivProfilePicture)
      val tvTitle by bind<TextView>(R.id.tvTitle)
      val tvDate by bind<TextView>(R.id.tvDate)
      val tvStatus by bind<TextView>(R.id.tvStatus)
   }

}

/*
 * Binds one chat message bubble with its text and a formatted send time, showing the same time
 * string in two views.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.Spacing
import app.util.dp
import com.ralvedex.wrongnumber.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class ChatMessageItem: SpacedAdapter<ChatMessageItem.ChatMessageHolder>() {

   var message: String? = null
   /**
    * Defaults to the moment the item is created, until a caller sets the real send time.
    */
   var sentAt = Date()

   var spacing = Spacing(
       leftRight = 4.dp,
       topBottom = 8.dp
   )

   override val padding get() = spacing

   override fun getContainer(holder: ChatMessageHolder): ViewGroup {
      return holder.container
   }

   override fun bind(holder: ChatMessageHolder) {
      super.bind(holder)

      // Uses a 12-hour clock in the default locale, so a sentAt of 14:05 shows as "02:05 PM" in an
      // English locale.
      val date = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(sentAt)!!

      // A new rounded drawable is built on each bind, so no two bound holders share one background
      // object.
      val chatTextBackground = GradientDrawable().apply {
         setColor(Color.parseColor("#F37311"))
         setStroke(1.dp, Color.parseColor("#DEDEDE"))
         cornerRadius = 10.dp.toFloat()
      }

      holder.tvChat.background = chatTextBackground

      holder.tvChat.text = message
      holder.tvTime.text = date
      holder.tvTimeReference.text = date
   }

   class ChatMessageHolder: HolderBase() {
      val container by bind<ConstraintLayout>(R.id.container)
      val tvChat by bind<TextView>(R.id.tvChat)
      val tvTime by bind<TextView>(R.id.tvTime)
      val tvTimeReference by bind<TextView>(R.id.tvTimeReference)
   }

}

/*
 * Binds a sticker choice that has two looks, switched by the placeholder flag. While placeholder
 * is true, which is the default, the row has no background and the shared placeholder text color,
 * with a white send icon centered on a rounded placeholder background. Once it is false, the row
 * takes the item background and primary-dark text, with the sticker drawable named by stickerPath
 * center-cropped on a rounded primary-dark background. The icon and both backgrounds are built
 * once for each item instance and reused on every bind.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.Spacing
import app.util.applyItemBackground
import app.util.dp
import app.util.getColorCompat
import app.util.getDrawableByName
import app.util.getDrawableCompat
import com.ralvedex.wrongnumber.R

abstract class StickerChoiceItem: SpacedAdapter<StickerChoiceItem.StickerHolder>() {

    var text = ""
    var stickerPath: String? = null
    var clickListener: View.OnClickListener? = null
    var placeholder = true

    var spacing = Spacing(
        leftRight = 8.dp,
        topBottom = 12.dp
    )

    override val padding get() = spacing

    val placeholderIcon = getDrawableCompat(R.drawable.ic_baseline_send_24)?.also {
        // setTint exists only from API 21, so on older devices the icon keeps its own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) it.setTint(Color.WHITE)
    }
    val placeholderBackground = GradientDrawable().apply {
        setColor(Color.parseColor("#A7A7A7"))
        cornerRadius = 32.dp.toFloat()
    }
    val selectedBackground = GradientDrawable().apply {
        setColor(getColorCompat(R.color.colorPrimaryDark))
        cornerRadius = 32.dp.toFloat()
    }

    override fun getContainer(holder: StickerHolder): ViewGroup {
        return holder.container
    }

    override fun bind(holder: StickerHolder) {
        super.bind(holder)

        if (placeholder) {
            holder.container.background = null
            holder.tvName.setTextColor(Color.parseColor("#A7A7A7"))
        } else {
            holder.container.applyItemBackground()
            holder.tvName.setTextColor(getColorCompat(R.color.colorPrimaryDark))
        }

        val imageView = holder.ivSticker

        val drawable = if (placeholder) placeholderIcon else {
            // The sticker is looked up by name through the image view's context on every bind.
            imageView.context.getDrawableByName(stickerPath ?: "")
        }

        val scaleType = if (placeholder) ImageView.ScaleType.CENTER else ImageView.ScaleType.CENTER_CROP

        imageView.setImageDrawable(drawable)
        imageView.scaleType = scaleType
        imageView.background = if (placeholder) placeholderBackground else selectedBackground

        // Surrounding whitespace is trimmed only on screen; the text property keeps it.
        holder.tvName.text = text.trim()

        // A null clickListener removes any listener that an earlier bind left on the container.
        holder.container.setOnClickListener(clickListener)
    }

    class StickerHolder: HolderBase() {
        val container by bind<LinearLayout>(R.id.container)
        val ivSticker by bind<ImageView>(R.id.ivSticker)
        val tvName by bind<TextView>(R.id.tvName)
    }

}

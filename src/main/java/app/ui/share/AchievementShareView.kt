/*
 * Draws an achievement card showing its title, sticker and description into a bitmap without
 * attaching it to a window. renderToBitmap creates the view and fills it. It then measures the
 * view at its natural size, lays it out at that size and draws it onto a Canvas backed by a new
 * ARGB_8888 bitmap of the same dimensions.
 */
package app.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.chat.model.ChatBot
import app.util.ext.loadDrawable
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.view_achievement_share.view.*

class AchievementShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    companion object {
        fun renderToBitmap(context: Context, achievement: ChatBot?): Bitmap {
            val view = AchievementShareView(context)

            // With a null achievement, the layout is drawn with its default content.
            achievement?.let { view.setContent(it) }

            // UNSPECIFIED lets the view take its wrap-content size; a measured width or height of
            // zero makes createBitmap throw.
            view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )

            // create bitmap from view and return it
            val width = view.measuredWidth
            val height = view.measuredHeight
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(c)
            return bitmap
        }
    }

    init {
        inflate(context, R.layout.view_achievement_share, this)
    }

    private fun setContent(achievement: ChatBot) {
        tvHeader.text = achievement.title
        ivSticker.setImageDrawable(context.loadDrawable(achievement.image))
        tvDesc.text = achievement.description
    }
}

/*
 * Binds a placeholder chat row shown while a reply is pending: a circular profile avatar, a
 * rounded bubble background and three loading indicators. Each indicator runs its own animation.
 * LoadingChatItem supplies the values from imageOptions to bind, which fills the views held by
 * LoadingChatHolder. getContainer exposes the outer layout to the SpacedAdapter base, and padding
 * sets the spacing for this row.
 */
package app.chat.item

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.account.AccountService.ViewUtils.buildOptions
import app.account.AccountService.ViewUtils.dp
import app.account.AccountService.ViewUtils.getString
import app.account.AccountService.ViewUtils.loadImage
import com.ralvedex.wrongnumber.R
import app.model.Spacing
import app.model.image.ImageOptions

abstract class LoadingChatItem : SpacedAdapter<LoadingChatItem.LoadingChatHolder>() {

    /**
     * Optional avatar source; when null, both the url and the placeholder passed to the image
     * loader are null.
     */
    var imageOptions: ImageOptions? = null

    override fun bind(holder: LoadingChatHolder) {
        super.bind(holder)
        // The avatar is always cropped to fill its view and drawn as a circle.
        holder.ivProfile.loadImage(holder.ivProfile.context, buildOptions {
            url = imageOptions?.url
            placeholder = imageOptions?.placeholder
            transform = "circle"
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
        // The literal "Friend" is the format argument of the description string, so it never
        // varies with the actual contact.
        holder.ivProfile.contentDescription =
            getString(R.string.cd_image_profile, "Friend")

        // A new drawable is built on every bind, with a fixed fill, a 1.dp border and a 10.dp
        // corner radius, and set on the bubble.
        val drawableBuilder = GradientDrawable()
        drawableBuilder.setColor(Color.parseColor("#F1F1F1"))
        drawableBuilder.setStroke(1.dp, Color.parseColor("#DEDEDE"))
        drawableBuilder.cornerRadius = 10.dp.toFloat()
        holder.containerChat.background = drawableBuilder



        // Each indicator gets its own separately loaded animation resource, so the three can run
        // with different timing. reset rewinds each animation before it starts, so a rebind
        // restarts all three from the beginning.
        val animation1 = AnimationUtils.loadAnimation(holder.container.context, R.anim.chat_loading_1)
        animation1.reset()
        holder.loading1.startAnimation(animation1)


        val animation2 = AnimationUtils.loadAnimation(holder.container.context, R.anim.chat_loading_2)
        animation2.reset()
        holder.loading2.startAnimation(animation2)


        val animation3 = AnimationUtils.loadAnimation(holder.container.context, R.anim.chat_loading_3)
        animation3.reset()
        holder.loading3.startAnimation(animation3)
    }



    override fun getContainer(holder: LoadingChatHolder) = holder.container

    /**
     * Holder containing subviews for a chat item
     */
    class LoadingChatHolder : HolderBase() {
        /** Container for all the views in the item */
        val container: LinearLayout by bind(R.id.container)

        val containerChat: LinearLayout by bind(R.id.containerChat)

        val ivProfile: ImageView by bind(R.id.ivProfile)

        val loading1: ImageView by bind(R.id.loading1)
        val loading2: ImageView by bind(R.id.loading2)
        val loading3: ImageView by bind(R.id.loading3)
    }

    /**
     * Spacing for this item
     */
    override var padding: Spacing = Spacing(4.dp, 8.dp)


}

/*
 * On click, opens ImageSliderActivity with the message's name as a one-element string array under
 * "extra_images", using a fade transition.
 */
package app.chatdetail

import android.app.Activity
import android.content.Intent
import android.view.View
import app.chat.model.ChatScript
import com.airbnb.epoxy.EpoxyController
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity

class ImageSliderClickListener(
    private val message: ChatScript,
    private val activity: Activity,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, ImageSliderActivity::class.java)
        intent.putExtra(
            "extra_images",
            arrayOf(message.name)
        )
        activity.startActivity(intent, null)
        // Called right after startActivity so the fade animations apply to this launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}

package app.core.main.profile

import android.app.Activity
import android.content.Intent
import app.chat.model.Status
import com.airbnb.epoxy.EpoxyController
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity

/**
 * Opens the tapped photo of an image status full screen; the slider can swipe to its other photos.
 */
class StatusClickListener(
    private val status: Status,
    private val activity: Activity,
    controller: EpoxyController
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val intent = Intent(activity, ImageSliderActivity::class.java)
        // The images go as a string array. The position indexes into it and is not checked here.
        intent.putExtra("extra_images", status.images.toTypedArray())
        intent.putExtra("extra_position", position)
        activity.startActivity(intent, null)
    }
}

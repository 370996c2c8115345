/*
 * Routes a tap on the slider's back button to the activity's onBackPressed, so it behaves like
 * system back.
 */
package app.ui.slider

import android.view.View
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity

class BackButtonListener(private val activity: ImageSliderActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }

}

package app.chatdetail

import android.view.View
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity

class ConfirmOptionsClickListener(private val activity: ChatDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val anySelected = activity.optionButtons.map { it.isChecked }.contains(true)
        // Nothing happens until at least one option is checked; the answer is sent after the
        // interstitial, if one is due, finishes.
        if (anySelected) {
            activity.hideOptions()
            activity.adsManager.showInterstitial {
                activity.presenter.sendAnswer()
            }
        }
    }

}

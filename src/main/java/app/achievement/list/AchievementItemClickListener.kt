/*
 * Handles a tap on one achievement card. A bot whose isInfiniteCycle() is true gets a message
 * dialog on the fragment's child fragment manager, keyed by REQUEST_KEY_ACK. Any other bot opens
 * the detail screen, after an interstitial when the host supplies an ads manager.
 */
package app.achievement.list

import android.view.View
import app.ads.AdsBaseActivity
import app.chat.model.ChatBot
import app.dialog.MessageDialog
import com.ralvedex.wrongnumber.R

class AchievementItemClickListener(private val listener: AchievementListFragment, private val achievement: ChatBot) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (achievement.isInfiniteCycle()) {
            MessageDialog.newInstance(requestKey = REQUEST_KEY_ACK, title = achievement.title, message = listener.getString(R.string.click_locked_achievement), okLabel = listener.getString(R.string.ok)).show(listener.childFragmentManager, MessageDialog.TAG)
        } else {
            // A detached fragment has no activity, so the tap is ignored.
            val act = listener.activity ?: return
            val baseAct = (act as? AdsBaseActivity)?.adsManager
            if (baseAct != null) {
                // The detail screen opens only inside the interstitial's completion callback.
                baseAct.showInterstitial {
                    AchievementListFragment.openAchievementDetail(listener, act, achievement)
                }
            } else {
                AchievementListFragment.openAchievementDetail(listener, act, achievement)
            }
        }
    }

    companion object {
        const val REQUEST_KEY_ACK = "request_key_ack"
    }
}

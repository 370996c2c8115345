package app.achievement.list

import android.view.View
import app.achievement.sheet.AchievementDetailSheet
import androidx.fragment.app.FragmentActivity
import app.chat.model.ChatBot
import com.airbnb.epoxy.EpoxyController

/**
 * Opens the detail sheet for one achievement; results come back under REQUEST_KEY_DETAIL on the
 * activity's fragment manager.
 */
class AchievementDetailClickListener(private val index: Int, private val achievement: ChatBot, private val activity: FragmentActivity, controller: EpoxyController) : View.OnClickListener {
    override fun onClick(v: View?) {
        AchievementDetailSheet.newInstance(requestKey = REQUEST_KEY_DETAIL, achievement = achievement, sheetType = "detail").show(activity.supportFragmentManager, AchievementDetailSheet.TAG)
    }

    companion object {
        const val REQUEST_KEY_DETAIL = "request_key_detail"
    }
}

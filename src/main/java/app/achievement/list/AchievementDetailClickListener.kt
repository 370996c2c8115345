package app.achievement.list

import android.view.View
import app.achievement.sheet.AchievementDetailSheet
import app.chat.model.ChatBot

/**
 * Opens the detail sheet for one achievement; results come back under REQUEST_KEY_DETAIL on the
 * parent fragment manager.
 */
class AchievementDetailClickListener(private val fragmentRef: AchievementListFragment, private val achievement: ChatBot) : View.OnClickListener {
    override fun onClick(v: View?) {
        AchievementDetailSheet.newInstance(requestKey = REQUEST_KEY_DETAIL, achievement = achievement, source = "detail").show(fragmentRef.parentFragmentManager, AchievementDetailSheet.TAG)
    }

    companion object {
        const val REQUEST_KEY_DETAIL = "request_key_detail"
    }
}

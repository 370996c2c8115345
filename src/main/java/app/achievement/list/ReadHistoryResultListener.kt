/*
 * Reacts to fragment results whose "key_action" is "read_history" by opening ChatDetailActivity
 * for the given history cycle; other actions are ignored.
 */
package app.achievement.list

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.ralvedex.wrongnumber.achievement.AchievementActivity
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity

class ReadHistoryResultListener(private val activity: AchievementActivity) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = result.getString("key_action")
        if (action == "read_history") {
            // A result without a cycle passes -1 on to the chat screen.
            val cycle = result.getInt("key_history_cycle", -1)
            val intent = Intent(activity, ChatDetailActivity::class.java)
            intent.putExtra("extra_history_cycle", cycle)
            activity.startActivity(intent)
        }
    }
}

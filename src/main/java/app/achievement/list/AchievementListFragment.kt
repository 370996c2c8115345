/*
 * Shows chat bots as a two-column Epoxy grid of achievement cards and opens a detail screen when
 * one is tapped. The presenter is created in onCreate with the fragment's lifecycleScope. In
 * onStart the fragment asks it to sync remote unlocks, and in onResume to load and render. The
 * presenter pushes its results back through showAchievements.
 */
package app.achievement.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.answer.AnswerRepository
import com.ralvedex.wrongnumber.epoxy.chatItem
import app.chat.model.ChatBot
import app.ui.base.BaseFragment
import app.util.dpToPx
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.achievementdetail.AchievementDetailActivity

class AchievementListFragment : BaseFragment(), AchievementListView {
    private lateinit var presenter: AchievementPresenter

    override fun showAchievements(achievements: List<ChatBot>) {
        // This runs on every render, so the layout manager and the 20 dp padding are reset each
        // time a list arrives.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView).setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(20))
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView).withModels {
            achievements.forEachIndexed { index, achievement ->
                chatItem {
                    // Models are keyed by list position, so if the list is reordered, ids follow
                    // the index rather than the bot.
                    id(index)
                    title(achievement.title)
                    image(achievement.image)
                    infiniteCycle(achievement.isInfiniteCycle())
                    clickListener(AchievementItemClickListener(listener = this@AchievementListFragment, achievement = achievement))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = AnswerRepository()
        presenter = AchievementPresenterImpl(view = this, repository = repository, scope = lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so the sync coroutine is launched before the load. Both
        // use the default IO dispatcher, so either may finish first.
        presenter.stop()
    }

    companion object {
        fun openAchievementDetail(listener: AchievementListFragment, activity: FragmentActivity, achievement: ChatBot) {
            // The bot is put under the "extra_achievement" key of the intent that launches
            // AchievementDetailActivity.
            val intent = Intent(activity, AchievementDetailActivity::class.java)
            intent.putExtra("extra_achievement", achievement)
            activity.startActivity(intent)
        }
    }
}

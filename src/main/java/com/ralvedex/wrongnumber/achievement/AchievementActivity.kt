package com.ralvedex.wrongnumber.achievement

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.data.AnswerRepository
import app.chat.model.ChatBot
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import app.ui.base.MenuCallback
import com.ralvedex.wrongnumber.epoxy.chatItem

/**
 * Lists the achievements in a two-column grid; tapping one opens its detail, and a result from the
 * detail opens its chat history.
 */
class AchievementActivity : AppCompatActivity(), AchievementListView, MenuCallback {

    private lateinit var presenter: AchievementPresenter

    override fun getContext(): Context = this

    override fun showAchievements(achievements: List<ChatBot>) {
        val recyclerViewEpoxy = findViewById<EpoxyRecyclerView>(R.id.recyclerView)
        recyclerViewEpoxy.layoutManager = GridLayoutManager(this, 2)
        findViewById<EpoxyRecyclerView>(R.id.recyclerView).withModels {
            // The list position is used as the model id, so ids stay unique only as long as each
            // list is shown whole.
            achievements.mapIndexed { index, achievement ->
                chatItem {
                    id(index)
                    title(achievement.title)
                    image(achievement.image)
                    description(achievement.getDescriptionString())
                    clickListener(
                        AchievementDetailClickListener(
                            index,
                            achievement,
                            this@AchievementActivity,
                            this@withModels
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recyclerview_with_toolbar)

        presenter = AchievementPresenterImpl(
            this@AchievementActivity,
            AnswerRepository(),
            lifecycleScope = lifecycleScope
        )

        onMenuAction(this, getString(R.string.achievement))

        // Results under this key that lack a ChatBot under "extra_achievement" are ignored.
        supportFragmentManager.setFragmentResultListener(
            "request_key_detail",
            this
        ) { _, bundle ->
            (bundle.getSerializable("extra_achievement") as? ChatBot)
                ?.let { achievement ->
                    startActivity(
                        Intent(this, ChatDetailActivity::class.java).apply {
                            putExtra("extra_history_cycle", achievement.chatHistoryCycle)
                        },
                        null
                    )
                }
        }

        // Loading starts after the result listener is registered, so a result delivered later is
        // not missed.
        presenter.start()
    }


}

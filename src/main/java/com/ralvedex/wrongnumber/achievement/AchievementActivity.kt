/*
 * Achievement list screen that shows each ChatBot as a card in a two-column Epoxy grid. onCreate
 * creates the presenter with an AnswerRepository and the lifecycle scope, registers the
 * detail-sheet result listener and only then starts the presenter, which delivers the list through
 * showAchievements. Card clicks go to AchievementDetailClickListener, which receives the card's
 * index, its achievement, this activity and the Epoxy controller.
 */
package com.ralvedex.wrongnumber.achievement

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.data.AnswerRepository
import app.chat.model.ChatBot
import com.ralvedex.wrongnumber.R
import app.ui.base.MenuCallback
import app.achievement.list.AchievementDetailClickListener
import app.achievement.list.AchievementListView
import app.achievement.list.AchievementPresenter
import app.achievement.list.AchievementPresenterImpl
import app.achievement.list.ActivityLifecycleOwner
import app.achievement.list.ReadHistoryResultListener
import com.ralvedex.wrongnumber.epoxy.chatItem

class AchievementActivity : AppCompatActivity(), AchievementListView, MenuCallback {

    private lateinit var presenter: AchievementPresenter

    val lifecycleRegistry get() = lifecycle

    override fun getContext(): Context = this

    /**
     * Replaces the layout manager and the whole model set on every call.
     */
    override fun showAchievements(achievements: List<ChatBot>) {
        val recyclerViewEpoxy = findViewById<EpoxyRecyclerView>(R.id.recyclerView)
        recyclerViewEpoxy.layoutManager = GridLayoutManager(this, 2)
        findViewById<EpoxyRecyclerView>(R.id.recyclerView).withModels {
            // Models are added by the chatItem calls inside withModels, and the list that
            // mapIndexed returns is not kept. Ids are list positions, so three achievements get
            // ids 0, 1 and 2, and a reordered list gives the same ids to different items.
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
            scope = lifecycleScope
        )

        onMenuAction(this, getString(R.string.achievement))

        // The sheet's "read_history" result opens the chat history of its cycle.
        supportFragmentManager.setFragmentResultListener(
            "request_key_detail",
            ActivityLifecycleOwner(this),
            ReadHistoryResultListener(this)
        )

        // Started last, so the toolbar and the result listener are in place before any data
        // arrives.
        presenter.start()
    }


}

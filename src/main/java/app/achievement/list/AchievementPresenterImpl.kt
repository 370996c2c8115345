/*
 * Loads chat bots from AnswerRepository on a background dispatcher and hands them to the view on
 * the main thread. It also merges remotely unlocked achievements into local storage. Both methods
 * launch in the caller-supplied scope. A merge writes a newer remote timestamp, the derived
 * history cycle and the re-tagged chat histories, then calls start() to redraw.
 */
package app.achievement.list

import app.answer.AnswerRepository
import app.chat.model.ChatBot
import app.chat.repository.ChatRepository
import app.firestore.AchievementFirestoreSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchievementPresenterImpl(private val view: AchievementListView, private val repository: AnswerRepository, private val scope: CoroutineScope, private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) : AchievementPresenter {
    private var achievements: List<ChatBot> = listOf()

    override fun start() {
        scope.launch(coroutineDispatcher) {
            achievements = repository.getChatBots()
            withContext(Dispatchers.Main) {
                view.showAchievements(achievements)
            }
        }
    }

    override fun stop() {
        scope.launch(coroutineDispatcher) {
            val unlockedData = AchievementFirestoreSource.getUnlockedAchievements()
            unlockedData.forEach { (achievement, categories) ->
                // Synced histories are stored under a negative cycle derived from the achievement id
                // (below -1, the locked value)
                val cycle = -2 - achievement.id
                // For example, id 3 gives cycle -5, so every synced history row for that bot is
                // tagged -5.
                val cats = categories.map {
                    it.cycle = cycle
                    it
                }
                val localData = repository.findChatBot(achievement.id)
                localData?.let {
                    // Only a strictly newer remote timestamp wins. Ids with no local bot are
                    // skipped, and equal timestamps leave local data untouched.
                    if (achievement.lastUpdateTimestamp > it.lastUpdateTimestamp) {
                        localData.chatHistoryCycle = cycle
                        localData.lastUpdateTimestamp = achievement.lastUpdateTimestamp
                        repository.updateChatBot(localData)
                        ChatRepository().insertChatHistories(cats)
                    }
                }

                start()
            }
        }
    }
}

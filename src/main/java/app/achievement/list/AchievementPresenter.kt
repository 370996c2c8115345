/*
 * Entry points the list fragment calls from its lifecycle callbacks.
 */
package app.achievement.list

interface AchievementPresenter {
    fun start()
    fun stop()
}

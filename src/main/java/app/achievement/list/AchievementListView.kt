/*
 * Receives the full list of chat bots to display as achievements.
 */
package app.achievement.list

import app.chat.model.ChatBot

interface AchievementListView {
    fun showAchievements(achievements: List<ChatBot>)
}

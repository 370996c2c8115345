/*
 * Contract for reading and raising how many story texts are unlocked.
 */
package app.chat.repository

interface StoryProgress {
    fun getUnlockedStories(): List<String>
    fun getUnlockedCount(): Int
    fun setUnlockedCount(unlockedCount: Int)
}

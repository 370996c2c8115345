/*
 * Keeps an unlock count in the preference AppConstants.unlockedCount and maps it to a prefix of a
 * fixed list of twelve story texts.
 */
package app.chat.repository

import app.core.chat.AppConstants

class StoryProgressImpl : StoryProgress {

    private val unlockedCountPref = AppConstants.unlockedCount

    private val storyTexts = listOf(
        "From the beginning when we didn't know each other",
        "From when I reveal the truth",
        "From when I told you about my ex",
        "From when I told you about my ex (path 2)",
        "From when I planned to go for a morning jog",
        "From when I promised to meet my ex at the campus",
        "From when I wanted to meet my ex at my favorite place",
        "When Inya messaged you",
        "After Inya messaged you",
        "From when I wanted to meet my ex for the last time",
        "From when I've moved on from my ex",
        "After I break up with you"
    )

    override fun getUnlockedStories(): List<String> {
        // The end index is the count plus one, so a count of 0 gives the first text and a count of
        // 3 gives the first four; the count must stay in 0 to 11 to fit the list.
        return storyTexts.subList(0, unlockedCountPref.get() + 1)
    }

    override fun getUnlockedCount() = unlockedCountPref.get()

    override fun setUnlockedCount(unlockedCount: Int) {
        // Only raises the stored count; a lower or equal value is ignored, so progress never goes
        // back through this method.
        if (unlockedCount > unlockedCountPref.get()) {
            unlockedCountPref.set(unlockedCount)
        }
    }
}

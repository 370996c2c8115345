/*
 * Detail screen for one achievement: it hosts AchievementDetailSheet in a frame and supplies the
 * SheetActions and ShareFunctions the sheet calls back. The achievement is read from the intent in
 * onCreate and then used by openHistory and createShareImage, so neither may run before onCreate.
 * Sharing has two steps: createShareImage renders and caches the bitmap and caption, and
 * getShareImage returns that cache.
 */
package com.ralvedex.wrongnumber.achievementdetail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.chat.model.ChatBot
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.account.drawableOf
import com.ralvedex.wrongnumber.chatdetail.ChatDetailActivity
import app.account.AccountService
import app.ui.base.MenuCallback
import app.ui.share.AchievementShareView
import com.ralvedex.wrongnumber.customview.CustomProgressBar
import app.share.ShareFunctions
import app.achievement.sheet.AchievementDetailSheet
import app.achievement.sheet.SheetActions

import kotlinx.coroutines.CoroutineScope

class AchievementDetailActivity : AppCompatActivity(), SheetActions, MenuCallback,
    ShareFunctions {

    override val hostFragmentManager: FragmentManager = supportFragmentManager

    override val coroutineScope: CoroutineScope = lifecycleScope

    override val progressBar: CustomProgressBar by lazy {
        CustomProgressBar()
    }

    /**
     * Null until createShareImage has finished once; each later call replaces it.
     */
    private var shareSticker: Pair<Bitmap, String>? = null
    private lateinit var achievement: ChatBot

    override fun getContext(): Context = this@AchievementDetailActivity

    override fun openHistory() {
        startActivity(
            Intent(this, ChatDetailActivity::class.java).apply {
                // ChatDetailActivity receives only the cycle value, not the whole achievement.
                putExtra("extra_history_cycle", achievement.chatHistoryCycle)
            },
            null
        )
    }

    override fun share() {
        AccountService.ViewUtils.share(this)
    }

    override suspend fun createShareImage(): Pair<Bitmap, String> {
        val image = AchievementShareView.renderToBitmap(
            this@AchievementDetailActivity,
            achievement
        )
        // The achievement title fills the placeholder in share_sticker_text.
        val shareText = getString(R.string.share_sticker_text, achievement.title)
        val pair = image to shareText
        shareSticker = pair
        return pair
    }

    override fun getShareImage(): Pair<Bitmap, String>? = shareSticker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_framelayout_with_toolbar)

        // A missing extra, or one of another type, falls back to a default ChatBot instead of
        // failing.
        achievement = intent.getSerializableExtra(EXTRA_ACHIEVEMENT) as? ChatBot ?: ChatBot()
        onMenuAction(this, achievement.title, false)

        val fragment = AchievementDetailSheet.newInstance("", achievement, "detail")
        val fragmentManager = this.supportFragmentManager.beginTransaction()
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        frameLayout?.background = drawableOf(R.drawable.bg_sheet_dark)
        fragmentManager.add(R.id.frameLayout, fragment, fragment.tag)
        // With state loss allowed, the commit does not throw if state has already been saved; in
        // that case the sheet can be lost.
        fragmentManager.commitAllowingStateLoss()

        AccountService.ViewUtils.bindLifecycle(this, this) { lifecycle }
    }

    companion object {
        /**
         * Key under which callers must put a Serializable ChatBot for this screen.
         */
        const val EXTRA_ACHIEVEMENT = "extra_achievement"
    }
}

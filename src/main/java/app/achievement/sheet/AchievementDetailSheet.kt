/*
 * Shows one achievement in a bottom sheet whose visible views and height depend on a sheet type
 * string. newInstance packs the request key, the achievement and the type into the arguments, and
 * onCreate unpacks them into the lateinit fields, so those fields can be read only from onCreate
 * on. onViewCreated and onStart then read those fields to fill the views and size the sheet. Every
 * button click goes through handleListener, which either calls the hosting activity, when it
 * implements SheetActions, or posts a fragment result under the request key and dismisses the
 * sheet.
 */
package app.achievement.sheet

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.chat.model.ChatBot
import app.util.dp
import app.util.getDrawableByName
import app.util.visibleIf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.fragment_achievement_detail.*

class AchievementDetailSheet: BottomSheetDialogFragment() {

    lateinit var requestKey: String
    lateinit var achievement: ChatBot
    var listener: SheetActions? = null
    lateinit var sheetType: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the activity does not implement SheetActions, and then handleListener uses
        // fragment results for the history and share buttons.
        listener = activity as? SheetActions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ColoredBottomSheetDialog)

        arguments?.apply {
            // getString with a default also returns the default when null was stored, and
            // newInstance lets every argument be null, so a null type here becomes "detail".
            requestKey = getString("REQUEST_KEY", "")
            // A missing achievement, or one of another type, becomes a default ChatBot, so later
            // reads of its fields never meet a null achievement.
            achievement = getSerializable("key_achievement") as? ChatBot
                ?: ChatBot()
            sheetType = getString("key_sheet_type", "detail") ?: "detail"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_achievement_detail, container, false)
    }

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        // The sheet fills the screen except for a top gap that depends on the sheet type
        val topMargin = if (sheetType == "game_over") {
            200.dp
        } else {
            100.dp
        }

        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Height is set in pixels: with heightPixels of 2000 and a topMargin value of 300, the
        // sheet is 1700 tall. getMetrics must fill displayMetrics before this line, or
        // heightPixels would still be zero.
        bottomSheet?.layoutParams?.height = displayMetrics.heightPixels - topMargin

        view?.also { rootView ->
            rootView.post {
                val parent = view?.parent as? View
                val params = parent?.layoutParams as? CoordinatorLayout.LayoutParams
                val behavior = params?.run {
                    this.behavior as? BottomSheetBehavior<*>
                }

                behavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 75.dp
                    // With dragging off, the user cannot pull the expanded sheet down, so it
                    // closes through its buttons.
                    isDraggable = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // "detail" shows read-history and hides the game-over buttons, indicator and header;
        // "game_over" shows the game-over buttons, indicator and header and hides read-history;
        // any other type shows only the indicator and header.
        containerBtnGameOver?.apply {
            visibleIf(sheetType == "game_over")
        }

        sheetIndicator?.apply {
            val visible = sheetType != "detail"
            visibleIf(visible)
        }

        tvHeader?.apply {
            visibleIf(sheetType != "detail")
            text = achievement.title
        }

        ivSticker?.apply {
            setImageDrawable(
                this@AchievementDetailSheet.context?.run {
                    getDrawableByName(achievement.image)
                }
            )
        }

        tvDesc?.apply {
            text = achievement.description
        }

        btnBack?.apply {
            setOnClickListener(this@AchievementDetailSheet::handleListener)
        }

        btnRestart?.apply {
            setOnClickListener(this@AchievementDetailSheet::handleListener)
        }

        btnReadHistory?.apply {
            visibleIf(sheetType == "detail")
            setOnClickListener(this@AchievementDetailSheet::handleListener)
        }

        btnShare?.apply {
            setOnClickListener(this@AchievementDetailSheet::handleListener)
        }
    }

    // Clicks from views other than these four buttons do nothing.
    private fun handleListener(view: View) {
        when(view.id) {
            R.id.btnBack -> {
                sendResult(this, "back")
            }
            R.id.btnRestart -> {
                sendResult(this, "restart")
            }
            R.id.btnReadHistory -> {
                // openHistory returns Unit, which is never null, so the fallback result and
                // dismiss run only when there is no listener; with a listener the sheet stays
                // open.
                listener?.openHistory() ?: sendResult(this, "read_history")
            }
            R.id.btnShare -> {
                listener?.share() ?: sendResult(this, "share")
            }
        }
    }

    companion object {
        const val TAG = "AchievementDetailSheet"

        /**
         * Every parameter may be null; onCreate turns a null key or type into its default when it
         * reads them back.
         */
        fun newInstance(
            requestKey: String?,
            achievement: ChatBot?,
            sheetType: String? = "detail"
        ): AchievementDetailSheet  {
            return AchievementDetailSheet().apply {
                arguments = Bundle().apply {
                    putString("REQUEST_KEY", requestKey)
                    putSerializable("key_achievement", achievement)
                    putString("key_sheet_type", sheetType)
                }
            }
        }

        /**
         * Sends the action and the achievement's chatHistoryCycle to the listener for requestKey
         * in the parent fragment manager, then dismisses. It reads the lateinit fields, so it must
         * not run before onCreate.
         */
        private fun sendResult(
            sheet: AchievementDetailSheet,
            action: String
        ) {
            val key = sheet.requestKey
            val data = sheet.achievement

            val historyCycle = data.chatHistoryCycle

            sheet.setFragmentResult(
                key,
                bundleOf(
                    "key_action" to action,
                    "key_history_cycle" to historyCycle
                )
            )

            sheet.dismiss()
        }
    }
}

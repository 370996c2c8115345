/*
 * Finds the achievement detail views inside the fragment's view on each read, giving null when the
 * fragment has no view yet or no longer has one, or when the id is absent.
 */
package kotlinx.android.synthetic.main.fragment_achievement_detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvedex.wrongnumber.R

/**
 * Callers need a safe call or null check on each of these.
 */
val Fragment.containerBtnGameOver: View? get() = view?.findViewById(R.id.containerBtnGameOver)
val Fragment.sheetIndicator: View? get() = view?.findViewById(R.id.sheetIndicator)
val Fragment.tvHeader: TextView? get() = view?.findViewById(R.id.tvHeader)
val Fragment.ivSticker: ImageView? get() = view?.findViewById(R.id.ivSticker)
val Fragment.tvDesc: TextView? get() = view?.findViewById(R.id.tvDesc)
val Fragment.btnBack: View? get() = view?.findViewById(R.id.btnBack)
val Fragment.btnRestart: View? get() = view?.findViewById(R.id.btnRestart)
val Fragment.btnReadHistory: View? get() = view?.findViewById(R.id.btnReadHistory)
val Fragment.btnShare: View? get() = view?.findViewById(R.id.btnShare)

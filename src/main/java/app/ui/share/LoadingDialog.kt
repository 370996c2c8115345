/*
 * Shows a loading spinner in a Dialog themed by CustomProgressBarTheme, tinting the background,
 * the square card and the spinner from app colors. Each show() builds a new Dialog and replaces
 * the stored reference without dismissing the previous one. resetWith() dismisses first, so it
 * avoids leaving an older dialog on screen. Before the first show(), dismiss() and hide() do
 * nothing.
 */
package app.ui.share

import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import app.util.ext.getColorRes
import com.ralvedex.wrongnumber.R
import kotlinx.android.synthetic.main.view_progress_bar.view.*

class LoadingDialog {

    // Set only by show(); reading dialog before the first show() throws because it is not
    // initialized.
    lateinit var dialog: Dialog
        private set

    fun dismiss() {
        if (::dialog.isInitialized) dialog.dismiss()
    }

    fun hide() = dismiss()

    /** Dismisses the dialog shown before, if any, and shows a new one. */
    fun resetWith(context: Context) {
        dismiss()
        show(context)
    }

    fun show(context: Context): Dialog {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.view_progress_bar, null)

        view.containerProgressBar.setBackgroundColor(
            R.color.colorDimBackground.getColorRes()
        )

        view.cvProgressBarSquare.setCardBackgroundColor(
            R.color.colorLoadingSquare.getColorRes()
        )

        val progressBar: ProgressBar = view.progressBar
        val progressBarDrawable: Drawable = progressBar.indeterminateDrawable
        // Resources.getColor(int, Theme) exists only from API 23; older devices use the
        // one-argument form.
        val progressBarColor: Int = context.resources.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.getColor(R.color.colorPrimary, null)
            } else {
                it.getColor(R.color.colorPrimary)
            }
        }
        // BlendModeColorFilter needs API 29; below that, the PorterDuff overload applies the same
        // SRC_ATOP tint, which keeps the spinner's shape but replaces its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            progressBarDrawable.colorFilter = BlendModeColorFilter(progressBarColor, BlendMode.SRC_ATOP)
        else
            progressBarDrawable.setColorFilter(progressBarColor, PorterDuff.Mode.SRC_ATOP)

        view.tvTitle.setTextColor(Color.WHITE)

        Dialog(context, R.style.CustomProgressBarTheme).apply {
            setContentView(view)
            show()
        }.also {
            dialog = it
        }

        return dialog
    }
}

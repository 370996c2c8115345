/*
 * Span forwarding clicks to a callback, optionally without underline or in bold.
 */
package app.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class NoUnderlineClickableSpan(
    private val onClick: (View) -> Unit,
    private val underlined: Boolean,
    private val bold: Boolean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Drops pending input on the widget before the callback runs.
        widget.cancelPendingInputEvents()
        onClick.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Base styling applies first, then these flags override it.
        super.updateDrawState(ds)
        if (!underlined) {
            ds.isUnderlineText = false
        }
        if (bold) {
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }
}

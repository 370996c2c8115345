/*
 * Inflates the album share layout into a LinearLayout and adds no behavior of its own.
 */
package app.ui.share

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ralvedex.wrongnumber.R

class AlbumShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    init {
        inflate(context, R.layout.view_album_share, this)
    }
}

package app.chat.item

import android.widget.LinearLayout
import app.spacing.Insets
import app.util.extensions.dp
import com.ralvedex.wrongnumber.R
import d.b.a.q_2

abstract class ContainerItemAdapter : SpacedAdapter<q_2>() {

    /**
     * 8 dp on every side, built once per adapter and returned by the margins getter on every call.
     */
    private val edgeMargins = Insets(8.dp)
    override val margins get() = edgeMargins

    class ContainerHolder : RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)
    }


    /**
     * The holder must be a ContainerHolder, or the cast throws ClassCastException.
     */
    override fun getContainer(holder: q_2) = (holder as ContainerHolder).container
}

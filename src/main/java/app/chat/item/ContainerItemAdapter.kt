/*
 * Base for items that only wrap a LinearLayout container and take their margin from Insets(8.dp);
 * getContainer hands that container to SpacedAdapter, which applies the margin on bind.
 */
package app.chat.item

import android.widget.LinearLayout
import app.spacing.Insets
import app.util.extensions.dp
import com.ralvedex.wrongnumber.R
import com.airbnb.epoxy.EpoxyHolder

abstract class ContainerItemAdapter : SpacedAdapter<EpoxyHolder>() {

    @JvmField protected val edgeMargins = Insets(8.dp)
    override val margins get() = edgeMargins

    class ContainerHolder : RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)
    }


    override fun getContainer(holder: EpoxyHolder) = (holder as ContainerHolder).container
}

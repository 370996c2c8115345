/*
 * Binds a selectable list item with a title and description. After SpacedAdapter applies padding4
 * to the container, bindTitledItem fills both texts, mirrors selected onto the container and
 * attaches clickListener.
 */
package app.chat.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.spacing.Spacing
import app.util.extensions.dp
import com.ralvedex.wrongnumber.R
import com.airbnb.epoxy.EpoxyHolder

abstract class TitledItemAdapter : SpacedAdapter<EpoxyHolder>() {

    var title = ""
    var description = ""
    var selected = false

    var clickListener: View.OnClickListener? = null

    private val padding4 = Spacing(16.dp)

    override val padding get() = padding4


    override fun bind(holder: EpoxyHolder) {
        super.bind(holder)
        bindTitledItem(holder as TitledItemHolder)
    }

    class TitledItemHolder : RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)

        val tvTitle by view<TextView>(R.id.tvTitle)
        val tvDesc by view<TextView>(R.id.tvDesc)
    }

    override fun getContainer(holder: EpoxyHolder) = (holder as TitledItemHolder).container

    private fun bindTitledItem(holder: TitledItemHolder) {
        // Only the first character is title-cased, e.g. account settings becomes Account settings;
        // an empty title stays empty.
        holder.tvTitle.text = title.replaceFirstChar { it.titlecase() }
        holder.tvDesc.text = description
        // Setting isSelected lets state-dependent drawables on the container show the selection.
        holder.container.isSelected = selected

        holder.container.setOnClickListener(clickListener)
    }
}

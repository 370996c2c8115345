package app.chat.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.spacing.Spacing
import app.util.extensions.dp
import com.ralvedex.wrongnumber.R
import d.b.a.q_2

abstract class TitledItemAdapter : SpacedAdapter<q_2>() {

    /**
     * The empty defaults bind as blank text.
     */
    var title = ""
    var description = ""
    var selected = false

    var clickListener: View.OnClickListener? = null

    private val padding4 = Spacing(16.dp)

    override val padding get() = padding4


    override fun e(holder: q_2) {
        super.e(holder)
        bindTitledItem(holder as TitledItemHolder)
    }

    class TitledItemHolder : RecyclerHolder() {
        val container by view<LinearLayout>(R.id.container)

        val tvTitle by view<TextView>(R.id.tvTitle)
        val tvDesc by view<TextView>(R.id.tvDesc)
    }

    override fun getContainer(holder: q_2) = (holder as TitledItemHolder).container

    private fun bindTitledItem(holder: TitledItemHolder) {
        holder.tvTitle.text = r.r.f.a(title)
        holder.tvDesc.text = description
        // Selection is copied to the container, so binding with false clears a state left by a
        // recycled holder.
        holder.container.isSelected = selected

        // A null listener removes any listener the recycled container still had.
        holder.container.setOnClickListener(clickListener)
    }
}

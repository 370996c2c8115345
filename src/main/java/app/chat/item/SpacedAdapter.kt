package app.chat.item

import android.view.ViewGroup
import app.spacing.Insets
import app.spacing.Spacing
import d.b.a.q_2
import d.b.a.t_2

abstract class SpacedAdapter<T: q_2>: t_2<T>() {

    /**
     * Subclasses override these, and the zero defaults leave the container unspaced.
     */
    open val margins: Insets = Insets(0, 0, 0, 0)
    open val padding: Spacing = Spacing(0, 0, 0, 0)

    /**
     * Margins are applied before padding, and both go on the same container returned by
     * getContainer.
     */
    override fun e(holder: T) {
        // layout params that are not margin params end up cleared
        getContainer(holder).layoutParams = (getContainer(holder).layoutParams
                as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(margins.left, margins.top, margins.right, margins.bottom)
        }

        // Padding is applied even when the margins could not be set.
        getContainer(holder).setPadding(padding.left, padding.top, padding.right, padding.bottom)

    }

    abstract fun getContainer(holder: T): ViewGroup
}

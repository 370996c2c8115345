/*
 * Base Epoxy model that applies margins and padding to whatever container a subclass returns from
 * getContainer. Subclasses override margins or padding and call super.bind before binding their
 * own views.
 */
package app.chat.item

import android.view.ViewGroup
import app.spacing.Insets
import app.spacing.Spacing
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class SpacedAdapter<T: EpoxyHolder>: EpoxyModelWithHolder<T>() {

    open val margins: Insets = Insets(0, 0, 0, 0)
    open val padding: Spacing = Spacing(0, 0, 0, 0)

    override fun bind(holder: T) {
        // layout params that are not margin params end up cleared
        getContainer(holder).layoutParams = (getContainer(holder).layoutParams
                as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(margins.left, margins.top, margins.right, margins.bottom)
        }

        // Padding is set on every bind, so a recycled container never keeps another model's
        // padding.
        getContainer(holder).setPadding(padding.left, padding.top, padding.right, padding.bottom)

    }

    abstract fun getContainer(holder: T): ViewGroup
}

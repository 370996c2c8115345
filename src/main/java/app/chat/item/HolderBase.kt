/*
 * Gives Epoxy holders view properties that are looked up lazily in the item view Epoxy passes to
 * bindView. Each property has its own LazyView delegate with its own cache, so a holder searches
 * its item view at most once per successful property.
 */
package app.chat.item

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class HolderBase : com.airbnb.epoxy.EpoxyHolder() {
    /**
     * bindView sets this field. Reading any bound property before that throws, because this
     * lateinit field is still unset.
     */
    lateinit var view: View

    override fun bindView(itemView: View) {
        this.view = itemView
    }

    // Looks the view up on first access and caches it.
    fun <V : View> bind(id: Int): ReadOnlyProperty<HolderBase, V> =
        LazyView { holder: HolderBase, prop ->
            holder.view.findViewById<V>(id)
                ?: throw IllegalStateException("View ID $id for '${prop.name}' not found.")
        }

    fun <V : View> view(id: Int): ReadOnlyProperty<HolderBase, V> = bind(id)

    class LazyView<V>(val initializer: (HolderBase, KProperty<*>) -> V) : ReadOnlyProperty<HolderBase, V> {
        var value: Any? = Empty

        override fun getValue(thisRef: HolderBase, property: KProperty<*>): V {
            // Empty marks "not looked up yet". If the initializer throws, value stays Empty and
            // the next read tries again.
            if (value == Empty) {
                value = initializer(thisRef, property)
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }

        object Empty
    }
}

/** Another name of HolderBase. */
typealias RecyclerHolder = HolderBase

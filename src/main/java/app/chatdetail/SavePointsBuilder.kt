/*
 * Builds one save point row for each entry of the fragment's checkPoints, highlighting the row
 * whose index equals selectedPoint. Each row's click listener reruns this builder to redraw the
 * list.
 */
package app.chatdetail

import app.chat.item.SavePointItem
import com.airbnb.epoxy.EpoxyController

class SavePointsBuilder(val fragment: RestartDialogFragment) : Function1<EpoxyController, Unit> {
    override fun invoke(controller: EpoxyController) {
        for ((index, checkPoint) in fragment.checkPoints.withIndex()) {
            SavePointItem().apply {
                // The index is the row id, so ids are unique within one build.
                id(index)
                title("Save point $index")
                subtitle(checkPoint)

                val selectedIndex = fragment.selectedPoint
                selected(index == selectedIndex)

                onClick(SavePointClickListener(index, this@SavePointsBuilder))
            }.addTo(controller)
        }
    }
}

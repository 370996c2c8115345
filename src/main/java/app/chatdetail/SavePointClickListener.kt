/*
 * Marks the tapped save point row as the fragment's selection, then rebuilds the list so the
 * highlight moves.
 */
package app.chatdetail

import android.view.View

class SavePointClickListener(private val position: Int, private val buildCheckPoints: SavePointsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) {
        buildCheckPoints.fragment.selectedPoint = position

        // Redraw
        buildCheckPoints.fragment.recyclerView?.withModels(buildCheckPoints)
    }
}

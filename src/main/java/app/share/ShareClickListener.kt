/*
 * Maps a fixed button index to a target app code and passes it to ShareFragment.
 */
package app.share

import android.view.View

class ShareClickListener(private val id: Int, private val fragment: ShareFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Indexes outside 0 to 3 match no branch, so such a click does nothing.
        when (id) {
            0 -> ShareFragment.returnSelectedApp(fragment, "fb")
            1 -> ShareFragment.returnSelectedApp(fragment, "ig")
            2 -> ShareFragment.returnSelectedApp(fragment, "twitter")
            3 -> ShareFragment.returnSelectedApp(fragment, "other")
        }
    }

}

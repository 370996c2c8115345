/*
 * Fragment result listener that accepts any request key and discards the result.
 */
package app.album

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

object NoOpResultListener : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Results are ignored.
    }
}

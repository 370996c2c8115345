/*
 * Handles the share sheet's result by running shareToApp on the Default dispatcher inside the
 * host's coroutine scope.
 */
package app.share

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareResultListener(
    private val shareFunctions: ShareFunctions,
    private val context: Context
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        shareFunctions.coroutineScope.launch(Dispatchers.Default) {
            val selectedApp =
                result.getString("key_selected_app")
            shareToApp(shareFunctions, context, selectedApp)
        }
    }

}

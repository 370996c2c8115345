/*
 * Dismisses the shared loading dialog on the main thread, but only while it is showing.
 */
package app.share

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun hideLoadingProgress(shareFunctions: ShareFunctions) = withContext(Dispatchers.Main) {
    if (shareFunctions.loadingController.dialog.isShowing) shareFunctions.loadingController.dialog.dismiss()
}

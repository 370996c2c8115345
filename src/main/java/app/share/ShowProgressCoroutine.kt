/*
 * Shows the shared loading dialog on the main thread and returns the Dialog that show produces.
 */
package app.share

import android.app.Dialog
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showLoadingProgress(shareFunctions: ShareFunctions, context: Context): Dialog =
    withContext(Dispatchers.Main) { shareFunctions.loadingController.show(context) }

/*
 * A contract a host implements to supply the loading dialog, coroutine scope and share image that
 * the share helpers use.
 */
package app.share

import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import app.ui.share.LoadingDialog
import kotlinx.coroutines.CoroutineScope

interface ShareFunctions {
    /**
     * Defaults to progressBar unless it is overridden.
     */
    val loadingController: LoadingDialog
        get() = progressBar
    val progressBar: LoadingDialog
    val coroutineScope: CoroutineScope
    val hostFragmentManager: FragmentManager
    fun getShareImage(): Pair<Bitmap?, String>?
    suspend fun createShareImage(): Pair<Bitmap, String>?
}

val ShareFunctions.shareImage get() = getShareImage()

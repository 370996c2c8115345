/*
 * Routes full-screen ad events back to the helper: dismissal or a failed show runs the caller's
 * continuation, while a shown ad triggers a reload and restarts the action count.
 */
package app.ads

import app.pref.AppPrefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallback(
    private val manager: InterstitialAdHelper,
    private val callback: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        callback()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        callback()
    }

    override fun onAdShowedFullScreenContent() {
        manager.interstitialAd = null
        manager.loadInterstitial()
        AppPrefs.adsActionCounter.set(0L)
    }

}

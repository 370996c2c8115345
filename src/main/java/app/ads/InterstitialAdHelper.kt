/*
 * Loads one interstitial ad and decides, per user action, whether to show it. showInterstitial
 * compares a persisted action counter with a remote threshold: below it, the counter grows and
 * onSkipped runs at once; at or above it, the loaded ad is shown and InterstitialCallback runs
 * onSkipped later and reloads. The activity is held weakly, so after it is gone loading does
 * nothing and showing skips.
 */
package app.ads

import android.app.Activity
import app.pref.AppPrefs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.ref.WeakReference

class InterstitialAdHelper(activity: Activity) {
    private val activityRef = WeakReference(activity)

    var interstitialAd: InterstitialAd? = null

    fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        activityRef.get()?.let {  activity ->
            InterstitialAd.load(
                    activity,
                    "ca-app-pub-0000000000000000/0000000000",
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            interstitialAd = null
                        }

                        override fun onAdLoaded(ad: InterstitialAd) {
                            interstitialAd = ad
                        }
                    }
            )
        }
    }

    fun showInterstitial(onSkipped: () -> Unit) {
        interstitialAd?.fullScreenContentCallback = InterstitialCallback(this, onSkipped)

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val adsActionsThreshold = remoteConfig.getLong("ads_actions_threshold")

        // Example: threshold 3, counter 0: three calls skip, raising the counter to 3; the fourth
        // shows the ad. A threshold of 0 or less never shows.
        if (adsActionsThreshold > 0 && adsActionsThreshold <= AppPrefs.adsActionCounter.get()) {
            val activity = activityRef.get()

            if (activity == null || interstitialAd == null) {
                onSkipped()
            } else {
                interstitialAd?.show(activity)
            }
        } else {
            val counter = AppPrefs.adsActionCounter.get()
            AppPrefs.adsActionCounter.set(counter + 1)
            onSkipped()
        }
    }
}

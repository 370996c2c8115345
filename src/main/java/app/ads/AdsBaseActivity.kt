/*
 * Base activity for interstitial ads: on creation it sets remote config defaults, fetches and
 * activates values, and starts loading an ad through a lazily built helper.
 */
package app.ads

import android.os.Bundle
import app.ui.base.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralvedex.wrongnumber.R

abstract class AdsBaseActivity : BaseActivity() {
    val adsManager: InterstitialAdHelper by lazy { InterstitialAdHelper(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Not awaited, so early reads may still see defaults.
        remoteConfig.fetchAndActivate()
        adsManager.loadInterstitial()
    }

    override fun onDestroy() {
        adsManager.interstitialAd = null
        super.onDestroy()
    }
}

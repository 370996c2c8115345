// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (the current
// play-services-ads is not served).
package com.google.android.gms.ads.interstitial;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {}

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
}

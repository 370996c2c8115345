// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the current play-services-ads is not
// served): there is no ad service, so load always answers that no ad is available.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /** The code of the real SDK's ERROR_CODE_NO_FILL. */
    private static final int ERROR_CODE_NO_FILL = 3;

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        // The callback runs before load returns; the SDK answers later, after the request.
        loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad available.",
                "com.google.android.gms.ads"));
    }

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);
}

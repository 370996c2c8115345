// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the current
// play-services-ads is not served).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}

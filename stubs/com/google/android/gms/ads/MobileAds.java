// Stand-in for the Google Mobile Ads SDK's MobileAds (the current play-services-ads is not
// served): there is no ad service, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import androidx.annotation.NonNull;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(@NonNull Context context) {}
}

// Stand-in for the Google Mobile Ads SDK's AdRequest (the current play-services-ads is not
// served): a request with no options.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

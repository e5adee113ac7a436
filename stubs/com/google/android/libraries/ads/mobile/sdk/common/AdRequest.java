// Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
// which no registry serves. It loads no ad: every load reports failure to the load callback.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {
    private final String adUnitId;

    protected AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}

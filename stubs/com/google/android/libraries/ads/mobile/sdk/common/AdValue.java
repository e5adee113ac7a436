// Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
// which no registry serves. It loads no ad: every load reports failure to the load callback.
package com.google.android.libraries.ads.mobile.sdk.common;

/** The revenue an ad's onAdPaid reports; the stand-in never shows an ad, so none is made. */
public final class AdValue {
    private AdValue() {
    }
}

// Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
// which no registry serves. It loads no ad: every load reports failure to the load callback.
package com.google.android.libraries.ads.mobile.sdk.banner;

/** A loaded banner; the stand-in never loads one. */
public interface BannerAd {
    void setAdEventCallback(BannerAdEventCallback callback);

    void destroy();
}

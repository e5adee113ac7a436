// Stand-in for the Yandex Mobile Ads interstitial (com.yandex.mobile.ads.interstitial.InterstitialAd).
// The loader never produces one, so nothing here is ever shown.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}

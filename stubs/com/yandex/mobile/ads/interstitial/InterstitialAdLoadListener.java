// Stand-in for the Yandex Mobile Ads interstitial load callback (com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener).
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}

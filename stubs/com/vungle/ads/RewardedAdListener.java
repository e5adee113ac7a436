// Stand-in for the Liftoff/Vungle SDK rewarded-ad callbacks (com.vungle.ads.RewardedAdListener).
package com.vungle.ads;

public interface RewardedAdListener {
    void onAdClicked(BaseAd baseAd);

    void onAdEnd(BaseAd baseAd);

    void onAdFailedToLoad(BaseAd baseAd, VungleError error);

    void onAdFailedToPlay(BaseAd baseAd, VungleError error);

    void onAdImpression(BaseAd baseAd);

    void onAdLeftApplication(BaseAd baseAd);

    void onAdLoaded(BaseAd baseAd);

    void onAdRewarded(BaseAd baseAd);

    void onAdStart(BaseAd baseAd);
}

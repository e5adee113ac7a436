// Stand-in for the Yandex Mobile Ads rewarded ad (com.yandex.mobile.ads.rewarded.RewardedAd). The
// loader never produces one, so nothing here is ever shown.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

public interface RewardedAd {
    void setAdEventListener(RewardedAdEventListener listener);

    void show(Activity activity);
}

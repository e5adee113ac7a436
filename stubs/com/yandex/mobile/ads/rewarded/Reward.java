// Stand-in for the Yandex Mobile Ads reward (com.yandex.mobile.ads.rewarded.Reward).
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}

// Stand-in for the Google Mobile Ads reward (com.google.android.gms.ads.rewarded.RewardItem).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}

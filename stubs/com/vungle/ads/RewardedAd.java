// Stand-in for the Liftoff/Vungle SDK rewarded ad (com.vungle.ads.RewardedAd). It loads no ad:
// load() reports onAdFailedToLoad to the listener; play() reports onAdFailedToPlay.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd extends BaseAd {
    private RewardedAdListener adListener;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setAdListener(RewardedAdListener listener) {
        this.adListener = listener;
    }

    public RewardedAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void load(String adMarkup) {
        final RewardedAdListener listener = adListener;
        // With no listener set, this stub does nothing; the Vungle SDK still loads the ad.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(RewardedAd.this, new VungleError(VungleError.SDK_NOT_AVAILABLE, "No ad: Vungle SDK is not available in this build"));
            }
        });
    }

    public void play(Context context) {
        RewardedAdListener listener = adListener;
        if (listener != null) {
            listener.onAdFailedToPlay(this, new VungleError(VungleError.SDK_NOT_AVAILABLE, "No ad: Vungle SDK is not available in this build"));
        }
    }
}

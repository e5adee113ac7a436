// Stand-in for the Yandex Mobile Ads rewarded loader (com.yandex.mobile.ads.rewarded.RewardedAdLoader).
// The SDK is not in this build: every load reports onAdFailedToLoad to the listener.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAdLoader {
    private final Context context;
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real loader, this ignores the configuration and requests nothing; it only posts a
     * NO_FILL failure on the main thread.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        final RewardedAdLoadListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdFailedToLoad(new AdRequestError(AdRequestError.Code.NO_FILL, "No ad: Yandex Mobile Ads is not available in this build"));
            }
        });
    }

    public void cancelLoading() {
        listener = null;
    }
}

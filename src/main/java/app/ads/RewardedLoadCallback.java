package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Outcome of the reward screen's rewarded-ad load (kind 0): a loaded ad is shown at once and an
 * earned reward unlocks the feature; a failed load is reported to the screen.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardedAdLoader loader;
    public final int kind;

    public RewardedLoadCallback(RewardedAdLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        ad.show(loader.activity, rewardItem -> loader.activity.onRewarded());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loader.activity.onFailed();
    }
}

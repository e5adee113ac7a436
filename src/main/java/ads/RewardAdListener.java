/*
 * Receives the callbacks of one Liftoff rewarded ad and passes them to the adapter's
 * rewardActivity, checking it for null each time. A load cancels the activity's timeout, then
 * plays the ad with the adapter's context if it can play. onAdRewarded sets the adapter's
 * isRewarded flag, and onAdEnd reports that flag, so the result is true only if the reward
 * callback came first. A load or play failure calls onFailed, and the click, impression, start and
 * left-application callbacks do nothing.
 */
package ads;

import android.util.Log;

import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

public final class RewardAdListener implements RewardedAdListener {
    public final RewardAdapter adapter;
    /**
     * The Liftoff ad this listener is attached to; onAdLoaded plays it or reports that it cannot.
     */
    public final RewardedAd rewardedAdHandle;

    public RewardAdListener(RewardAdapter rewardAdapter, RewardedAd rewardedAd) {
        this.adapter = rewardAdapter;
        this.rewardedAdHandle = rewardedAd;
    }

    @Override
    public void onAdClicked(BaseAd baseAd) {
    }

    @Override
    public void onAdEnd(BaseAd baseAd) {
        if (this.adapter.rewardActivity != null) {
            this.adapter.rewardActivity.onRewardResult(this.adapter.isRewarded);
        }
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError error) {
        Log.e(this.adapter.logTag, "Liftoff reward ad failed to load.");
        if (this.adapter.rewardActivity != null) {
            this.adapter.rewardActivity.onFailed();
        }
    }

    @Override
    public void onAdFailedToPlay(BaseAd baseAd, VungleError error) {
        Log.e(this.adapter.logTag, "Liftoff reward ad failed to play.");
        if (this.adapter.rewardActivity != null) {
            this.adapter.rewardActivity.onFailed();
        }
    }

    @Override
    public void onAdImpression(BaseAd baseAd) {
    }

    @Override
    public void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Loading has finished, so the activity's timeout is cancelled before playback starts.
        if (this.adapter.rewardActivity != null && this.adapter.rewardActivity.timeoutController != null) {
            this.adapter.rewardActivity.timeoutController.cancel();
        }
        Log.e(this.adapter.logTag, "Liftoff reward ad loaded.");
        // If the ad cannot play, the failure is reported to rewardActivity.
        if (this.rewardedAdHandle.canPlayAd()) {
            this.rewardedAdHandle.play(this.adapter.context);
        } else if (this.adapter.rewardActivity != null) {
            this.adapter.rewardActivity.onFailed();
        }
    }

    @Override
    public void onAdRewarded(BaseAd baseAd) {
        // Set before the activity is notified, so a later onAdEnd reports true.
        this.adapter.isRewarded = true;
        if (this.adapter.rewardActivity != null) {
            this.adapter.rewardActivity.onRewarded();
        }
    }

    @Override
    public void onAdStart(BaseAd baseAd) {
    }
}

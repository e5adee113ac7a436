/*
 * Requests a rewarded ad from the network at networkIndex in networkOrder, after mapping its id
 * through NetworkUtils.resolveNetworkType. A result of 0 loads a Yandex ad with a DelegatingHolder
 * listener. A result of 1 loads a Liftoff ad, first initializing the SDK if needed. Listeners read
 * and write this adapter's public fields. rewardActivity starts null, and every use here checks
 * it.
 */
package ads;

import app.adapters.TaggedHolder;

import android.util.Log;

import com.vungle.ads.AdConfig;
import com.vungle.ads.VungleAds;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import app.main.DelegatingHolder;

import util.NetworkUtils;

import z.ads.rewards.RewardActivity;

public final class RewardAdapter {
    public final RewardActivity context;
    public final String logTag = RewardAdapter.class.getSimpleName();
    /**
     * Raw network ids; each is mapped through resolveNetworkType before the switch.
     */
    public final int[] networkOrder = {1, 2};
    public RewardActivity rewardActivity;
    public boolean isRewarded = false;
    /**
     * Position in networkOrder; this method reads it but never advances it.
     */
    public int networkIndex = 0;
    public RewardedAd rewardedAd = null;

    public RewardAdapter(RewardActivity rewardActivity) {
        this.context = rewardActivity;
    }

    public void loadNextNetwork() {
        int nextNetworkId;
        // Past the end of the order no network is left, so the activity, if set, is told of the
        // failure.
        if (this.networkIndex >= this.networkOrder.length) {
            Log.e(this.logTag, "No more ad networks to try.");
            if (this.rewardActivity != null) {
                this.rewardActivity.onFailed();
                return;
            }
            return;
        } else {
            nextNetworkId = NetworkUtils.resolveNetworkType(this.networkOrder[this.networkIndex]);
        }
        switch (nextNetworkId) {
            case 0:
                RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(this.context);
                rewardedAdLoader.setAdLoadListener(new DelegatingHolder(this));
                rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder("YOUR_YANDEX_REWARDED_AD_UNIT_ID").build());
                return;
            case 1:
                if (!VungleAds.isInitialized()) {
                    // If the SDK is not initialized, only init runs on this call; no ad is
                    // requested yet.
                    VungleAds.init(this.context.getApplicationContext(), "YOUR_LIFTOFF_APP_ID", new TaggedHolder(this, 17));
                    return;
                } else {
                    com.vungle.ads.RewardedAd liftoffAd = new com.vungle.ads.RewardedAd(this.context, "YOUR_LIFTOFF_REWARDED_PLACEMENT_ID", new AdConfig());
                    liftoffAd.setAdListener(new RewardAdListener(this, liftoffAd));
                    liftoffAd.load(null);
                    return;
                }
            default:
                return;
        }
    }
}

package app.ads;

import android.content.Context;

import z.AppSettings;
import z.ads.rewards.RewardActivity;

/**
 * What a rewarded-ad load for the reward screen needs: the context it loads with, the settings
 * holding the ad unit ids, and the screen that hears the outcome.
 */
public final class RewardedAdLoader {
    public final RewardActivity activity;
    public final Context context;
    public final AppSettings settings;

    public RewardedAdLoader(RewardActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.settings = AppSettings.getInstance();
    }
}

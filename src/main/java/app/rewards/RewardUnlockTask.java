/*
 * Applies a reward ad's outcome to a RewardActivity, chosen by the action code fixed at
 * construction. Action 0 turns the watch-ad button into a disabled confirmation, adds the
 * activity's feature name to the stored unlocked-rewards set and saves an expiry time 30 minutes
 * ahead. Action 1 and any other value show a toast and reset the button so the user can try again.
 */
package app.rewards;

import android.widget.Toast;

import java.util.Set;

import app.version.ObjectHolder;

import util.StringUtils;

import z.AppSettings;
import z.ads.rewards.RewardActivity;

public final class RewardUnlockTask implements Runnable {
    public final int action;
    public final RewardActivity activity;

    public RewardUnlockTask(RewardActivity rewardActivity, int action) {
        this.action = action;
        this.activity = rewardActivity;
    }

    @Override
    public final void run() {
        int action = this.action;
        RewardActivity rewardActivity = this.activity;
        switch (action) {
            case 0:
                rewardActivity.watchAdButton.setIcon(null);
                rewardActivity.watchAdButton.setText("Feature Unlocked!");
                rewardActivity.watchAdButton.setOnClickListener(null);
                rewardActivity.watchAdButton.setEnabled(false);
                ObjectHolder rewardHolder = rewardActivity.rewardHolder;
                String rewardName = rewardActivity.feature.name();
                AppSettings settings = (AppSettings) rewardHolder.delegate;
                Set set = settings.getUnlockedRewards();
                // The set from getUnlockedRewards gets the new name added, then is written back
                // under the same key.
                set.add(rewardName);
                ((AppSettings) rewardHolder.delegate).editor.putStringSet("unlockedRewards", set).apply();
                // The unlocked reward expires after 30 minutes
                long expiryTime = System.currentTimeMillis() + 1800000L;
                // The expiry key is built from the reward name with StringUtils.concat, and its
                // value is epoch milliseconds taken from currentTimeMillis.
                String expiryKey = StringUtils.concat("rewardExpiryTime_", rewardName);
                settings.editor.putLong(expiryKey, expiryTime).apply();
                return;
            case 1:
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(rewardActivity, "Ad Cancelled!", 0).show();
                rewardActivity.watchAdButton.setText("Watch Ad");
                rewardActivity.watchAdButton.setIcon(null);
                return;
            default:
                Toast.makeText(rewardActivity, "Ad Failed to Load! Try again later", 0).show();
                rewardActivity.watchAdButton.setText("Watch Ad");
                rewardActivity.watchAdButton.setIcon(null);
                return;
        }
    }
}

package prefs;

import android.content.SharedPreferences;

import java.util.Set;

import z.AppSettings;

/**
 * The rewarded-ad unlocks, kept in the app settings: the "unlockedRewards" set and one
 * "rewardExpiryTime_<id>" per reward.
 */
public class RewardPrefs {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public RewardPrefs() {
        sharedPreferences = AppSettings.getInstance().prefs;
        editor = AppSettings.getInstance().editor;
    }

    /** Ids of the rewards unlocked now (a copy). */
    public Set<String> rewardIds() {
        return AppSettings.getInstance().getUnlockedRewards();
    }
}

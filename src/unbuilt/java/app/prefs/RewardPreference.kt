package app.prefs

import android.content.SharedPreferences
import androidx.appcompat.view.menu.d_2

class RewardPreference : d_2("rewardPrefs") {

    fun getUnlockedRewards(): Set<String>? {
        return (a as SharedPreferences).getStringSet("unlockedRewards", HashSet())
    }

    fun isFeatureUnlocked(featureName: String): Boolean {
        // With nothing stored, the empty default set makes this false.
        return getUnlockedRewards()!!.contains(featureName)
    }
}

package app.prefs


class RewardPreference : LazyPrefs("rewardPrefs") {

    fun getUnlockedRewards(): Set<String>? {
        // The unlocks are saved in the app settings (RewardUnlockTask).
        return z.AppSettings.getInstance().prefs.getStringSet("unlockedRewards", HashSet())
    }

    fun isFeatureUnlocked(featureName: String): Boolean {
        // With nothing stored, the empty default set makes this false.
        return getUnlockedRewards()!!.contains(featureName)
    }
}

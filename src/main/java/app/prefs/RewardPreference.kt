/*
 * Checks whether a named feature is unlocked by looking it up in the app settings' unlocked-reward
 * set.
 */
package app.prefs


class RewardPreference : LazyPrefs("rewardPrefs") {

    fun getUnlockedRewards(): Set<String>? {
        return z.AppSettings.getInstance().getUnlockedRewards()
    }

    fun isFeatureUnlocked(featureName: String): Boolean {
        return getUnlockedRewards()!!.contains(featureName)
    }
}

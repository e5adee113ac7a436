/*
 * Each query reads one boolean from the "appPrefs" store that LazyPrefs opens on first use;
 * nothing here writes these keys.
 */
package app.prefs

/**
 * Per-game profile switches, stored in "appPrefs" under "enableGameProfile<Feature>_<package>".
 * A game without a stored value has the feature off.
 */
class GameProfilePrefs : LazyPrefs("appPrefs") {
    /**
     * The package name goes into the key as is, so a null package reads a key ending in "_null";
     * for example, isHapticEnabled("a.b") reads enableGameProfileHaptic_a.b.
     */
    private fun enabled(feature: String, packageName: String?): Boolean =
        prefs.getBoolean("enableGameProfile${feature}_$packageName", false)

    fun isMeterInfoEnabled(packageName: String?) = enabled("MeterInfo", packageName)
    fun isCrosshairEnabled(packageName: String?) = enabled("Crosshair", packageName)
    fun isGStatsEnabled(packageName: String?) = enabled("GStats", packageName)
    fun isRotationLockEnabled(packageName: String?) = enabled("RotationLock", packageName)
    fun isDndModeEnabled(packageName: String?) = enabled("DndMode", packageName)
    fun isSoundVizEnabled(packageName: String?) = enabled("SoundViz", packageName)
    fun isElneLorEnabled(packageName: String?) = enabled("ElneLor", packageName)
    fun isHapticEnabled(packageName: String?) = enabled("Haptic", packageName)
}

package app.prefs

import android.content.SharedPreferences

/**
 * The SoundViz overlay's settings store ("soundVizPrefs"), including its dragged position
 * (panelSoundViz_x/_y). `a` is the SharedPreferences file and `b` its editor.
 */
class SoundVizPrefs : LazyPrefs("soundVizPrefs") {
    @JvmField
    val a: SharedPreferences = prefs

    @JvmField
    val b: SharedPreferences.Editor = bridge
}

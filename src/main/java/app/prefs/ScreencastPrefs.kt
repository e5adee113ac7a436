package app.prefs

import android.content.SharedPreferences

/**
 * The recorder's settings store ("screencastPrefs"): the screencast* recording options and the
 * floating panel's panelScreencast* options. `a` is the SharedPreferences file and `b` its editor
 * (`editor` too, the name the panel screencast screen's switches write through).
 */
class ScreencastPrefs : LazyPrefs("screencastPrefs") {
    @JvmField
    val a: SharedPreferences = prefs

    @JvmField
    val b: SharedPreferences.Editor = bridge

    @JvmField
    val editor: SharedPreferences.Editor = bridge
}

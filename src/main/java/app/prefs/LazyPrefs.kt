package app.prefs

import android.content.Context
import android.content.SharedPreferences
import z.App

/**
 * Base of the app's named preference stores: `prefs` is the SharedPreferences file
 * "<name>.crosshairProfilePrefs" (the file name the app's direct readers use, e.g.
 * "appPrefs.crosshairProfilePrefs"), opened on first use, and `bridge` its editor (callers end each
 * write with apply()).
 */
open class LazyPrefs(val name: String) {
    val prefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences("$name.crosshairProfilePrefs", Context.MODE_PRIVATE)
    }

    val bridge: SharedPreferences.Editor by lazy {
        prefs.edit()
    }
}

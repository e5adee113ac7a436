package app.prefs

import android.content.SharedPreferences
import z.AppSettings

/** The game panel's settings, in the app's settings file where the panel settings screens save them and the panel reads them. */
open class SettingsPrefs {

    val prefs: SharedPreferences get() = AppSettings.getInstance().prefs

    val bridge: SharedPreferences.Editor get() = AppSettings.getInstance().editor
}

package app.prefs

/** The game panel's settings store ("panelPrefs"); the panel classes read and write it. */
class SettingsPrefs : LazyPrefs("panelPrefs")

package app.prefs

/** The meter's settings, in the app's settings file where MeterInfoActivity and BatterySettingsActivity save them. */
class MeterPreference : SettingsPrefs() {

    val batteryTempUnit: String
        get() = prefs.getString("panelMeterBatteryTempUnit", "\u00b0C")!!

}

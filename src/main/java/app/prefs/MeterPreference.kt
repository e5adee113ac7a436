package app.prefs

import android.content.SharedPreferences
import z.AppSettings

/** The meter's settings, in the app's settings file where MeterInfoActivity and BatterySettingsActivity save them. */
class MeterPreference {

    val prefs: SharedPreferences get() = AppSettings.getInstance().prefs

    val bridge: SharedPreferences.Editor get() = AppSettings.getInstance().editor

    val batteryTempUnit: String
        get() = prefs.getString("panelMeterBatteryTempUnit", "\u00b0C")!!

}

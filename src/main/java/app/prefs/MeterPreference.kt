package app.prefs

class MeterPreference : LazyPrefs("meterPrefs") {

    val batteryTempUnit: String
        get() = prefs.getString("panelMeterBatteryTempUnit", "\u00b0C")!!

}

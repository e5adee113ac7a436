package logging;

import android.util.Log;

/** The app's log helper and a few shared state flags. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Battery-charging icon for a level: clamped to 0..100 and rounded up to the next tens bucket,
     * except that levels up to 5 count as empty. For example, 45 gives the 50 icon.
     */
    public static int chargingIcon(int level) {
        int min = Math.min(100, Math.max(0, level));
        if (min <= 5) {
            return com.melbeto.gamemode.R.drawable.battery_charging_0;
        }
        if (min <= 10) {
            return com.melbeto.gamemode.R.drawable.battery_charging_10;
        }
        if (min <= 20) {
            return com.melbeto.gamemode.R.drawable.battery_charging_20;
        }
        if (min <= 30) {
            return com.melbeto.gamemode.R.drawable.battery_charging_30;
        }
        if (min <= 40) {
            return com.melbeto.gamemode.R.drawable.battery_charging_40;
        }
        if (min <= 50) {
            return com.melbeto.gamemode.R.drawable.battery_charging_50;
        }
        if (min <= 60) {
            return com.melbeto.gamemode.R.drawable.battery_charging_60;
        }
        if (min <= 70) {
            return com.melbeto.gamemode.R.drawable.battery_charging_70;
        }
        if (min <= 80) {
            return com.melbeto.gamemode.R.drawable.battery_charging_80;
        }
        if (min <= 90) {
            return com.melbeto.gamemode.R.drawable.battery_charging_90;
        }
        return com.melbeto.gamemode.R.drawable.battery_charging_100;
    }

    /** Same bucketing as chargingIcon, with the not-charging icons. */
    public static int batteryIcon(int level) {
        int min = Math.min(100, Math.max(0, level));
        if (min <= 5) {
            return com.melbeto.gamemode.R.drawable.battery_level_0;
        }
        if (min <= 10) {
            return com.melbeto.gamemode.R.drawable.battery_level_10;
        }
        if (min <= 20) {
            return com.melbeto.gamemode.R.drawable.battery_level_20;
        }
        if (min <= 30) {
            return com.melbeto.gamemode.R.drawable.battery_level_30;
        }
        if (min <= 40) {
            return com.melbeto.gamemode.R.drawable.battery_level_40;
        }
        if (min <= 50) {
            return com.melbeto.gamemode.R.drawable.battery_level_50;
        }
        if (min <= 60) {
            return com.melbeto.gamemode.R.drawable.battery_level_60;
        }
        if (min <= 70) {
            return com.melbeto.gamemode.R.drawable.battery_level_70;
        }
        if (min <= 80) {
            return com.melbeto.gamemode.R.drawable.battery_level_80;
        }
        if (min <= 90) {
            return com.melbeto.gamemode.R.drawable.battery_level_90;
        }
        return com.melbeto.gamemode.R.drawable.battery_level_100;
    }

    /**
     * Battery temperature from the last sticky ACTION_BATTERY_CHANGED, in the unit named by unit
     * ("\u00b0C", "\u00b0F" or "K"); 0 when the broadcast is unavailable or the unit is unknown.
     */
    public static float getBatteryTemperature(android.content.Context context, String unit) {
        android.content.Intent battery;
        try {
            battery = context.registerReceiver(null,
                    new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            Log.w("BatteryUtils", "Failed to read ACTION_BATTERY_CHANGED", e);
            return 0.0f;
        }
        if (battery == null) {
            return 0.0f;
        }
        // The extra is in tenths of a degree Celsius: 325 gives 32.5 \u00b0C, 90.5 \u00b0F or 305.65 K.
        float celsius = battery.getIntExtra("temperature", 0) / 10.0f;
        if ("\u00b0C".equals(unit)) {
            return celsius;
        }
        if ("\u00b0F".equals(unit)) {
            return celsius * 9.0f / 5.0f + 32.0f;
        }
        if ("K".equals(unit)) {
            return celsius + 273.15f;
        }
        return 0.0f;
    }
}

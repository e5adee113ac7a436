/*
 * Static helpers for a battery meter and a foreground check. isInBackground asks the keyguard,
 * power and activity services whether this process is in front of an unlocked, interactive screen.
 * formatDuration turns milliseconds into short hour and minute text. The two icon methods map a
 * clamped 0–100 level to a drawable in ten-point buckets. getBatteryTemperature reads the sticky
 * battery broadcast through getBatteryIntent and converts its value to the chosen unit. No state
 * is shared between calls.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.melbeto.gamemode.R;
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;

import java.util.List;

public abstract class GameModeUtils {
    public static boolean isInBackground(Context context) {
        // getClass() dereferences context, so a null context fails here with a
        // NullPointerException before any service lookup.
        context.getClass();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KeyguardManager.class);
        // A missing system service, or a null process list, is read as foreground and yields
        // false.
        if (keyguardManager == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(PowerManager.class);
        if (powerManager == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        // Only this process's entry is examined; if it is not in the list, the loop ends and the
        // method reports background.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (android.os.Process.myPid() != processInfo.pid) {
                continue;
            }
            // Foreground needs all three conditions: the screen is interactive, the keyguard is
            // unlocked, and importance is exactly 100. Any other importance breaks out of the loop
            // and returns true.
            if (powerManager.isInteractive() && !keyguardManager.isKeyguardLocked() && processInfo.importance == 100) {
                return false;
            }
            break;
        }
        return true;
    }

    public static String formatDuration(long millis) {
        // Integer division truncates, so 59,999 ms gives "0m"; partial minutes are dropped, never
        // rounded.
        long minutes = millis / 60000;
        if (minutes == 0) {
            return "0m";
        }
        if (minutes < 60) {
            return minutes + "m";
        }
        // Example: 125 minutes gives hours 2 and remainder 5, so "2h 5m"; 120 minutes gives "2h"
        // with no minutes part.
        long hours = minutes / 60;
        long remainingMinutes = minutes % 60;
        if (remainingMinutes == 0) {
            return hours + "h";
        }
        return hours + "h " + remainingMinutes + "m";
    }

    public static int chargingBatteryIconRes(int level) {
        // Clamping sends negative levels to the 0 icon and levels above 100 to the 100 icon. Each
        // bucket's upper bound is inclusive, so 11 through 20 map to the 20 icon.
        int min = Math.min(100, Math.max(0, level));
        if (min <= 5) {
            return R.drawable.meter_battery_charging_0;
        }
        if (min <= 10) {
            return R.drawable.meter_battery_charging_10;
        }
        if (min <= 20) {
            return R.drawable.meter_battery_charging_20;
        }
        if (min <= 30) {
            return R.drawable.meter_battery_charging_30;
        }
        if (min <= 40) {
            return R.drawable.meter_battery_charging_40;
        }
        if (min <= 50) {
            return R.drawable.meter_battery_charging_50;
        }
        if (min <= 60) {
            return R.drawable.meter_battery_charging_60;
        }
        if (min <= 70) {
            return R.drawable.meter_battery_charging_70;
        }
        if (min <= 80) {
            return R.drawable.meter_battery_charging_80;
        }
        if (min <= 90) {
            return R.drawable.meter_battery_charging_90;
        }
        return R.drawable.meter_battery_charging_100;
    }

    public static int batteryIconRes(int level) {
        // Same clamping and inclusive buckets as chargingBatteryIconRes; for example, level 55
        // falls in the 60 bucket.
        int min = Math.min(100, Math.max(0, level));
        if (min <= 5) {
            return R.drawable.meter_battery_0;
        }
        if (min <= 10) {
            return R.drawable.meter_battery_10;
        }
        if (min <= 20) {
            return R.drawable.meter_battery_20;
        }
        if (min <= 30) {
            return R.drawable.meter_battery_30;
        }
        if (min <= 40) {
            return R.drawable.meter_battery_40;
        }
        if (min <= 50) {
            return R.drawable.meter_battery_50;
        }
        if (min <= 60) {
            return R.drawable.meter_battery_60;
        }
        if (min <= 70) {
            return R.drawable.meter_battery_70;
        }
        if (min <= 80) {
            return R.drawable.meter_battery_80;
        }
        if (min <= 90) {
            return R.drawable.meter_battery_90;
        }
        return R.drawable.meter_battery_100;
    }

    public static Intent getBatteryIntent(Context context) {
        try {
            // A null receiver registers nothing and only returns the current sticky battery
            // intent, or null if none is stored.
            return context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (RuntimeException e) {
            try {
                // Logging is wrapped so that even a failing logger cannot escape; callers only
                // ever see null.
                Log.w("BatteryUtils", "Failed to read ACTION_BATTERY_CHANGED", e);
            } catch (Throwable ignored) {
            }
            return null;
        }
    }

    public static float getBatteryTemperature(Context context, String unit) {
        Intent batteryIntent = getBatteryIntent(context);
        if (batteryIntent == null) {
            return 0.0f;
        }
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2; a missing extra gives
        // 0.
        float celsius = ((float) batteryIntent.getIntExtra("temperature", 0)) / 10.0f;
        String[] units = BatterySettingsActivity.TEMP_UNITS;
        // Units are matched by position in TEMP_UNITS. Index 0 returns Celsius, index 1 Fahrenheit
        // (31.2 becomes 88.16) and index 2 Kelvin. Any other string yields 0, and a null unit
        // throws NullPointerException.
        if (unit.equals(units[0])) {
            return celsius;
        }
        if (unit.equals(units[1])) {
            return ((celsius * 9.0f) / 5.0f) + 32.0f;
        }
        if (!unit.equals(units[2])) {
            return 0.0f;
        }
        return celsius + 273.15f;
    }
}

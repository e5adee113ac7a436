package apps;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Locale;

/**
 * Icon and usage text of the package named by packageName (set it before each call). The usage
 * text is the time the app spent in the foreground over the last 7 days.
 */
public final class AppUsageLoader {
    public final Context context;
    public String packageName;

    public AppUsageLoader(Context context) {
        this.context = context;
    }

    /** The app's icon as a Drawable, or null when the package is not installed. */
    public Object loadIcon() {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "Xh Ym in the last 7 days"; without usage access the total reads 0. */
    public String getUsageText() {
        long total = 0;
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager != null) {
            long end = System.currentTimeMillis();
            List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, end - 7L * 24 * 60 * 60 * 1000, end);
            if (stats != null) {
                for (UsageStats entry : stats) {
                    if (entry.getPackageName().equals(packageName)) {
                        total += entry.getTotalTimeInForeground();
                    }
                }
            }
        }
        long minutes = total / 60000L;
        return String.format(Locale.US, "%dh %dm in the last 7 days", minutes / 60, minutes % 60);
    }
}

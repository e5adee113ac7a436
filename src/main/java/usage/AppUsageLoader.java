package usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import chart.ChartData;

/** Reads one package's icon and its play time from the system usage stats. */
public final class AppUsageLoader {

    public final Context context;
    public String packageName;

    public AppUsageLoader(Context context) {
        this.context = context;
    }

    /** The package's launcher icon as a Drawable, or null when the package is not installed. */
    public Object loadIcon() {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Total foreground time over the last year, as "2h 15m" or "45m". */
    public String getTotalUsageTime() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        long millis = 0;
        List<UsageStats> stats = query(UsageStatsManager.INTERVAL_YEARLY, start.getTimeInMillis(), System.currentTimeMillis());
        if (stats != null) {
            for (UsageStats entry : stats) {
                if (entry.getPackageName().equals(packageName)) {
                    millis += entry.getTotalTimeInForeground();
                }
            }
        }
        long minutes = millis / 60000;
        long hours = minutes / 60;
        return hours > 0 ? hours + "h " + (minutes % 60) + "m" : minutes + "m";
    }

    /** Minutes played on each of the last days (today last), labelled by day and month. */
    public ChartData getChartData(int days) {
        ChartData data = new ChartData();
        data.dayCount = Math.max(1, days);
        data.values = new int[data.dayCount];
        SimpleDateFormat format = new SimpleDateFormat("dd.MM", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -(data.dayCount - 1));
        for (int i = 0; i < data.dayCount; i++) {
            long begin = day.getTimeInMillis();
            data.labels.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
            long end = day.getTimeInMillis();
            long millis = 0;
            List<UsageStats> stats = query(UsageStatsManager.INTERVAL_DAILY, begin, end);
            if (stats != null) {
                for (UsageStats entry : stats) {
                    // Daily buckets can straddle the day edges, so only buckets that start inside
                    // this day are counted.
                    if (entry.getPackageName().equals(packageName) && entry.getFirstTimeStamp() >= begin
                            && entry.getFirstTimeStamp() < end) {
                        millis += entry.getTotalTimeInForeground();
                    }
                }
            }
            data.values[i] = (int) (millis / 60000);
        }
        return data;
    }

    private List<UsageStats> query(int interval, long begin, long end) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return manager == null ? null : manager.queryUsageStats(interval, begin, end);
    }
}

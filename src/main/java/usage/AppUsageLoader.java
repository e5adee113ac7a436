package usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import chart.ChartData;
import unnamed.GameModeUtils;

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

    /** Total foreground time over the last year, as "2h 15m", "2h" or "45m". */
    public String getTotalUsageTime() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -1);
        long millis = foregroundMillis(start.getTimeInMillis(), System.currentTimeMillis());
        return GameModeUtils.formatDuration(millis);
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
            long millis = foregroundMillis(begin, end);
            data.values[i] = (int) (millis / 60000);
        }
        return data;
    }

    /**
     * The package's foreground time between begin and end, summed from the usage events the way
     * UsageChartListener sums a day: each move to the foreground up to the next move to the
     * background. A background event with no foreground before it in the window, and a foreground
     * stretch still open at the end, are not counted.
     */
    private long foregroundMillis(long begin, long end) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = manager == null ? null : manager.queryEvents(begin, end);
        long total = 0;
        long foregroundSince = -1L;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (!packageName.equals(event.getPackageName())) {
                continue;
            }
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundSince = event.getTimeStamp();
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && foregroundSince != -1L) {
                total += event.getTimeStamp() - foregroundSince;
                foregroundSince = -1L;
            }
        }
        return total;
    }
}

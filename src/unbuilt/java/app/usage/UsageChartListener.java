/*
 * Handles spinner picks on the game activity detail screen and rebuilds one of two line charts for
 * the chosen number of days. The id of the spinner that fired selects the branch: one sums daily
 * foreground minutes for the package, the other counts daily launches. Each branch queries
 * UsageStatsManager one 24-hour window at a time, moving forward from the range start. It stores
 * the per-day results in a data object on the activity, clears and rescales the matching
 * LineGraph, and then adds one filled line with a dot for each day. The launch branch also colours
 * its line from the app icon and shows the total number of launches in a text view.
 */
package app.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import androidx.emoji2.text.t_2;

import stats.DailyEntry;
import stats.LaunchEntry;
import stats.UsageChartData;
import stats.UsageSummary;

import com.melbeto.gamemode.R;

import app.util.TypedHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import reporting.ErrorReporter;

import app.gamemode.GameModeHelper;

import app.proxy.DrawableUtils;

import logging.Logger2;

import app.ui.legacy.DelegatingHandler;

import listeners.BaseItemSelectedListener;

import linechart.LineDataSet;
import linechart.LinePoint;

import billing.PurchaseController;

import colors.ColorPalette;
import colors.ColorSwatch;
import colors.ColorTarget;

import z.fragment.game_activity.activity.GameActivityDetailActivity;
import z.ui.graph.LineGraph;

// Rebuilds the play-time or launch-count chart for the selected number of days
public final class UsageChartListener extends BaseItemSelectedListener {
    public final GameActivityDetailActivity activity;
    /**
     * This array is indexed by spinner position, and each entry is the number of days to chart for
     * that position.
     */
    public final int[] dayCounts;

    public UsageChartListener(GameActivityDetailActivity activity, int[] dayCounts) {
        this.activity = activity;
        this.dayCounts = dayCounts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        var activity = this.activity;
        // Selections from any spinner other than these two do nothing.
        if (parentId == activity.playTimeSpinner.getId()) {
            GameModeHelper helper = activity.usageHelper;
            // The package name goes into helper.second, which the event filter below compares
            // against. helper.first serves as the Context for the usage stats service.
            helper.second = activity.packageName;
            int days = dayCounts[position];
            UsageChartData chart = new UsageChartData();
            chart.dayCount = days;
            ArrayList<Integer> labelSums = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> dayLabels = new ArrayList<>();
            ArrayList<DailyEntry> entries = new ArrayList<>();
            DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
            UsageStatsManager usageStats = (UsageStatsManager) ((Context) helper.first).getSystemService("usagestats");
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // The range starts exactly days before now, at the same time of day. For example, with
            // days=7 at 15:00 it starts seven days ago at 15:00, so each window is a rolling
            // 24-hour span rather than a calendar day.
            calendar.add(Calendar.DATE, -days);
            long rangeStart = calendar.getTimeInMillis();
            long dayStart = calendar.getTimeInMillis();
            long maxMinutes = 0L;

            // sum the foreground time of the package for each day
            for (int day = 0; day < days; day++) {
                // 86,400,000 ms is 24 hours. Each window is queried on its own.
                long dayEnd = dayStart + 86400000L;
                Logger2.log("startMillis", String.valueOf(dayEnd));
                Logger2.log("dayEndTime", String.valueOf(dayEnd));
                UsageEvents events = usageStats.queryEvents(dayStart, dayEnd);
                UsageEvents.Event event = new UsageEvents.Event();
                // -1 means "not in foreground". A background event counts only after a foreground
                // event in the same window, so time spanning a window edge is not added to either
                // window.
                long foregroundSince = -1L;
                long foregroundMillis = 0L;
                while (events.hasNextEvent()) {
                    events.getNextEvent(event);
                    if ((String) helper.second != null) {
                        if (event.getPackageName() != null && event.getPackageName().equals((String) helper.second)) {
                            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                                foregroundSince = event.getTimeStamp();
                            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && foregroundSince != -1L) {
                                // For example, a foreground event at 10:00:00 followed by a
                                // background event at 10:25:30 adds 1,530,000 ms.
                                foregroundMillis = event.getTimeStamp() - foregroundSince + foregroundMillis;
                                foregroundSince = -1L;
                            }
                        }
                    } else {
                        // If the package name is null, every event in the window is reported
                        // separately and nothing is summed.
                        ErrorReporter.getInstance().report(new NullPointerException("package is null"));
                    }
                }
                // Integer division truncates. 1,530,000 ms becomes 25 minutes, and a day with less
                // than one minute in total records 0.
                long minutes = foregroundMillis / 60000L;
                maxMinutes = Math.max(maxMinutes, minutes);
                Calendar labelDay = Calendar.getInstance();
                labelDay.add(Calendar.DATE, -day);
                // Index 0 is labelled "Today". Any other index uses the day of the month of today
                // minus that index.
                String label = day == 0 ? "Today" : dayFormat.format(labelDay.getTime());
                DailyEntry entry = new DailyEntry();
                entry.startTime = dayStart;
                entry.playTime = minutes;
                entries.add(entry);
                dayLabels.add(label);
                calendar.add(Calendar.DATE, -1);
                // The next window starts where this one ended, so the windows neither overlap nor
                // leave gaps.
                dayStart = dayEnd;
            }
            chart.maxValue = maxMinutes;
            chart.startTime = rangeStart;
            chart.endTime = now;
            chart.entries = entries;
            int size = labelSums.size();
            int[] sums = new int[size];
            for (int i = 0; i < size; i++) {
                sums[i] = labelSums.get(i);
            }
            String[] labelArray = labels.toArray(new String[0]);
            String[] dayLabelArray = dayLabels.toArray(new String[0]);
            activity.playTimeData = chart;

            // set y axis of the play-time chart
            activity.playTimeGraph.setMaxVerticalAxisValue(activity.playTimeData.maxValue + 10);

            // clear the play-time line graph
            LineGraph graph = activity.playTimeGraph;
            // Old lines and touch points are removed so that repeated selections do not stack
            // lines on one graph.
            graph.lines.clear();
            ArrayList<LinePoint> points = graph.touchPoints;
            if (points != null)
                points.clear();
            graph.invalidate();

            // reset the horizontal axis
            activity.playTimeGraph.setStartDate(chart.startTime);
            activity.playTimeGraph.setEndDate(chart.endTime);

            // define the play-time chart color
            int playbackChartColor = activity.getColor(R.color.b0);

            LineDataSet set = new LineDataSet();
            set.strokeWidth = 2.0f;
            set.fillAlpha = 60;
            set.fill = true;
            set.color = playbackChartColor;

            // add the values to the play-time chart
            for (int i = 0; i < chart.dayCount; i++) {
                long dayStartTimeInMillis = ((DailyEntry) chart.entries.get(i)).startTime;
                long playTimeInSeconds = ((DailyEntry) chart.entries.get(i)).playTime;

                long dayEndTimeInMillis = dayStartTimeInMillis + 24 * 60 * 60 * 1000;
                // The interval is 24 hours divided by the day count. With 7 days it is 12,342,857
                // ms, and point i sits i intervals after that day's start.
                long timeIntervalInMillis = (dayEndTimeInMillis - dayStartTimeInMillis) / chart.dayCount;
                long valueUserDateTimeInMillis = dayStartTimeInMillis + (i * timeIntervalInMillis);

                // The y value is the day's whole minutes, taken from playTime.
                LinePoint p = new LinePoint(valueUserDateTimeInMillis, playTimeInSeconds);
                p.showDot = true;
                set.addPoint(p);

                String key =  "TimeInMillis " + dayStartTimeInMillis;
                android.icu.text.SimpleDateFormat sdf = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String sdfString = sdf.format(new Date(dayStartTimeInMillis)) + " ";
                // The stored minute count is split into hours and minutes for the log. 125 gives
                // 02:05:00, while 45 gives hr 0 and is logged in the short form 45:00.
                long hr = playTimeInSeconds/60;
                long min = playTimeInSeconds%60;
                long sec = 0L;
                sdfString += "Play Time ";
                sdfString += hr > 0?String.format("%02d:%02d:%02d", hr, min, sec):String.format("%02d:%02d", min, sec);
                String value = sdfString;
                Logger2.log(key, value);
            }
            activity.playTimeGraph.addLine(set);
            // Touching a point on this graph is handled by DelegatingHandler with code 1.
            activity.playTimeGraph.setOnLinePointTouchListener(new DelegatingHandler(activity, 1));
        } else if (parent.getId() == activity.launchCountSpinner.getId()) {
            GameModeHelper helper = activity.usageHelper;
            helper.second = activity.packageName;
            int days = dayCounts[position];
            UsageSummary summary = new UsageSummary();
            summary.dayCount = days;
            ArrayList<Integer> launchCounts = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            ArrayList<String> dayLabels = new ArrayList<>();
            ArrayList<LaunchEntry> entries = new ArrayList<>();
            DateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
            UsageStatsManager usageStats = (UsageStatsManager) ((Context) helper.first).getSystemService("usagestats");
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // A count of 0 means today only. The range starts at local midnight, and the count
            // becomes 1 so that exactly one window from midnight is queried.
            if (days == 0) {
                // start of today
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                calendar.add(Calendar.DATE, -days);
            }
            long rangeStart = calendar.getTimeInMillis();
            if (days == 0) {
                days = 1;
                summary.dayCount = days;
            }
            int maxLaunches = 0;
            long dayStart = rangeStart;

            // count the launches of the package for each day, ignoring repeats within 5 seconds
            for (int day = 0; day < days; day++) {
                long dayEnd = dayStart + 86400000L;
                Logger2.log("startMillis", String.valueOf(dayEnd));
                Logger2.log("dayEndTime", String.valueOf(dayEnd));
                UsageEvents events = usageStats.queryEvents(dayStart, dayEnd);
                UsageEvents.Event event = new UsageEvents.Event();
                // -1 means no launch counted yet. It is reset for each window, so the 5-second
                // spacing never carries across windows.
                long lastLaunch = -1L;
                int launches = 0;
                while (events.hasNextEvent()) {
                    events.getNextEvent(event);
                    try {
                        // A foreground event of the package counts if it is the first in the
                        // window or comes more than 5000 ms after the last counted launch. For
                        // example, events at 0 s, 3 s and 9 s count 2: 3 s is too close to 0 s,
                        // while 9 s is 9 s after 0 s.
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                                && (event.getPackageName() != null && event.getPackageName().equals((String) helper.second)
                                && (lastLaunch == -1L || event.getTimeStamp() - lastLaunch > 5000L))) {
                            launches++;
                            lastLaunch = event.getTimeStamp();
                        }
                    } catch (NullPointerException e) {
                        // When the check throws NullPointerException the event still counts, and
                        // lastLaunch becomes 0, so the next matching event passes the spacing
                        // test.
                        launches++;
                        lastLaunch = 0L;
                    }
                }
                maxLaunches = Math.max(maxLaunches, launches);
                Calendar labelDay = Calendar.getInstance();
                labelDay.add(Calendar.DATE, -day);
                String label = day == 0 ? "Today" : dayFormat.format(labelDay.getTime());
                entries.add(new LaunchEntry(dayStart, launches));
                launchCounts.add(launches);
                dayLabels.add(label);
                calendar.add(Calendar.DATE, -1);
                dayStart = dayEnd;
            }
            summary.maxValue = maxLaunches;
            summary.startTime = rangeStart;
            summary.endTime = now;
            summary.entries = entries;
            int size = launchCounts.size();
            int[] counts = new int[size];
            for (int i = 0; i < size; i++) {
                counts[i] = launchCounts.get(i);
            }
            // The per-day counts are kept as an int array, and their sum below becomes the
            // displayed total.
            summary.launchCounts = counts;
            int launchSum = 0;
            String[] labelArray = labels.toArray(new String[0]);
            String[] dayLabelArray = dayLabels.toArray(new String[0]);
            activity.launchData = summary;

            // set y axis of the launch-count chart
            activity.launchGraph.setMaxVerticalAxisValue(activity.launchData.maxValue + 10);

            // clear the launch-count line graph
            LineGraph graph = activity.launchGraph;
            graph.lines.clear();
            ArrayList<LinePoint> points = graph.touchPoints;
            if (points != null)
                points.clear();
            graph.invalidate();

            // reset the horizontal axis
            activity.launchGraph.setStartDate(summary.startTime);
            activity.launchGraph.setEndDate(summary.endTime);

            // define the launch-count chart color
            String packageName = activity.packageName;
            // The colour stays black unless the icon yields one, including when the package is not
            // found.
            int launchChartColor = Color.BLACK;
            try {
                PackageManager pm = activity.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Drawable icon = pm.getApplicationIcon(appInfo);
                Bitmap iconBitmap = DrawableUtils.toBitmap(icon);

                if (iconBitmap != null) {
                    t_2 generator = new t_2(iconBitmap);
                    ColorPalette palette = generator.a();
                    ColorSwatch swatch = (ColorSwatch) palette.dominantSwatch;
                    // The seed colour is the dominant swatch's rgb, or black when there is no
                    // dominant swatch.
                    int seedColor = swatch != null ? swatch.rgb : Color.BLACK;

                    // A seed that isDarkColor does not flag is used as is. Otherwise each getColor
                    // call passes the previous result as its fallback: LAST_RESORT with white,
                    // then ALTERNATE, then PREFERRED.
                    if (!PurchaseController.isDarkColor(seedColor)) {
                        launchChartColor = seedColor;
                    } else {
                        seedColor = palette.getColor(ColorTarget.LAST_RESORT, Color.WHITE);
                        seedColor = palette.getColor(ColorTarget.ALTERNATE, seedColor);
                        launchChartColor = palette.getColor(ColorTarget.PREFERRED, seedColor);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LineDataSet set = new LineDataSet();
            set.strokeWidth = 2.0f;
            set.fillAlpha = 60;
            set.fill = true;
            set.color = launchChartColor;

            // add the values to the launch-count chart
            for (int i = 0; i < summary.dayCount; i++) {
                long dayStartTimeInMillis = ((LaunchEntry) summary.entries.get(i)).getStartTime();
                long numLaunch = ((LaunchEntry) summary.entries.get(i)).getCount();

                long dayEndTimeInMillis = dayStartTimeInMillis + 24 * 60 * 60 * 1000;
                // The x positions are spread in the same way as on the play-time chart: 24 hours
                // divided by the day count, stepped i times from that day's start.
                long timeIntervalInMillis = (dayEndTimeInMillis - dayStartTimeInMillis) / summary.dayCount;
                long valueUserDateTimeInMillis = dayStartTimeInMillis + (i * timeIntervalInMillis);

                // The y value is that day's launch count.
                LinePoint p = new LinePoint(valueUserDateTimeInMillis, numLaunch);
                p.showDot = true;
                set.addPoint(p);

                String key =  "TimeInMillis " + dayStartTimeInMillis;
                android.icu.text.SimpleDateFormat sdf = new android.icu.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String sdfString = sdf.format(new Date(dayStartTimeInMillis)) + " Launch Count ";
                sdfString += numLaunch;
                String value = sdfString;
                Logger2.log(key, value);
            }
            activity.launchGraph.addLine(set);
            // Touching a point on this graph is handled by TypedHolder with code 2.
            activity.launchGraph.setOnLinePointTouchListener(new TypedHolder(activity, 2));
            int [] numLaunches = activity.launchData.launchCounts;
            // The displayed total is the sum of the per-day launch counts over the whole range.
            // With days=0 it is today's count since midnight.
            for (int value : numLaunches) {
                launchSum += value;
            }
            activity.launchCountText.setText(String.valueOf(launchSum));
        }
    }
}

/*
 * Static helpers for the media gallery and the recorder settings. parseDate turns digit timestamps
 * or text in any of datePatterns into a Date. formatDate and groupByDate turn dates and media
 * files back into display text and day-grouped lists. groupByDate reads each Video or Screenshot
 * file's modification time, buckets it by local day, and falls back to manualUtcDateFormat when
 * its formatter cannot be built or fails. getNetworkType returns the codes that
 * describeNetworkType labels. Parse and format failures go to ErrorReporter instead of being
 * thrown, and a failure while reporting is itself swallowed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import compat.ConnectionTypeResolver;
import groups.DateGroup;
import reporting.ErrorReporter;
import z.fragment.game_recorder.model.Screenshot;
import z.fragment.game_recorder.model.Video;

public abstract class MediaUtils {
    /**
     * Patterns are tried in order and the first that parses wins. DateFormat.parse accepts a
     * matching prefix and ignores trailing text, so forms with a zone and milliseconds come before
     * shorter ones; moving "yyyy-MM-dd" up would make it accept a full timestamp and drop its
     * time.
     */
    public static final String[] datePatterns = {
            "yyyyMMdd'T'HHmmss.SSSX",
            "yyyyMMdd'T'HHmmssX",
            "yyyyMMdd'T'HHmmss",
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy:MM:dd HH:mm:ss",
            "yyyy MM dd HH:mm:ss",
            "yyyyMMdd",
            "yyyy-MM-dd",
            "yyyy MM dd",
    };

    /**
     * Returns null for blank text and for text no pattern fits. Null input also gives null,
     * because the NullPointerException from trim is caught and recorded like any other failure.
     */
    public static Date parseDate(String dateStr) {
        try {
            dateStr = dateStr.trim();
            if (dateStr.isEmpty()) {
                return null;
            }

            // Exactly 13 digits is read as epoch milliseconds and exactly 10 as epoch seconds, so
            // "1000000000" becomes 1,000,000,000,000 ms. Other all-digit lengths, such as 8, go on
            // to the patterns, where "yyyyMMdd" can take them.
            if (dateStr.matches("\\d{13}")) {
                return new Date(Long.parseLong(dateStr));
            }

            if (dateStr.matches("\\d{10}")) {
                return new Date(Long.parseLong(dateStr) * 1000);
            }

            for (String pattern : datePatterns) {
                Locale locale = Locale.US;

                Date result = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them into the next year.
                    sdf.setLenient(false);
                    sdf.setTimeZone(TimeZone.getDefault());
                    result = sdf.parse(dateStr);
                } catch (ParseException ignored) {
                }
                if (result != null) {
                    return result;
                }

                // The default locale is tried only as a second pass, and only when it differs from
                // US, so for each pattern the US parse always comes first.
                if (!locale.equals(Locale.getDefault())) {
                    Locale locale2 = Locale.getDefault();
                    Date result2 = null;
                    try {
                        SimpleDateFormat sdf2 = new SimpleDateFormat(pattern, locale2);
                        sdf2.setLenient(false);
                        sdf2.setTimeZone(TimeZone.getDefault());
                        result2 = sdf2.parse(dateStr);
                    } catch (ParseException ignored) {
                    }
                    if (result2 != null) {
                        return result2;
                    }
                }
            }

        } catch (Throwable t) {
            try {
                ErrorReporter.getInstance().recordException(t);
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Returns 1 when the active network has transport 1 and 2 when it has transport 0; transport 1
     * is checked first, so a network with both reports 1. It returns 3 when there is no
     * ConnectivityManager, no capabilities or neither transport. describeNetworkType labels these
     * WiFi, Mobile Data and "~".
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(1)) return 1;
                if (capabilities.hasTransport(0)) return 2;
            }
        }
        return 3;
    }

    public static String describeNetworkType(int type) {
        if (type == 1) return "WiFi";
        if (type == 2) return "Mobile Data";
        return "~";
    }

    /**
     * Only the two listed codes get a label; any other value yields an empty string, as in
     * describeAudioSource.
     */
    public static String describeBits(int b) {
        if (b == 16) return "Single";
        if (b == 12) return "Double";
        return "";
    }

    public static String describeAudioSource(int a) {
        if (a == -1) return "Mute";
        if (a == 1) return "Microphone";
        if (a == 2) return "Internal";
        return "";
    }

    /**
     * Big-endian. b1 needs no mask because the shift by 24 discards its sign-extended bits, while
     * the others are masked so sign extension cannot set high bits. 0x01,0x02,0x03,0x04 gives
     * 0x01020304, and 0xFF,0xFF,0xFF,0xFE gives -2.
     */
    public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        return (b1 << 24) | ((b2 & 0xFF) << 16) | ((b3 & 0xFF) << 8) | (b4 & 0xFF);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        String targetName = serviceClass.getName();
        // Integer.MAX_VALUE sets no practical limit on the list, so a match is not lost to
        // truncation.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (targetName.equals(info.service.getClassName())) {
                // When ConnectionTypeResolver.isAtLeastOreo() holds, only a foreground instance counts.
                if (ConnectionTypeResolver.isAtLeastOreo() && !info.foreground) continue;
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh formatter is built per call: two-digit day, English short month, year and 24-hour
     * time. On failure the Date's own toString is returned.
     */
    public static String formatDate(Date date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            return sdf.format(date);
        } catch (Throwable t) {
            try {
                ErrorReporter.getInstance().recordException(t);
            } catch (Throwable ignored) {
            }
            return date.toString();
        }
    }

    // Groups media by day (newest first), each group preceded by a header entry.
    public static ArrayList groupByDate(List mediaFiles) {
        // Built inside a try, so a construction failure leaves dateFormatHolder null and every
        // header then uses manualUtcDateFormat.
        SimpleDateFormat dateFormatHolder = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            dateFormatHolder = sdf;
        } catch (Throwable t) {
            try {
                ErrorReporter.getInstance().recordException(t);
            } catch (Throwable ignored) {
            }
        }

        ArrayList<Object> groupedList = new ArrayList<>();
        // Reverse key order puts the newest day first. Keys are day-start times, so items from one
        // day share an entry and keep their input order within it.
        TreeMap<Long, List<Object>> groups = new TreeMap<>(Collections.reverseOrder());
        File file = null;

        for (Object obj : mediaFiles) {
            file = null;
            if (obj instanceof Video) file = new File(((Video) obj).path);
            else if (obj instanceof Screenshot) file = new File(((Screenshot) obj).path);

            // Objects that are neither Video nor Screenshot are dropped from the result.
            if (file == null) continue;
            // File.lastModified gives 0 for a missing file, so such items land in the epoch's day
            // group.
            long timeMillis = file.lastModified();
            long timestamp;

            try {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeMillis);
                // Zeroing the time fields in a default-zone Calendar gives local midnight, so
                // files from the same local day get the same key.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                timestamp = cal.getTimeInMillis();
            } catch (Throwable t) {
                try {
                    ErrorReporter.getInstance().recordException(t);
                } catch (Throwable ignored) {
                }
                long day = 24 * 60 * 60 * 1000L;
                // Fallback keys are UTC day starts, and floorDiv rounds negative times down. For
                // example, 90,000,000 ms gives 86,400,000, and -1 ms gives -86,400,000 rather than
                // 0.
                timestamp = Math.floorDiv(timeMillis, day) * day;
            }

            if (!groups.containsKey(timestamp)) {
                groups.put(timestamp, new ArrayList<>());
            }
            groups.get(timestamp).add(obj);
        }

        for (Map.Entry<Long, List<Object>> entry : groups.entrySet()) {
            long timestamp = entry.getKey();
            String dateStr;

            if (dateFormatHolder != null) {
                try {
                    dateStr = dateFormatHolder.format(new Date(timestamp));
                } catch (Throwable t) {
                    try {
                        ErrorReporter.getInstance().recordException(t);
                    } catch (Throwable ignored) {
                    }
                    dateStr = manualUtcDateFormat(timestamp);
                }
            } else {
                dateStr = manualUtcDateFormat(timestamp);
            }

            // Each header goes right before its own items, so the flat list reads header, items,
            // header, items; the DateGroup also receives the same item list.
            groupedList.add(new DateGroup(dateStr, entry.getValue()));
            groupedList.addAll(entry.getValue());
        }
        return groupedList;
    }

    /**
     * Renders dd/MM/yyyy in UTC with zero padding; day 5 of month 3 starts "05/03/".
     * Calendar.MONTH is zero-based, hence the +1.
     */
    private static String manualUtcDateFormat(long timestamp) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.setTimeInMillis(timestamp);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        StringBuilder sb = new StringBuilder(10);
        if (day < 10) sb.append('0');
        sb.append(day).append('/');
        if (month < 10) sb.append('0');
        sb.append(month).append('/');
        sb.append(year);
        return sb.toString();
    }
}

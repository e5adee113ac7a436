// Cut from src/unbuilt/java/unnamed/GameModeUtils.java, whose battery helpers (icon buckets, battery
// temperature), duration text and foreground check are built in src/main/java/unnamed/GameModeUtils.java.
// These are the merged library parts no built code calls (kotlinx-serialization JSON errors, zip
// inflate/deflate and little-endian I/O, MPEG-TS timestamp, Play Store intents, kotlinx-coroutines
// channels, ad fill config, DiffUtil Myers diff, Guava overflow checks, Room column index, WindowInsets
// type index, FCM notification delegation, the merged abstract instance methods and static fields) and
// the other version's insights-widget render (com.melbeto GamingInsightsWidget, MainActivity,
// AppListActivity, not in the build). Original class line and imports first, then the cut members
// verbatim in their order.
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.LruCache;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.fragment.game_launcher.fragment.mygames.AppListActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;
import com.melbeto.gamemode.widget.home.GamingInsightsWidget;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * An abstract base implementing PlaybackController. The instance methods at the end only return
 * false or null, do nothing, or stay abstract. The static helpers use no instance state.
 */
public abstract class GameModeUtils implements PlaybackController {
    /**
     * These static fields are set once in the static initializer. DEFAULT_OWNER_MARKER is also the
     * comparator that diff uses to sort its diagonals.
     */
    public static final ComparatorHolder DEFAULT_OWNER_MARKER;
    public static final AesGcmSivVariant NO_OWNER;
    public static final EmptyOwner EMPTY_OWNER;
    public static final ChannelRegistry CHANNEL_REGISTRY;
    public static final ChannelSettings CHANNEL_SETTINGS;

    public static final void throwTrailingComma(JsonWriter jsonWriter, String entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("Trailing comma before the end of JSON ");
        sb.append(entity);
        // position - 1 points the failure at the character before the writer's current position,
        // where the comma sits.
        jsonWriter.failAt(jsonWriter.position - 1, sb.toString(), "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    /**
     * Shortens long JSON input for error messages, and text under 200 characters is returned
     * whole. With offset -1, only the last 60 characters are kept, after a "....." marker.
     * Otherwise a window of 30 characters on each side of offset is cut out, with "....." on each
     * side that was trimmed. Example: length 500 and offset 100 give ".....", characters 70 to
     * 129, then ".....".
     */
    public static final CharSequence abbreviate(CharSequence charSequence, int offset) {
        charSequence.getClass();
        if (charSequence.length() < 200) {
            return charSequence;
        }
        if (offset == -1) {
            int length = charSequence.length() - 60;
            if (length <= 0) {
                return charSequence;
            }
            return "....." + charSequence.subSequence(length, charSequence.length()).toString();
        }
        int start = 0;
        int windowStart = offset - 30;
        int windowEnd = offset + 30;
        String str = ".....";
        // A window that reaches the start or end gets no marker on that side. At offset 20,
        // windowStart is -10, so the prefix is empty and the cut starts at 0.
        String prefix = windowStart <= 0 ? "" : str;
        if (windowEnd >= charSequence.length()) {
            str = "";
        }
        StringBuilder sb = new StringBuilder(prefix);
        if (windowStart >= 0) {
            start = windowStart;
        }
        int length2 = charSequence.length();
        // The end is clamped to the length, so a window past the text stays in bounds.
        sb.append(charSequence.subSequence(start, windowEnd > length2 ? length2 : windowEnd).toString());
        sb.append(str);
        return sb.toString();
    }

    /**
     * Loops because read may return fewer bytes than requested; each pass asks only for what
     * remains. If the stream ends first, the shortfall is logged and null is returned instead of a
     * partial array, so callers must check for null. A count of 0 returns an empty array without
     * reading.
     */
    public static byte[] readBytesFully(InputStream inputStream, int count) throws IOException {
        int offset = 0;
        byte[] bytes = new byte[count];
        while (offset < count) {
            int read = inputStream.read(bytes, offset, count - offset);
            if (read < 0) {
                Logger2.error(MessageFormatter.format(count, "Not enough bytes to read: "));
                return null;
            }
            offset += read;
        }
        return bytes;
    }

    /**
     * Inflates compressedSize bytes from the stream into a result of uncompressedSize bytes,
     * feeding the Inflater 2048-byte chunks. The loop stops when the inflater finishes, needs a
     * dictionary, or the counted bytes reach compressedSize. Success requires both an exact byte
     * count and a finished inflater; anything else throws IllegalStateException. The finally block
     * frees the inflater's native memory on every path.
     */
    public static byte[] inflate(FileInputStream fileInputStream, int compressedSize, int uncompressedSize) throws IOException {
        int totalBytesRead;
        Inflater inflater = new Inflater();
        try {
            byte[] result = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int outputOffset = 0;
            totalBytesRead = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                int read = fileInputStream.read(buffer);
                if (read < 0) {
                    StringBuilder sb = new StringBuilder("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected ");
                    sb.append(compressedSize);
                    sb.append(" bytes");
                    throw new IllegalStateException(sb.toString());
                }
                inflater.setInput(buffer, 0, read);
                try {
                    // inflate returns how many bytes it wrote, so adding the old offset gives the
                    // next write position; the remaining space, uncompressedSize - outputOffset,
                    // caps the output.
                    int inflated = inflater.inflate(result, outputOffset, uncompressedSize - outputOffset) + outputOffset;
                    totalBytesRead += read;
                    outputOffset = inflated;
                } catch (DataFormatException e) {
                    // Corrupt data is rethrown as an IllegalStateException carrying the same
                    // message.
                    throw new IllegalStateException(e.getMessage());
                }
            }
            if (totalBytesRead == compressedSize) {
                if (!inflater.finished()) {
                    throw new IllegalStateException("Inflater did not finish");
                }
                return result;
            }
            StringBuilder sb2 = new StringBuilder("Didn't read enough bytes during decompression. expected=");
            sb2.append(compressedSize);
            sb2.append(" actual=");
            sb2.append(totalBytesRead);
            throw new IllegalStateException(sb2.toString());
        } finally {
            inflater.end();
        }
    }

    /**
     * Returns -9223372036854775807 whenever fewer than 5 bytes remain at position or the checks
     * below rule the packet out. Callers must treat that value as "no timestamp".
     */
    public static long readTimestamp(BitReader bitReader, int position, int pid) {
        bitReader.seekBytes(position);
        if (bitReader.available() >= 5) {
            int header = bitReader.readInt();
            // Rejects the packet if bit 23 of the header is set, if the 13 bits starting at bit 8
            // differ from pid, if bit 5 is clear, if the next byte is below 7, or if the flags
            // byte after it lacks bit 4.
            if ((8388608 & header) != 0 || (2096896 & header) >> 8 != pid || (header & 32) == 0 || bitReader.peekByte() < 7) {
                return -9223372036854775807L;
            }
            // The byte after the 4-byte header is the length checked above. The byte after that is
            // a flags byte that must have bit 4 set, and at least 7 bytes must remain from it.
            bitReader.seekBytes(position + 5);
            if (bitReader.available() < 7 || (bitReader.peekByte() & 16) != 16) {
                return -9223372036854775807L;
            }
            bitReader.seekBytes(position + 6);
            byte[] bytes = new byte[6];
            bitReader.readBytes(bytes, 0, 6);
            // The result is the first 33 bits of the six bytes after the flags byte. Bytes 0 to 3
            // supply 32 bits and the top bit of byte 4 supplies the last one; the rest of byte 4
            // and all of byte 5 are ignored.
            return ((((long) (bytes[2] & 255)) << 9) | (((long) (bytes[0] & 255)) << 25) | (((long) (bytes[1] & 255)) << 17) | (((long) (bytes[3] & 255)) << 1) | (((long) (bytes[4] & 255)) >> 7));
        }
        // no timestamp could be read
        return -9223372036854775807L;
    }

    /**
     * Combines byteCount bytes with the first byte least significant; for example, bytes 0x34 then
     * 0x12 give 0x1234, which is 4660. Unlike readBytesFully, a short stream throws IOException
     * here instead of returning null.
     */
    public static long readLittleEndianLong(InputStream inputStream, int byteCount) throws IOException {
        byte[] bytes = readBytesFully(inputStream, byteCount);
        if (bytes == null) {
            throw new IOException("Not enough bytes to read: " + byteCount);
        }
        long value = 0;
        for (int index = 0; index < byteCount; index++) {
            value += ((long) (bytes[index] & 255)) << (index * 8);
        }
        return value;
    }

    /**
     * Reports a NaN or infinite number met while writing JSON as a writer failure, with the text
     * explaining why such values are refused.
     */
    public static final void throwNonFiniteNumber(JsonWriter jsonWriter, Number number) {
        StringBuilder sb = new StringBuilder();
        sb.append("Unexpected special floating-point value ");
        sb.append(number);
        sb.append(". By default, non-finite floating point values are prohibited because they do not conform JSON specification");
        JsonWriter.fail$default(jsonWriter, sb.toString(), 0, 2);
        throw null;
    }

    /**
     * Shows a placeholder while new data loads: each stat field reads "--" and the refreshing
     * string is passed in. It is rendered through the same updateWidget path as real data.
     */
    public static void showRefreshingWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        String string = context.getString(R.string.widget_refreshing);
        Objects.requireNonNull(string);
        updateWidget(context, appWidgetManager, widgetId, new WidgetInsights("--", "--", "--", "--", string, null, null, null, null, null, null, 2016));
    }

    /**
     * Renders one WidgetInsights into RemoteViews and pushes it with updateAppWidget. In order, it
     * picks the layout, adds a top-game icon and a bar chart, and sets the click targets. The icon
     * and chart are drawn once and kept in the LruCaches of GamingInsightsWidget. An unknown state
     * ordinal logs and returns before anything is pushed, so the widget keeps its previous views.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId, WidgetInsights widgetInsights) {
        InsightsState insightsState = widgetInsights.state;
        BaseBundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(widgetId);
        int minHeight = appWidgetOptions.getInt("appWidgetMinHeight", 0);
        // A minimum height from 1 to 104 picks the compact layout. A height of 0, which is also
        // the default when the option is missing, or 105 and above picks the full layout.
        boolean compact = 1 <= minHeight && minHeight < 105;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), compact ? R.layout.widget_gaming_insights_compact : R.layout.widget_gaming_insights);
        // Any state other than NONE sets the content and status views to visibility 8 and the
        // empty-state panel to 0; NONE does the reverse.
        boolean showEmptyState = insightsState != InsightsState.NONE;
        int iconVisibility = 8;
        remoteViews.setViewVisibility(R.id.widgetInsightsContent, showEmptyState ? 8 : 0);
        remoteViews.setViewVisibility(R.id.widgetInsightsEmptyState, showEmptyState ? 0 : 8);
        remoteViews.setViewVisibility(R.id.widgetInsightsStatus, showEmptyState ? 8 : 0);
        remoteViews.setTextViewText(R.id.widgetInsightsToday, widgetInsights.today);
        remoteViews.setTextViewText(R.id.widgetInsightsLaunches, widgetInsights.launches);
        remoteViews.setTextViewText(R.id.widgetInsightsTopGame, widgetInsights.topGame);
        remoteViews.setTextViewText(R.id.widgetInsightsWeekly, widgetInsights.weekly);
        remoteViews.setTextViewText(R.id.widgetInsightsStatus, widgetInsights.status);
        remoteViews.setTextViewText(R.id.widgetInsightsEmptyTitle, widgetInsights.emptyTitle);
        remoteViews.setTextViewText(R.id.widgetInsightsEmptyMessage, widgetInsights.emptyMessage);
        remoteViews.setTextViewText(R.id.widgetInsightsEmptyAction, widgetInsights.emptyAction);
        String topGamePackage = widgetInsights.topGamePackage;
        Bitmap cachedAppIcon;
        // Icons are cached by package name; a null or blank package gives no icon at all.
        if (topGamePackage != null && !CharUtils.isBlank(topGamePackage)) {
            LruCache iconCache = GamingInsightsWidget.iconCache;
            cachedAppIcon = (Bitmap) iconCache.get(topGamePackage);
            if (cachedAppIcon == null) {
                try {
                    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(topGamePackage);
                    // The icon is drawn into a square bitmap 42 dp wide and at least 1 pixel; for
                    // example, 126 px at density 3.0. Any failure while loading or drawing it is
                    // caught below.
                    int size = MathHelper.roundToInt(context.getResources().getDisplayMetrics().density * 42.0F);
                    if (size < 1) {
                        size = 1;
                    }
                    Bitmap iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    applicationIcon.setBounds(0, 0, size, size);
                    applicationIcon.draw(canvas);
                    iconCache.put(topGamePackage, iconBitmap);
                    cachedAppIcon = iconBitmap;
                } catch (Throwable th) {
                    // the icon is optional, so any failure just hides it
                    cachedAppIcon = null;
                }
            }
        } else {
            cachedAppIcon = null;
        }
        // The icon view gets visibility 0 only when an icon exists and the data view is shown;
        // otherwise it keeps 8.
        if (cachedAppIcon != null && !showEmptyState) {
            iconVisibility = 0;
        }
        remoteViews.setViewVisibility(R.id.widgetInsightsTopGameIcon, iconVisibility);
        if (cachedAppIcon != null) {
            remoteViews.setImageViewBitmap(R.id.widgetInsightsTopGameIcon, cachedAppIcon);
        }
        Bitmap widgetChartBitmap;
        // The compact layout and the empty state draw no chart, and an empty bars array gives none
        // either.
        if (!compact && !showEmptyState) {
            int[] bars = widgetInsights.bars;
            if (bars.length != 0) {
                if (bars.length > 7) {
                    // only the most recent seven values are charted
                    ArrayList<Integer> recentBars = new ArrayList<>(7);
                    for (int index = bars.length - 7; index < bars.length; index++) {
                        recentBars.add(Integer.valueOf(bars[index]));
                    }
                    bars = CollectionConversions.toIntArray(recentBars);
                }
                // The cache key is the values joined by commas; for example, [1, 4, 2] becomes
                // "1,4,2", so an identical series reuses the bitmap already drawn.
                StringBuilder keyBuilder = new StringBuilder();
                int count = 0;
                for (int value : bars) {
                    if (++count > 1) {
                        keyBuilder.append(",");
                    }
                    keyBuilder.append(String.valueOf(value));
                }
                String cacheKey = keyBuilder.toString();
                widgetChartBitmap = (Bitmap) GamingInsightsWidget.chartCache.get(cacheKey);
                if (widgetChartBitmap == null) {
                    float density = context.getResources().getDisplayMetrics().density;
                    // The chart is 118 by 27 dp, with the width at least 7 pixels (one per bar)
                    // and the height at least 1 pixel.
                    int width = MathHelper.roundToInt(118.0F * density);
                    if (width < 7) {
                        width = 7;
                    }
                    int height = MathHelper.roundToInt(27.0F * density);
                    if (height < 1) {
                        height = 1;
                    }
                    widgetChartBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(widgetChartBitmap);
                    Paint paint = new Paint(1);
                    float gap = 3.0F * density;
                    // The bars share the width left after the gaps. Example: at density 2.0 the
                    // width is 236 and the gap 6, so seven bars are (236 - 36) / 7, about 28.6 px
                    // each.
                    float barWidth = (width - (bars.length - 1) * gap) / bars.length;
                    Integer maxValue = IntArrays.maxOrNull(bars);
                    int scale;
                    // Heights are scaled to the largest value, taken as at least 1, so an all-zero
                    // or negative series does not divide by zero.
                    if (maxValue == null || (scale = maxValue) < 1) {
                        scale = 1;
                    }
                    float radius = density * 2.0F;
                    for (int index = 0; index < bars.length; index++) {
                        int value = bars[index];
                        float left = (barWidth + gap) * index;
                        paint.setColor(Color.argb(35, 255, 255, 255));
                        float right = left + barWidth;
                        float bottom = height;
                        canvas.drawRoundRect(left, 0.0F, right, bottom, radius, radius, paint);
                        // Each slot first gets a faint full-height track, then its value bar. The
                        // value bar is at least the corner radius tall, so a zero still shows a
                        // stub. Example: value 3 with a maximum of 6 fills half the height.
                        float barHeight = Math.max(radius, (float) value / scale * bottom);
                        // the latest value is highlighted
                        paint.setColor(index == bars.length - 1 ? Color.rgb(255, 195, 0) : Color.rgb(147, 181, 249));
                        canvas.drawRoundRect(left, bottom - barHeight, right, bottom, radius, radius, paint);
                    }
                    GamingInsightsWidget.chartCache.put(cacheKey, widgetChartBitmap);
                }
            } else {
                widgetChartBitmap = null;
            }
        } else {
            widgetChartBitmap = null;
        }
        remoteViews.setViewVisibility(R.id.widgetInsightsChart, widgetChartBitmap != null ? 0 : 8);
        if (widgetChartBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.widgetInsightsChart, widgetChartBitmap);
        }
        Intent intent = new Intent(context, GamingInsightsWidget.class);
        intent.setAction("com.melbeto.gamemode.widget.home.GAMING_INSIGHTS_REFRESH");
        intent.putExtra("appWidgetId", widgetId);
        // The request codes are the widget id for refresh, 20000 + id for the main screen and
        // 30000 + id for the empty-state action. This gives each widget and each target its own
        // PendingIntent instead of overwriting another.
        remoteViews.setOnClickPendingIntent(R.id.widgetInsightsRefresh, PendingIntent.getBroadcast(context, widgetId, intent, 201326592));
        Intent actionIntent = new Intent(context, MainActivity.class).setFlags(335544320);
        PendingIntent activity = PendingIntent.getActivity(context, 20000 + widgetId, actionIntent, 201326592);
        remoteViews.setOnClickPendingIntent(R.id.widgetInsightsTitle, activity);
        remoteViews.setOnClickPendingIntent(R.id.widgetInsightsStatus, activity);
        // Ordinal 0 keeps the main-screen intent for the empty-state action, 1 opens usage-access
        // settings for this package, and 2 opens AppListActivity.
        int ordinal = insightsState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                actionIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS").setData(Uri.parse("package:" + context.getPackageName()));
                actionIntent.setFlags(268435456);
            } else if (ordinal == 2) {
                actionIntent = new Intent(context, AppListActivity.class).setFlags(335544320);
            } else {
                Logger3.logUnknown();
                return;
            }
        }
        PendingIntent emptyStateActivity = PendingIntent.getActivity(context, 30000 + widgetId, actionIntent, 201326592);
        remoteViews.setOnClickPendingIntent(R.id.widgetInsightsEmptyAction, emptyStateActivity);
        remoteViews.setOnClickPendingIntent(R.id.widgetInsightsEmptyState, emptyStateActivity);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * Writes the low byteCount bytes of value, least significant first. For example, 4660 with
     * byteCount 2 writes 0x34 then 0x12; higher bytes are dropped.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((int) ((value >> (index * 8)) & 255));
        }
        outputStream.write(bytes);
    }

    /**
     * Two-byte form, so only the low 16 bits of value reach the stream.
     */
    public static void writeShortLittleEndian(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
        writeLittleEndian(byteArrayOutputStream, value, 2);
    }

    /**
     * Builds a Play Store details link with id and referrer, adds each other map entry as a query
     * parameter, and limits the VIEW intent to the store app's package. Entries named id or
     * referrer are skipped so they cannot duplicate those parameters, and a null map adds nothing.
     * Keys and values must be Strings, or the casts throw ClassCastException.
     */
    public static Intent createStoreIntent(String packageName, String referrer, Map map) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("play.google.com").path("store/apps/details").appendQueryParameter("id", packageName).appendQueryParameter("referrer", referrer);
        if (map != null) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                if (!key.equals("id") && !key.equals("referrer")) {
                    builder.appendQueryParameter(key, (String) entry.getValue());
                }
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW", builder.build());
        intent.setPackage("com.android.vending");
        return intent;
    }

    /**
     * Maps a capacity code and an overflow policy to a channel. Bit 0 of defaultsMask resets
     * capacity to 0, and bit 1 resets the policy to SUSPEND. Capacity -2 uses the default
     * capacity, -1 gives a one-slot DROP_OLDEST channel, 0 a rendezvous, Integer.MAX_VALUE an
     * unlimited channel, and any other value a buffer of that size. A non-SUSPEND policy turns
     * capacity 0 or -2 into a one-slot buffer with that policy.
     */
    public static RendezvousChannel createChannel(int capacity, int defaultsMask, BufferOverflow bufferOverflow) {
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        if ((defaultsMask & 2) != 0) {
            bufferOverflow = suspend;
        }
        if (capacity != -2) {
            if (capacity == -1) {
                if (bufferOverflow == suspend) {
                    return new BufferedChannel(1, BufferOverflow.DROP_OLDEST);
                }
                // Capacity -1 combined with any policy but SUSPEND is refused: a warning is logged
                // and null is returned.
                Logger2.warn("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                return null;
            } else if (capacity == 0) {
                if (bufferOverflow == suspend) {
                    return new RendezvousChannel(0);
                }
                return new BufferedChannel(1, bufferOverflow);
            } else if (capacity != Integer.MAX_VALUE) {
                if (bufferOverflow == suspend) {
                    return new RendezvousChannel(capacity);
                }
                return new BufferedChannel(capacity, bufferOverflow);
            }
            return new RendezvousChannel(Integer.MAX_VALUE);
        }
        if (bufferOverflow == suspend) {
            ChannelDefaults.defaults.getClass();
            return new RendezvousChannel(ChannelCapacity.defaultCapacity);
        }
        return new BufferedChannel(1, bufferOverflow);
    }

    /**
     * Follows the same id, referrer and extra-parameter rules through buildStoreUri, and adds an
     * overlay flag, the callerId and a fixed hsdp_caller_source extra. Unlike createStoreIntent,
     * map must not be null, because buildStoreUri iterates it directly.
     */
    public static Intent createOverlayStoreIntent(String packageName, String referrer, String callerId, Map map) {
        Intent intent = new Intent("android.intent.action.VIEW", buildStoreUri(packageName, referrer, map));
        intent.setPackage("com.android.vending");
        intent.putExtra("overlay", true);
        intent.putExtra("callerId", callerId);
        intent.putExtra("hsdp_caller_source", "hpoa");
        return intent;
    }

    /**
     * Unlike throwNonFiniteNumber, this returns the exception for the caller to throw. It appends
     * the output through abbreviate with -1, so output of 200 or more characters shows only its
     * last 60.
     */
    public static final JsonException nonFiniteValueException(Number number, String output) {
        StringBuilder sb = new StringBuilder();
        sb.append("Unexpected special floating-point value ");
        sb.append(number);
        sb.append(". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: ");
        sb.append(abbreviate(output, -1));
        return new JsonException(sb.toString());
    }

    /**
     * Uses the short path d instead of store/apps/details, with the same skipping of id and
     * referrer entries.
     */
    public static Uri buildStoreUri(String packageName, String referrer, Map map) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("play.google.com").path("d").appendQueryParameter("id", packageName).appendQueryParameter("referrer", referrer);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            if (!key.equals("id") && !key.equals("referrer")) {
                builder.appendQueryParameter(key, (String) entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Joins the message with an abbreviated view of the input around offset. A non-negative offset
     * also adds a position prefix; for example, offset 12 gives "Unexpected JSON token at offset
     * 12: ...". A negative offset adds no prefix, and -1 shows the tail of the input. getClass()
     * forces a NullPointerException for null input.
     */
    public static final JsonException jsonParseException(CharSequence charSequence, int offset, String message) {
        charSequence.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append("\nJSON input: ");
        sb.append(abbreviate(charSequence, offset));
        String fullMessage = sb.toString();
        if (offset >= 0) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Unexpected JSON token at offset ");
            sb3.append(offset);
            sb3.append(": ");
            sb3.append(fullMessage);
            fullMessage = sb3.toString();
        }
        return new JsonException(fullMessage);
    }

    /**
     * A null object, or a fill_definition matching no dramerex.zr0 constant (or matching
     * INVALID), yields null. A missing fill_definition is read as 0.
     */
    public static dramerex.hr3 parseFillConfig(JsonObject jsonObject) {
        Integer postThrottleNofills = null;
        if (jsonObject != null) {
            JsonElement jsonElement = jsonObject.get("fill_definition");
            dramerex.zr0 fillDefinition;
            // The code is compared with each constant's a field in declaration order, and the
            // first match wins.
            int asInt = jsonElement != null ? jsonElement.asInt() : 0;
            dramerex.zr0[] values = dramerex.zr0.values();
            int length = values.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    fillDefinition = null;
                    break;
                }
                dramerex.zr0 candidate = values[index];
                if (candidate.a == asInt) {
                    fillDefinition = candidate;
                    break;
                }
                index++;
            }
            if (fillDefinition == null) {
                fillDefinition = dramerex.zr0.INVALID;
            }
            if (fillDefinition == dramerex.zr0.INVALID) {
                return null;
            }
            JsonElement jsonElement2 = jsonObject.get("nofill_retention_time_ms");
            // Missing fields take defaults: retention 0 ms, callback delay 50 ms and nofills
            // before throttle 0. A missing post-throttle count stays null rather than becoming 0.
            long asLong = jsonElement2 != null ? jsonElement2.asLong() : 0;
            JsonElement jsonElement3 = jsonObject.get("callback_delay_ms");
            long asLong2 = jsonElement3 != null ? jsonElement3.asLong() : 50;
            JsonElement jsonElement4 = jsonObject.get("nofills_before_throttle");
            int asInt2 = jsonElement4 != null ? jsonElement4.asInt() : 0;
            JsonElement jsonElement5 = jsonObject.get("post_throttle_nofills_before_throttle");
            if (jsonElement5 != null) {
                postThrottleNofills = Integer.valueOf(jsonElement5.asInt());
            }
            TimeUnit2 timeUnit2 = TimeUnit2.MILLISECONDS;
            return new dramerex.hr3(asInt2, postThrottleNofills, ArgumentChecks.convert(asLong, timeUnit2), ArgumentChecks.convert(asLong2, timeUnit2), fillDefinition);
        }
        return null;
    }

    public static final void launchUndispatched(CoroutineScope coroutineScope, dramerex.fa fillContext, ContinuationRef continuationRef) {
        // Wraps fillContext and continuationRef in a block that is launched in the scope with the
        // default dispatcher and the UNDISPATCHED start mode.
        dramerex.h40 block = new dramerex.h40(fillContext, continuationRef, null);
        CoroutineLauncher.launch(coroutineScope, DispatcherDefault.DEFAULT, StartMode.UNDISPATCHED, block);
    }

    /**
     * A Myers diff with a middle-snake search. Ranges are popped from a stack, and where forward
     * and backward searches meet, the range is split at that snake. Each snake's diagonal is
     * recorded, and the parts before and after it are pushed back. Ranges without a snake go to a
     * pool and are reused as new range objects. The sorted diagonals and the final forward and
     * backward arrays go to DiffResult.
     */
    public static DiffResult diff(Coroutines callback) {
        int oldSize = callback.oldSize();
        int newSize = callback.newSize();
        ArrayList diagonals = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        DiffRange initialRange = new DiffRange();
        initialRange.beginA = 0;
        initialRange.endA = oldSize;
        initialRange.beginB = 0;
        initialRange.endB = newSize;
        stack.add(initialRange);
        // Both arrays are indexed by diagonal k plus center, so k runs from -center to center.
        // Example: sizes 3 and 4 give max (8 / 2) * 2 + 1 = 9 and center 4.
        int max = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[max];
        int center = max / 2;
        int[] backward = new int[max];
        ArrayList rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake snake;
            search: {
                if (range.sizeA() >= 1 && range.sizeB() >= 1) {
                    int sizeA = range.sizeA();
                    // Half the combined size bounds the number of rounds before the two searches
                    // must meet; sizes 3 and 4 allow d from 0 to 3.
                    int maxD = (range.sizeB() + sizeA + 1) / 2;
                    forward[1 + center] = range.beginA;
                    backward[1 + center] = range.endA;
                    for (int d = 0; d < maxD; d++) {
                        // forward pass, overlapping the backward pass only for odd deltas
                        boolean checkForward = Math.abs(range.sizeA() - range.sizeB()) % 2 == 1;
                        int delta = range.sizeA() - range.sizeB();
                        for (int k = -d; k <= d; k += 2) {
                            int startX;
                            int x;
                            // Taking diagonal k+1 keeps x, while taking k-1 adds one to x. The
                            // neighbour that has reached further wins, ties go to k-1, and the
                            // edge diagonals -d and d are forced.
                            if (k != -d && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                startX = forward[k - 1 + center];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + center];
                                x = startX;
                            }
                            // y follows from x and the diagonal: y - beginB equals (x - beginA) -
                            // k.
                            int y = x - range.beginA + range.beginB - k;
                            int startY = d != 0 && x == startX ? y - 1 : y;
                            // Matching items are then followed diagonally as far as they stay
                            // equal; that run is the snake.
                            while (x < range.endA && y < range.endB && callback.isEqual(x, y)) {
                                x++;
                                y++;
                            }
                            forward[k + center] = x;
                            if (checkForward) {
                                int backwardK = delta - k;
                                // The forward endpoint is compared with the backward search on
                                // diagonal delta - k. Only backward diagonals from the previous
                                // round, -d+1 to d-1, hold valid values.
                                if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[backwardK + center] <= x) {
                                    snake = new DiffSnake();
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reverse = false;
                                    break search;
                                }
                            }
                        }
                        // backward pass, overlapping the forward pass only for even deltas
                        boolean checkBackward = (range.sizeA() - range.sizeB()) % 2 == 0;
                        int backwardDelta = range.sizeA() - range.sizeB();
                        for (int k = -d; k <= d; k += 2) {
                            int startX;
                            int x;
                            if (k != -d && (k == d || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center];
                                x = startX - 1;
                            } else {
                                startX = backward[k + 1 + center];
                                x = startX;
                            }
                            int y = range.endB - (range.endA - x - k);
                            int startY = d != 0 && x == startX ? y + 1 : y;
                            // The comparison uses x - 1 and y - 1 because the backward search
                            // stands just after the items it checks.
                            while (x > range.beginA && y > range.beginB && callback.isEqual(x - 1, y - 1)) {
                                x--;
                                y--;
                            }
                            backward[k + center] = x;
                            if (checkBackward) {
                                int forwardK = backwardDelta - k;
                                if (forwardK >= -d && forwardK <= d && forward[forwardK + center] >= x) {
                                    snake = new DiffSnake();
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = startX;
                                    snake.endY = startY;
                                    snake.reverse = true;
                                    break search;
                                }
                            }
                        }
                    }
                }
                // Reached when either side of the range is empty or the rounds end without the
                // searches meeting; such a range is not split further.
                snake = null;
            }
            if (snake != null) {
                if (snake.size() > 0) {
                    int endY = snake.endY;
                    int startY = snake.startY;
                    int yDistance = endY - startY;
                    int endX = snake.endX;
                    int startX = snake.startX;
                    int xDistance = endX - startX;
                    // When the x and y spans differ, the snake includes one non-diagonal step. For
                    // a forward snake the diagonal starts one past that step on the longer axis: y
                    // + 1 if y moved further, otherwise x + 1. A reverse snake keeps its start,
                    // and equal spans are a pure diagonal of that length.
                    diagonals.add(yDistance != xDistance
                            ? snake.reverse ? new DiffEdit(startX, startY, snake.size()) : yDistance > xDistance ? new DiffEdit(startX, startY + 1, snake.size()) : new DiffEdit(startX + 1, startY, snake.size())
                            : new DiffEdit(startX, startY, xDistance));
                }
                // The part from the range's beginning to the snake's start is pushed as a new
                // range, taking a pooled object when one is available.
                DiffRange leftRange;
                if (rangePool.isEmpty()) {
                    leftRange = new DiffRange();
                } else {
                    leftRange = (DiffRange) rangePool.remove(rangePool.size() - 1);
                }
                leftRange.beginA = range.beginA;
                leftRange.beginB = range.beginB;
                leftRange.endA = snake.startX;
                leftRange.endB = snake.startY;
                stack.add(leftRange);
                // the popped range is reused as the part after the snake
                range.endA = range.endA;
                range.endB = range.endB;
                range.beginA = snake.endX;
                range.beginB = snake.endY;
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // Diagonals are found from the later parts of the sequences first, so they are sorted
        // before DiffResult uses them.
        Collections.sort(diagonals, DEFAULT_OWNER_MARKER);
        return new DiffResult(callback, diagonals, forward, backward);
    }

    /**
     * When condition is false, throws ArithmeticException whose message starts with "overflow: ",
     * the operation name and the left operand; MessageFormatter.formatRange completes it with
     * right.
     */
    public static void checkOverflow(String operation, int left, int right, boolean condition) {
        if (!condition) {
            StringBuilder sb = new StringBuilder();
            sb.append("overflow: ");
            sb.append(operation);
            sb.append("(");
            sb.append(left);
            sb.append(", ");
            throw new ArithmeticException(MessageFormatter.formatRange(sb, right, ")"));
        }
    }

    /**
     * Zero passes. A value of -3 named "count" fails with "count (-3) must be >= 0".
     */
    public static void checkNonNegativeInt(int value, String name) {
        if (value < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" (");
            sb.append(value);
            sb.append(") must be >= 0");
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Long counterpart of checkNonNegativeInt, with the same message form.
     */
    public static void checkNonNegativeLong(long value, String name) {
        if (value < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" (");
            sb.append(value);
            sb.append(") must be >= 0");
            throw new IllegalArgumentException(sb.toString());
        }
    }

    public static void checkRoundingNecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Compresses at level 1, the fastest standard level. Closing the stream in try-with-resources
     * writes the final compressed data before toByteArray reads it. DeflaterOutputStream does not
     * end a Deflater it was given, so the finally block frees it.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater)) {
            deflaterOutputStream.write(data);
        } finally {
            deflater.end();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Tries the plain name first, then the name wrapped in backticks, for cursors whose column
     * names keep the quoting. If neither exists, getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public static int resolveColumnIndex(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * Maps each single-bit type from 1 to 256 to its bit position 0 to 8; for example, 16 gives 4.
     * Any other value, including combined bits such as 3, logs a warning and returns 0, the same
     * as type 1.
     */
    public static int typeToIndex(int type) {
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 4) {
            return 2;
        }
        if (type == 8) {
            return 3;
        }
        if (type == 16) {
            return 4;
        }
        if (type == 32) {
            return 5;
        }
        if (type == 64) {
            return 6;
        }
        if (type == 128) {
            return 7;
        }
        if (type != 256) {
            Logger2.warn(MessageFormatter.format(type, "type needs to be >= FIRST and <= LAST, type="));
            return 0;
        }
        return 8;
    }

    public static void initNotificationDelegation(Context context) {
        // Runs only while the proxy_notification_initialized preference is false. The manifest
        // meta-data flag firebase_messaging_notification_delegation_enabled decides the setting,
        // and it defaults to true when the flag is absent or the package lookup fails.
        if (!Preconditions2.prefs(context).getBoolean("proxy_notification_initialized", false)) {
            boolean delegationEnabled = true;
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                delegationEnabled = true;
            }
            // Below Android Q nothing is configured. On Q and later, NotificationDelegateTask runs
            // on this thread with the completion source, and neither resulting task is kept.
            if (!PlatformVersion.isAtLeastQ()) {
                Tasks.forResult(null);
            } else {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                new NotificationDelegateTask(context, delegationEnabled, taskCompletionSource).run();
                taskCompletionSource.getTask();
            }
        }
    }

    /**
     * These instance defaults report false or do nothing until a subclass overrides them.
     */
    public boolean isEnabled() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public abstract boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

    public boolean onKeyUp(KeyEvent keyEvent) {
        return false;
    }

    public boolean isAttached() {
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public abstract void setPlaying(boolean playing);

    public abstract void reset();

    public void onFocusChanged(boolean focused) {
    }

    public abstract void setProgress(int progress);

    public abstract void setText(CharSequence charSequence);

    public Disposable createListener(KeyTemplate keyTemplate) {
        return null;
    }

    /**
     * Delegates to subscribeActual. A NullPointerException passes through unchanged; any other
     * Throwable is reported to ErrorHandler and rethrown wrapped in a NullPointerException that
     * carries it as the cause.
     */
    public void subscribe(SubscriberSink subscriberSink) {
        try {
            subscribeActual(subscriberSink);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            ErrorHandler.handle(th);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(SubscriberSink subscriberSink);

    public boolean isCancelled() {
        return false;
    }

    public abstract boolean isDisposed();

    public abstract void setEnabled(boolean enabled);

    public abstract int getCount();

    public abstract Context getContext();

    static {
        Class<ActivityTarget> activityTargetClass = ActivityTarget.class;
        Class<ReceiverTarget> receiverTargetClass = ReceiverTarget.class;
        // All five static fields are created once when the class loads, and DEFAULT_OWNER_MARKER
        // and NO_OWNER share the same variant byte.
        byte variant = 6;
        DEFAULT_OWNER_MARKER = new ComparatorHolder(variant);
        NO_OWNER = new AesGcmSivVariant("NO_OWNER", variant);
        EMPTY_OWNER = new EmptyOwner();
        CHANNEL_REGISTRY = new ChannelRegistry(activityTargetClass, receiverTargetClass, new ChannelPolicy((byte) 26));
        CHANNEL_SETTINGS = new ChannelSettings((byte) 25);
    }
}

/*
 * Bundles many small behaviours behind one class. The kind byte, fixed at construction, picks what
 * accept, apply and toString do, and many other interface methods return their argument or a
 * constant, or do nothing. Other methods render the network-health home-screen widget from a
 * NetworkHealthSnapshot, start its service, turn crash-settings JSON into CrashSettings and
 * assemble an OverlayConfig from stored preferences. They also encode HTTP protocol names as
 * length-prefixed bytes and compute tab-indicator rectangles. updateNetworkWidget uses
 * formatNetworkRate for both rate fields, encodeStringList builds on protocolNames, and
 * interpolateIndicatorBounds calls getTabRect for both ends of the move.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RemoteViews;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_mode.panel.ElneLorActivity;
import com.melbeto.gamemode.widget.home.NetworkHealthWidget;
import com.melbeto.gamemode.widget.home.NetworkHealthWidgetService;
import com.google.android.material.tabs.TabLayout;

import java.io.EOFException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHealthWidgetHelper
        implements PlaybackSeeker, ValueConsumer, ValueFunction, TimeProvider, SettingsParser, MessageTarget,
        FloatMapping, IntMapping, IndexMapping {

    /** Selects which behaviour this instance provides. */
    public final byte kind;

    public static NetworkHealthWidgetHelper fallbackInstance;
    public static NetworkHealthWidgetHelper defaultInstance;

    public NetworkHealthWidgetHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 7, which no switch below handles specially, so accept and apply take their
     * default branches and toString falls back to the superclass.
     */
    public NetworkHealthWidgetHelper(HelperOwner unused, int token) {
        this.kind = 7;
    }

    public NetworkHealthWidgetHelper(Object unused, byte kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 4, which, like 7, reaches only the default branches of accept, apply and
     * toString.
     */
    public NetworkHealthWidgetHelper(HelperRegistry unused, AppSupportHelper imp) {
        this.kind = 4;
    }

    @Override
    public long read(MediaInput cx) {
        return -1L;
    }

    @Override
    public void handleMessage(int id, Object returnObj) {
    }

    @Override
    public void reset() {
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock time, so successive values can jump backwards or forwards if the system clock
        // is changed.
        return System.currentTimeMillis();
    }

    @Override
    public SeekIndex createSeekIndex() {
        // Each call builds a new UnseekableIndex; startSeek below does nothing, so no seek state
        // is kept between calls.
        return new UnseekableIndex(-9223372036854775807L);
    }

    /**
     * Identity mapping; mapFloat and mapIndex below likewise return their argument unchanged.
     */
    @Override
    public int mapInt(int override) {
        return override;
    }

    @Override
    public void startSeek(long retentionPeriod) {
    }

    @Override
    public float mapFloat(float maxEntries) {
        return maxEntries;
    }

    @Override
    public int mapIndex(int maxChannels) {
        return maxChannels;
    }

    public boolean shouldSkipMethod(Method m) {
        return false;
    }

    /**
     * Throws AssertionError, an unchecked Error, so none of the declared checked exceptions is
     * ever thrown from here.
     */
    public Object invokeUnsupported(Method m, Object p1, Object[] p2) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        throw new AssertionError();
    }

    /**
     * Turns the zero-based index into a one-based label: p1 = 0 gives "parameter #1", p1 = 2 gives
     * "parameter #3".
     */
    public String describeParameter(Method m, int p1) {
        return "parameter #" + (p1 + 1);
    }

    @Override
    public void accept(Object pv) {
        // Kind 19 treats the value as a long[] sample set; every other kind casts it to Throwable.
        switch (kind) {
            case 19: {
                long[] samples = (long[]) pv;
                SyncState state = TimeSyncManager.state;
                AtomicLong referenceTime = (AtomicLong) state.referenceTime;
                // The sample array must hold at least eight entries, since indexes 3 and 7 are
                // read. The reference time becomes samples[3] plus the computed offset, so
                // samples[3] = 1000 with offset 25 stores 1025.
                long offset = SyncState.computeOffset(samples);
                referenceTime.set(samples[3] + offset);
                ((AtomicLong) state.referenceElapsed).set(samples[7]);
                // Runs only after both AtomicLongs have been set, so the time and elapsed pair is
                // complete when the sync is reported.
                TimeSyncManager.onSynced();
                break;
            }
            default: {
                Throwable error = (Throwable) pv;
                SyncLog instance = SyncLog.instance;
                break;
            }
        }
    }

    @Override
    public CrashSettings parseSettings(AppSupportHelper appProperties, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);

        GradientTypeAdapter sessionData;
        if (json.has("session")) {
            int maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionData = new GradientTypeAdapter(maxCustomExceptionEvents);
        } else {
            // With no "session" object, the limit is read from an empty JSONObject, which always
            // yields the default of 8.
            int maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
            sessionData = new GradientTypeAdapter(maxCustomExceptionEvents);
        }

        // "features" is required: getJSONObject throws JSONException when it is absent, so the
        // whole parse fails.
        JSONObject featureFlagJson = json.getJSONObject("features");
        // Report collection defaults to on, while ANR and build-ID collection default to off.
        boolean captureReportData = featureFlagJson.optBoolean("collect_reports", true);
        boolean collectAnrs = featureFlagJson.optBoolean("collect_anrs", false);
        boolean collectBuildIds = featureFlagJson.optBoolean("collect_build_ids", false);
        SortOrder featureFlagData = new SortOrder(captureReportData, collectAnrs, collectBuildIds, (byte) 2);

        // An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds in
        // milliseconds, so the default 3600 gives now + 3,600,000. The cast to long before
        // multiplying keeps large durations from overflowing int.
        long expiresAt =
                json.has("expires_at")
                        ? json.optLong("expires_at")
                        : (long) cacheDuration * 1000 + System.currentTimeMillis();

        return new CrashSettings(
                expiresAt,
                sessionData,
                featureFlagData,
                onDemandUploadRatePerMinute,
                onDemandBackoffBase,
                onDemandBackoffStepDurationSeconds);
    }

    @Override
    public Object apply(Object obj) {
        // Kind 20 renders an InetAddress as its textual IP address. Kind 22 builds a source
        // pipeline from a string id. Every other kind picks the middle sample from a list of
        // long[] entries.
        switch (kind) {
            case 20: {
                return ((InetAddress) obj).getHostAddress();
            }
            case 22: {
                String id = (String) obj;
                int bufferSize = FlowSource.bufferSize;
                TextFormatter.requireNonNull(id, "item is null");
                JustSource justSource = new JustSource(id);
                // The single-item source is wrapped in CountedSource with a count of 5 and
                // transformed through an AppSupportHelper of kind 21 built from this instance. The
                // result is then wrapped by a SourceOperator of kind 2 and mapped through an
                // AppSupportHelper of kind 22.
                FlowSource countedSource =
                        new CountedSource(justSource, 5L).transform(new AppSupportHelper(this, (byte) 21));
                SourceOperator operator = new SourceOperator(countedSource, (byte) 2);
                AppSupportHelper mapper = new AppSupportHelper((byte) 22);
                return new MappingSource(operator, mapper, (byte) 1);
            }
            default: {
                List netData = (List) obj;
                // Sorts the caller's list in place, so the list passed in is reordered as a side
                // effect.
                Collections.sort(netData, new ComparatorHolder((byte) 15));
                SyncLog instance = SyncLog.instance;
                Arrays.toString((long[]) netData.get(netData.size() / 2));
                // Returns the element at size / 2 under the comparator's order: index 2 for five
                // samples, and also index 2, the upper of the two middle entries, for four. An
                // empty list throws IndexOutOfBoundsException.
                return (long[]) netData.get(netData.size() / 2);
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            // Kind 14 reports a fixed name; all other kinds fall back to Object's default
            // class-and-hash string.
            case 14:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    /** Returns the names of the given protocols, leaving out HTTP/1.0. */
    public static ArrayList protocolNames(List protocolList) {
        Iterable protocols = (Iterable) protocolList;
        ArrayList filtered = new ArrayList();

        // Drops HTTP_1_0 by identity comparison; every element must be an HttpProtocol or the cast
        // throws ClassCastException.
        for (Object protocol : protocols) {
            if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }

        Iterable filteredProtocols = (Iterable) filtered;
        // Initial capacity comes from CollectionSizes.sizeOrDefault on the filtered list, with 10
        // passed as its default.
        ArrayList names = new ArrayList(CollectionSizes.sizeOrDefault(filteredProtocols, 10));

        for (Object protocol : filteredProtocols) {
            names.add(((HttpProtocol) protocol).protocolName);
        }

        return names;
    }

    /** Packs the protocol names into one byte array, each name prefixed with its length. */
    public static byte[] encodeStringList(List protocolList) throws EOFException {
        DataBuffer sink = new DataBuffer();
        Iterator<?> iterator = protocolNames(protocolList).iterator();

        // Each name is written as one length byte followed by its UTF-8 text, so ["h2",
        // "http/1.1"] becomes 2 'h' '2' 8 'h' 't' 't' 'p' '/' '1' '.' '1'. The length is the
        // String's char count, which matches the byte count only for ASCII names.
        while (iterator.hasNext()) {
            String proto = (String) iterator.next();
            sink.writeByte(proto.length());
            sink.writeUtf8(proto);
        }

        // Reads sink.size bytes, which is everything written in the loop above.
        return sink.readByteArray(sink.size);
    }

    /** Formats a transfer rate, or returns a placeholder when the rate is unknown; negative rates show as zero. */
    public static String formatNetworkRate(Context context, Long rate) {
        long num;
        if (rate == null) {
            return context.getString(R.string.widget_value_unavailable);
        }
        long safeRate = rate;
        // A negative rate is clamped to zero, so -5 is displayed the same as 0. Any other value is
        // passed through Formatter.formatShortFileSize and inserted into the rate format string.
        if (safeRate < 0) {
            num = 0L;
        } else {
            num = safeRate;
        }
        String string = context.getString(R.string.widget_network_rate_format, Formatter.formatShortFileSize(context, num));
        return string;
    }

    public static OverlayConfig buildOverlayState(
            AppPreferences appPreferences,
            String targetOverride) {
        // Taken once at the start and stored in the resulting OverlayConfig.
        long currentTimeMillis = System.currentTimeMillis();
        // Null or blank overrides become null, so the stored activeOverlayTargetPackage preference
        // is consulted instead.
        if (targetOverride == null || CharUtils.isBlank(targetOverride)) {
            targetOverride = null;
        }
        String string = targetOverride;
        if (string == null) {
            // Fall back to the stored overlay target when no usable override is given.
            string = ((SharedPreferences) appPreferences.getPermissions().preferences)
                    .getString("activeOverlayTargetPackage", null);
            // A blank stored value is also treated as no target, which leaves gameProfile null
            // below.
            if (string == null || CharUtils.isBlank(string)) {
                string = null;
            }
        }
        boolean isDirectLaunchEnabled = appPreferences.getPermissions().isDirectLaunchEnabled();
        // A profile exists only when a non-blank target was found; without one, all eight
        // ProfileSettings toggles are false.
        GameProfile gameProfile = string != null ? new GameProfile(string) : null;
        // Smart start needs direct launch enabled, a target package and the
        // enableEngineSmartStarter preference, which counts as true when unset.
        boolean z3 = isDirectLaunchEnabled
                && string != null
                && ((SharedPreferences) appPreferences.getPermissions().preferences)
                        .getBoolean("enableEngineSmartStarter", true);
        // A fixed color is parsed as the default when no engineStartUpColor is stored;
        // gamePanelShowHideType likewise defaults to 0 below.
        int i = ((SharedPreferences) appPreferences.getPermissions().preferences)
                .getInt("engineStartUpColor", Color.parseColor("#93b5f9"));
        ProfileSettings profileSettings = gameProfile == null
                ? new ProfileSettings(false, false, false, false, false, false, false, false)
                : new ProfileSettings(gameProfile.doNotDisturb, gameProfile.blockNotifications,
                        gameProfile.lockBrightness, gameProfile.lockRotation, gameProfile.boostMemory,
                        gameProfile.blockCalls, gameProfile.muteSounds, gameProfile.keepScreenOn);
        return new OverlayConfig(
                string,
                isDirectLaunchEnabled,
                z3,
                i,
                profileSettings,
                currentTimeMillis,
                ((SharedPreferences) appPreferences.getPermissions().preferences).getInt("gamePanelShowHideType", 0));
    }

    /**
     * Reports every text as non-empty, whatever is passed in.
     */
    public boolean isEmptyText(CharSequence sendFlow) {
        return false;
    }

    public static void updateNetworkWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            NetworkHealthSnapshot data) {
        // A fresh RemoteViews is built on each call and pushed in full, so every text, progress
        // value and click target must be set here.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_network_health);
        int i2 = data.networkType;
        Number number = data.pingMs;
        Number number2 = data.jitterMs;
        Long l = data.downloadRate;
        Long rxRate = data.uploadRate;
        // A snapshot networkType of 0 is replaced by the type MediaUtils.currentNetworkType
        // reports for the device now.
        int i3 = i2 == 0 ? MediaUtils.currentNetworkType(context) : i2;
        remoteViews.setTextViewText(R.id.widgetNetworkType, MediaUtils.networkTypeLabel(i3));
        // Ping and jitter are truncated to whole milliseconds by intValue. A null value shows the
        // widget_value_unavailable text.
        remoteViews.setTextViewText(R.id.widgetNetworkPing,
                number != null
                        ? context.getString(R.string.widget_network_ms_format, Integer.valueOf(number.intValue()))
                        : context.getString(R.string.widget_value_unavailable));
        remoteViews.setTextViewText(R.id.widgetNetworkJitter,
                number2 != null
                        ? context.getString(R.string.widget_network_ms_format, Integer.valueOf(number2.intValue()))
                        : context.getString(R.string.widget_value_unavailable));
        remoteViews.setTextViewText(R.id.widgetNetworkDown, formatNetworkRate(context, l));
        remoteViews.setTextViewText(R.id.widgetNetworkUp, formatNetworkRate(context, rxRate));
        // The quality bar is 100 minus the ping clamped by BaseTask.clamp to 0..100, so a 30 ms
        // ping gives 70 and a 250 ms ping gives 0. An unknown ping also gives 0, and jitter plays
        // no part.
        remoteViews.setProgressBar(R.id.widgetNetworkQuality, 100,
                number != null ? 100 - BaseTask.clamp(number.intValue(), 0, 100) : 0, false);

        Intent intent = new Intent(context, NetworkHealthWidget.class);
        intent.setAction("com.melbeto.gamemode.widget.home.NETWORK_HEALTH_REFRESH");
        intent.putExtra("appWidgetId", appWidgetId);
        // appWidgetId serves as the request code, so each widget instance gets its own broadcast
        // carrying its own id extra. FLAG_UPDATE_CURRENT refreshes that extra on an existing
        // PendingIntent, and FLAG_IMMUTABLE stops the receiving side from altering it.
        remoteViews.setOnClickPendingIntent(R.id.widgetNetworkRefresh, PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent intent3 = new Intent(context, ElneLorActivity.class);
        intent3.setFlags(335544320);
        // The same request code does not clash with the refresh broadcast, because activity and
        // broadcast PendingIntents are distinct.
        remoteViews.setOnClickPendingIntent(R.id.widgetNetworkTitle, PendingIntent.getActivity(
                context,
                appWidgetId,
                intent3,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Best-effort start of the network-health service; any failure to start it is ignored.
     */
    public static void startWidgetService(Context context, String action) {
        Intent intent = new Intent(context, NetworkHealthWidgetService.class);
        intent.setAction(action);
        try {
            // prepare runs before the start request. Any Throwable from it or from the start is
            // swallowed.
            NetworkHealthWidgetService.Companion.prepare(context);
            // From API 26 the start goes through ServiceStarter.startForeground, since the
            // platform limits plain startService calls from the background there. Older versions
            // use startService directly.
            if (Build.VERSION.SDK_INT >= 26) {
                ServiceStarter.startForeground(context, intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable e) {
        }
    }

    public static boolean isDalvikRuntime() {
        // Exact, case-sensitive match on the java.vm.name property. A missing property gives
        // false, because equals is called on the literal.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * A null view yields an empty rect at the origin. If the indicator isn't full width and the
     * view is a TabItemView, the rect is centred on the view and sized to its content, at least 24
     * dp wide. Otherwise the view's full bounds are used.
     */
    public static RectF getTabRect(
            TabLayout tabLayout,
            View tabView) {
        RectF showContentSize;
        if (tabView == null) {
            return new RectF();
        } else if (!tabLayout.tabIndicatorFullWidth && (tabView instanceof TabItemView)) {
            TabItemView tabViewContentView = (TabItemView) tabView;
            int rightContentWidth = tabViewContentView.getContentWidth();
            int rightContentHeight = tabViewContentView.getContentHeight();
            int minRippleSize = ((int) ForegroundNotifier.dpToPx(tabViewContentView.getContext(), 24));
            int contentWidth = (rightContentWidth < minRippleSize ? minRippleSize : rightContentWidth);
            // Integer halving truncates, so odd sizes lose a pixel: a content width of 49 gives lw
            // = 24 and a rect 48 pixels wide.
            int center = (tabViewContentView.getLeft() + tabViewContentView.getRight()) / 2;
            int h = ((tabViewContentView.getTop() + tabViewContentView.getBottom()) / 2);
            int lw = (contentWidth / 2);
            int lh = (h - (rightContentHeight / 2));
            int rh = (h + (rightContentHeight / 2));
            showContentSize = new RectF((center - lw), lh, (center + lw), rh);
        } else {
            RectF rectF = new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
            showContentSize = rectF;
        }
        return showContentSize;
    }

    /**
     * A single straight segment starting at x = width, y and ending at endX, endY.
     */
    public static Path createLinePath(float width, float y, float endX, float endY) {
        Path path = new Path();
        path.moveTo(width, y);
        path.lineTo(endX, endY);
        return path;
    }

    public void interpolateIndicatorBounds(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float startCenter,
            Drawable indicator) {
        // Only the left and right edges move, each blended by startCenter between the two tab
        // rects through Interpolation.lerp. Top and bottom are copied from the drawable's current
        // bounds.
        RectF startTab = getTabRect(tabLayout, startTitle);
        RectF endTab = getTabRect(tabLayout, endTitle);
        indicator.setBounds(
                Interpolation.lerp(
                                (int) startTab.left,
                                startCenter,
                                (int) endTab.left),
                indicator.getBounds().top,
                Interpolation.lerp(
                                (int) startTab.right,
                                startCenter,
                                (int) endTab.right),
                indicator.getBounds().bottom);
    }
}

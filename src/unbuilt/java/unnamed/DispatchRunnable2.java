/*
 * Runs one action per instance, chosen by a kind byte, so many small deferred tasks can share one
 * Runnable class that is posted to handlers or executors. run() switches on kind, casts target and
 * argument to the types that branch expects, and then acts: it forwards to callbacks, runs tasks
 * under guards or trace sections, updates shared state under locks, fills results or failures into
 * completion handles, or refreshes views. Kind 8 posts a new instance with kind 9, so a device
 * route change found in one place is handled on the handler's thread. Whoever creates an instance
 * must pair the target and argument types with the kind, or run() throws ClassCastException.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.icu.text.SimpleDateFormat;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Trace;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.billing.BillingActivity;
import com.melbeto.gamemode.fragment.game_activity.activity.GameActivityDetailActivity;
import com.melbeto.gamemode.service.elnelor.ping.PingStats;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case falls to the default branch,
     * which expects a String target and an ExecutableTask argument.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable2(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // These locals are shared across branches: installDate stays null in kind 24 if the
        // package lookup fails, index starts at -1 for kinds 21 and 26, and reportDiscontinuity
        // starts true for kind 21.
        String installDate = null;
        int index = -1;
        boolean reportDiscontinuity = true;
        switch (kind) {
            case 0:
                ((CollectionTarget) target).addAll((ImmutableCollection) this.argument);
                return;
            case 1:
                {
                    RequestCallback callback = (RequestCallback) target;
                    FinishedRequest request = (FinishedRequest) this.argument;
                    // Exceptions from the observer are logged and swallowed, so a failing callback
                    // does not propagate into the thread running this task.
                    try {
                        callback.onRequestFinished(request);
                    } catch (Exception e) {
                        Log.e("HttpEngineWrapper", "Exception thrown from observation task", e);
                    }
                    return;
                }
            case 2:
                {
                    ExecutionGuard guard = (ExecutionGuard) target;
                    Runnable runnable = (Runnable) this.argument;
                    // The finally block releases the guard even when the runnable throws; the
                    // exception still propagates after the release.
                    try {
                        runnable.run();
                    } finally {
                        guard.release();
                    }
                    return;
                }
            case 3:
                {
                    AppOpenAdsHolder holder = (AppOpenAdsHolder) target;
                    holder.adsData = (dramerex.sk) this.argument;
                    // Clears the loading flag together with storing the data, and records the load
                    // time in milliseconds since the epoch.
                    holder.loading = false;
                    holder.loadTime = System.currentTimeMillis();
                    return;
                }
            case 4:
                {
                    BackgroundTask task = (BackgroundTask) target;
                    Integer progress = (Integer) this.argument;
                    // Progress is dropped once the task is cancelled.
                    if (!task.cancelled) {
                        task.onProgressUpdate(progress);
                    }
                    return;
                }
            case 5:
                {
                    Context context = (Context) target;
                    AudioCallback callback = (AudioCallback) this.argument;
                    // The static AudioManager is set before onReady, so the callback can rely on
                    // it being present.
                    CoroutineLauncher.audioManager = (AudioManager) context.getSystemService("audio");
                    callback.onReady();
                    return;
                }
            case 6:
                {
                    Controller controller = (Controller) target;
                    PlayerEvent event = (PlayerEvent) this.argument;
                    PlayerHolder holder = controller.playerHolder;
                    String tag = HandlerUtil.TAG;
                    holder.player.eventBus.dispatch(event);
                    return;
                }
            case 7:
                {
                    Controller controller = (Controller) target;
                    // Acquiring and releasing the argument's lock blocks until any thread
                    // currently holding it lets go, before the event is sent.
                    synchronized ((LockObject) this.argument) {}
                    PlayerHolder holder = controller.playerHolder;
                    String tag = HandlerUtil.TAG;
                    AnalyticsEventDispatcher dispatcher = holder.player.analytics;
                    dispatcher.sendEvent(dispatcher.generateEventTimesForPeriod(dispatcher.mediaPeriodQueueTracker.currentPeriod), 1013, new EventInvocation((byte) 4));
                    return;
                }
            case 8:
                {
                    ListViewRefs refs = (ListViewRefs) target;
                    AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                    // A null route means nothing is posted. Otherwise the device is handed on as
                    // kind 9, to be handled on refs.handler's thread.
                    if (routedDevice != null) {
                        ((Handler) refs.handler).post(new DispatchRunnable2(refs, routedDevice, (byte) 9));
                    }
                    return;
                }
            case 9:
                {
                    ListViewRefs refs = (ListViewRefs) target;
                    AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                    // Acts only with a session and a monitor, and only when the device differs
                    // from the last one seen. Storing it first makes repeated reports of the same
                    // device no-ops.
                    if ((Session) refs.session != null) {
                        AudioRouteMonitor monitor = ((Holder) ((EmojiHelperDelegate) refs.delegate).value).routeMonitor;
                        if (monitor != null && !device.equals((AudioDeviceInfo) monitor.lastDevice)) {
                            monitor.lastDevice = device;
                            Context context = monitor.context;
                            AudioAttributesHolder attributes = (AudioAttributesHolder) monitor.attributes;
                            List list = monitor.getDevices();
                            ImmutableList defaults = HdmiAudioHelper.DEFAULTS;
                            // Registering a null receiver only returns the current sticky HDMI
                            // plug intent, if any; no receiver stays registered.
                            monitor.applyCapabilities(HdmiAudioHelper.resolve(context,
                                    context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                    attributes, device, list));
                        }
                    }
                    return;
                }
            case 10:
                {
                    Transformer transformer = (Transformer) target;
                    // The mapped value is stored even when no notification follows.
                    Object result = transformer.value = ((Mapper) this.argument).apply(transformer.value);
                    Notifier notifier = new Notifier(transformer, result, (byte) 1);
                    LooperHolder looperHolder = (LooperHolder) transformer.handlerHolder;
                    // The Notifier is posted only while the looper's thread is alive; once that
                    // thread has ended, the new value is kept silently.
                    if (looperHolder.handler.getLooper().getThread().isAlive()) {
                        looperHolder.post(notifier);
                    }
                    return;
                }
            case 11:
                {
                    BaseActivity activity = (BaseActivity) target;
                    Intent intent = (Intent) this.argument;
                    int requestCode = BaseActivity.requestCode;
                    activity.beforeLaunch();
                    ActivityResultLauncher launcher = activity.activityLauncher;
                    // getClass() serves as a null check: a null launcher throws
                    // NullPointerException here, before launch.
                    launcher.getClass();
                    launcher.launch(intent);
                    return;
                }
            case 12:
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((BillingActivity) target, (String) this.argument, 0).show();
                return;
            case 13:
                {
                    KeyTemplate template = (KeyTemplate) target;
                    ThunkFunction thunk = (ThunkFunction) this.argument;
                    if (!((AtomicBoolean) template.cancelled).get()) {
                        thunk.invoke();
                    }
                    return;
                }
            case 14:
                {
                    DeferredProvider provider = (DeferredProvider) target;
                    ProvidedValue value = (ProvidedValue) this.argument;
                    // Provides a value once. The callback is taken and cleared and the value is
                    // set under the provider's lock, and the callback is invoked after the lock is
                    // released. A second call only logs.
                    if (provider.value == DeferredProvider.UNSET) {
                        ProviderCallback callback;
                        synchronized (provider) {
                            callback = provider.callback;
                            provider.callback = null;
                            provider.value = value;
                        }
                        callback.onProvided(value);
                    } else {
                        Logger2.log("provide() can be called only once.");
                    }
                    return;
                }
            case 15:
                {
                    ValueCollector collector = (ValueCollector) target;
                    ProvidedValue value = (ProvidedValue) this.argument;
                    synchronized (collector) {
                        // While values is still null, the provider itself is queued in pending;
                        // once the list exists, its resolved value is added directly. The lock
                        // keeps these two paths from interleaving.
                        if (collector.values == null) {
                            collector.pending.add(value);
                        } else {
                            collector.values.add(value.get());
                        }
                    }
                    return;
                }
            case 16:
                ((PreferenceWriter) target).put((String) this.argument, Boolean.FALSE);
                return;
            case 17:
                {
                    NamedThreadFactory2 factory = (NamedThreadFactory2) target;
                    Runnable runnable = (Runnable) this.argument;
                    // Priority and the optional StrictMode policy are applied to the current
                    // thread before the runnable runs, so they take effect on whichever thread
                    // executes this task.
                    android.os.Process.setThreadPriority(factory.priority);
                    StrictMode.ThreadPolicy policy = factory.threadPolicy;
                    if (policy != null) {
                        StrictMode.setThreadPolicy(policy);
                    }
                    runnable.run();
                    return;
                }
            case 18:
                {
                    Subscriber subscriber = (Subscriber) target;
                    androidx.media3.common.b item = (androidx.media3.common.b) this.argument;
                    Playlist playlist = subscriber.playlist;
                    // Does nothing for an empty playlist or a released subscriber. checkNotNull
                    // throws if the playlist has no timeline, and the subscriber is added to
                    // pending only after its subscription is created.
                    if (playlist.size != 0 && !subscriber.released) {
                        subscriber.subscription = playlist.createSubscription(Preconditions.checkNotNull(playlist.timeline), subscriber.callback, item, false);
                        playlist.pending.add(subscriber);
                    }
                    return;
                }
            case 19:
                {
                    DecoderInputBuffer buffer = (DecoderInputBuffer) target;
                    AnalyticsEvent event = (AnalyticsEvent) this.argument;
                    ((VideoFrameSink) buffer.sink).listener.onEvent(event);
                    return;
                }
            case 20:
                {
                    Callable callable = (Callable) target;
                    CompletableResult handle = (ResultHandle) ((EmojiHelperDelegate) this.argument).value;
                    try {
                        // A value from the callable completes the handle; any Exception is stored
                        // as its failure instead of propagating.
                        handle.setResult(callable.call());
                    } catch (Exception e) {
                        handle.setFailure(e);
                    }
                    return;
                }
            case 21:
                {
                    MediaControllerState state = (MediaControllerState) target;
                    UpdateEvent update = (UpdateEvent) this.argument;
                    // Updates are acknowledged in batches. For example, with pendingUpdates at 2,
                    // an update with ackCount 1 leaves 1 and only records its discontinuity; the
                    // next update with ackCount 1 reaches 0 and applies the playback info.
                    int pending = state.pendingUpdates -= update.ackCount;
                    // The discontinuity flag persists across partial updates, so a discontinuity
                    // reported by an earlier batch is still reported when the count reaches zero.
                    if (update.hasDiscontinuity) {
                        state.discontinuityReason = update.reason;
                        state.hasPendingDiscontinuity = true;
                    }
                    if (pending == 0) {
                        Timeline timeline = ((PlaybackInfo) update.playbackInfo).timeline;
                        // Moving from a non-empty to an empty timeline resets the masking index to
                        // -1 and the masking position to 0.
                        if (!state.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            state.maskingIndex = -1;
                            state.maskingPosition = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List list = Arrays.asList(((TimelineImpl) timeline).children);
                            // Each child timeline is assigned to the period holder at the same
                            // position, so the two lists must have equal length or checkState
                            // throws.
                            Preconditions.checkState(list.size() == state.periodHolders.size());
                            for (int k = 0; k < list.size(); k++) {
                                ((PeriodHolder) state.periodHolders.get(k)).timeline = (Timeline) list.get(k);
                            }
                        }
                        boolean hasChanged = state.hasPendingDiscontinuity;
                        long discontinuityPosition = -9223372036854775807L;
                        if (hasChanged) {
                            int bothEmpty = ((PlaybackInfo) update.playbackInfo).timeline.isEmpty() && state.playbackInfo.timeline.isEmpty() ? 1 : 0;
                            boolean samePeriod = ((PlaybackInfo) update.playbackInfo).periodId.matches(state.playbackInfo.periodId);
                            int samePosition = ((PlaybackInfo) update.playbackInfo).requestedPositionUs == state.playbackInfo.positionUs ? 1 : 0;
                            // No discontinuity is reported when both timelines are empty, or when
                            // the period is unchanged and the requested position equals the
                            // current position.
                            if (bothEmpty != 0 || samePeriod && samePosition != 0) {
                                reportDiscontinuity = false;
                            }
                            if (reportDiscontinuity) {
                                index = state.getCurrentIndex();
                                if (!timeline.isEmpty() && !((PlaybackInfo) update.playbackInfo).periodId.isAd()) {
                                    PlaybackInfo info = (PlaybackInfo) update.playbackInfo;
                                    MediaPeriodId period = info.periodId;
                                    long positionUs = info.requestedPositionUs;
                                    Object uid = period.uid;
                                    Window window = state.window;
                                    timeline.getPeriodByUid(uid, window);
                                    // For a content period, the window offset is added. For
                                    // example, a requested position of 5000000 us with an offset
                                    // of 1000000 us reports 6000000 us; ad periods and empty
                                    // timelines use the requested position unchanged.
                                    discontinuityPosition = positionUs + window.offsetUs;
                                } else {
                                    discontinuityPosition = ((PlaybackInfo) update.playbackInfo).requestedPositionUs;
                                }
                            }
                        } else {
                            // Without a pending discontinuity, index stays -1, reporting is off,
                            // and the initial position value is passed through.
                            index = -1;
                            reportDiscontinuity = false;
                        }
                        // The flag is cleared before the update is applied, so the next batch
                        // starts without a discontinuity.
                        state.hasPendingDiscontinuity = false;
                        state.updatePlaybackInfo((PlaybackInfo) update.playbackInfo, 1, reportDiscontinuity, state.discontinuityReason, discontinuityPosition, index, false);
                    }
                    return;
                }
            case 22:
                ((IntentHandler) target).handle((Intent) this.argument);
                return;
            case 23:
                {
                    NetworkHealthWidgetHelper helper = (NetworkHealthWidgetHelper) target;
                    String path = (String) this.argument;
                    helper.getClass();
                    // Only logs the path of the closed file; getClass() above throws if the helper
                    // is null.
                    AppLog.debug("ScreencastService", "File closed after writing: " + path);
                    return;
                }
            case 24:
                {
                    GameActivityDetailActivity activity = (GameActivityDetailActivity) target;
                    String packageName = (String) this.argument;
                    int requestCode = GameActivityDetailActivity.requestCode;
                    Context applicationContext;
                    AppDetails details = new AppDetails(applicationContext = activity.getApplicationContext());
                    details.packageName = packageName;
                    Object icon = details.loadIcon(packageName);
                    String label = activity.appInfoProvider.getLabel();
                    String versionName = details.getVersionName();
                    PackageManager packageManager = applicationContext.getPackageManager();
                    try {
                        String pkg = details.packageName;
                        pkg.getClass();
                        long firstInstallTime = packageManager.getPackageInfo(pkg, 0).firstInstallTime;
                        Date date = new Date(firstInstallTime);
                        // installDate stays null when the package is not found; the failure is
                        // only logged.
                        installDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    } catch (PackageManager.NameNotFoundException e) {
                        AppLog.debug("AppUtils", "Package not found: " + details.packageName);
                    }
                    Context detailsContext = details.context;
                    String sizeText;
                    // StorageStatsManager exists from API 26. Older releases get "Unknown."
                    // without querying, while newer ones start from "Unknown" and keep it if any
                    // step of the query throws.
                    if (Build.VERSION.SDK_INT < 26) {
                        sizeText = "Unknown.";
                    } else {
                        sizeText = "Unknown";
                        try {
                            String appPackageName = details.packageName;
                            ApplicationInfo applicationInfo = detailsContext.getPackageManager().getApplicationInfo(appPackageName, 0);
                            applicationInfo.getClass();
                            Object systemService = detailsContext.getSystemService("storagestats");
                            systemService.getClass();
                            StorageStatsManager manager = (StorageStatsManager) systemService;
                            UUID uuidForPath;
                            l1: {
                                try {
                                    // The labeled block uses the storage UUID of the files
                                    // directory when supported. If that is unsupported or throws,
                                    // it falls through to StorageManager.UUID_DEFAULT.
                                    if (ServiceCommands.supportsStorageUuid()) {
                                        Object systemService1 = detailsContext.getSystemService("storage");
                                        systemService1.getClass();
                                        uuidForPath = ((StorageManager) systemService1).getUuidForPath(detailsContext.getFilesDir());
                                        uuidForPath.getClass();
                                        break l1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                uuidForPath = StorageManager.UUID_DEFAULT;
                                uuidForPath.getClass();
                            }
                            StorageStats stats = manager.queryStatsForPackage(uuidForPath, appPackageName,
                                    UserHandle.getUserHandleForUid(applicationInfo.uid));
                            stats.getClass();
                            long appBytes = stats.getAppBytes();
                            long dataBytes = stats.getDataBytes();
                            long cacheBytes = stats.getCacheBytes();
                            ExecutorService executor = AppDetails.executor;
                            // Total size is app, data and cache bytes plus
                            // FlagDefaults.externalBytes for the package, formatted by
                            // AppDetails.formatSize.
                            sizeText = AppDetails.formatSize(appBytes + dataBytes + cacheBytes + FlagDefaults.externalBytes(appPackageName));
                        } catch (Exception e) {}
                    }
                    int color;
                    try {
                        PackageManager packageManager1 = activity.getPackageManager();
                        Bitmap bitmap = BitmapUtils.toBitmap(packageManager1.getApplicationIcon(packageManager1.getApplicationInfo(packageName,
                                128)));
                        if (bitmap != null) {
                            ContactsSource palette = new RecorderFrameListener(bitmap).generate();
                            Swatch swatch = (Swatch) palette.mainSwatch;
                            if (swatch != null) {
                                // Starts from the main swatch color, or the fixed default when
                                // there is no swatch or bitmap or the package cannot be found.
                                color = swatch.rgb;
                            } else {
                                color = -16777216;
                            }
                            // The fallback chain starts at -1 for the fallback key. Each higher
                            // ranked key is looked up afterwards and defaults to the previous
                            // result, so the first key present (preferred, secondary, fallback)
                            // wins.
                            if (ColorUtils.needsFallback(color)) {
                                int firstColor = palette.getColor(PaletteKeys.FALLBACK, -1);
                                int secondColor = palette.getColor(PaletteKeys.SECONDARY, firstColor);
                                color = palette.getColor(PaletteKeys.PREFERRED, secondColor);
                            }
                        } else {
                            color = -16777216;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        color = -16777216;
                    }
                    // Results are posted only if this thread was not interrupted and the activity
                    // is not destroyed, so no update reaches a finished screen.
                    if (!Thread.currentThread().isInterrupted() && !activity.destroyed) {
                        activity.handler.post(new AppInfoUpdate(activity, packageName, icon, label, versionName, installDate, sizeText, color));
                    }
                    return;
                }
            case 25:
                {
                    PopupHolder holder = (PopupHolder) target;
                    PopupWindow popup = (PopupWindow) this.argument;
                    // Dismisses only if the popup is still the current one, so a stale task cannot
                    // close a popup shown later.
                    if (holder.currentPopup == popup) {
                        popup.dismiss();
                    }
                    return;
                }
            case 26:
                {
                    GameLauncherStatsFragment fragment = (GameLauncherStatsFragment) target;
                    PingStats stats = (PingStats) this.argument;
                    // A null binding means the view is gone, and the stats are dropped.
                    if (fragment.binding != null) {
                        float avg = stats.averageMs;
                        NumberFormat format = new DecimalFormat("0.00");
                        int avgColor;
                        if (avg < 100.0F) {
                            avgColor = -16711936;
                        } else if (avg < 200.0F) {
                            avgColor = -256;
                        } else {
                            avgColor = -65536;
                        }
                        double avgD = avg;
                        double lossD = stats.packetLoss;
                        String quality;
                        // Quality rules: loss above 50 is Poor; otherwise loss above 20 or average
                        // above 200 is Fair; otherwise an average above 100 is Good, and anything
                        // lower is Excellent. For example, an average of 150 ms with 10 loss gives
                        // Good.
                        if (lossD > 50.0) {
                            quality = "Poor";
                        } else if (!(lossD > 20.0) && !(avgD > 200.0)) {
                            if (avgD > 100.0) {
                                quality = "Good";
                            } else {
                                quality = "Excellent";
                            }
                        } else {
                            quality = "Fair";
                        }
                        // The quality string becomes index 0 to 3, which picks its color; every
                        // quality produced above matches one case.
                        switch (quality) {
                            case "Excellent":
                                index = 0;
                                break;
                            case "Fair":
                                index = 1;
                                break;
                            case "Good":
                                index = 2;
                                break;
                            case "Poor":
                                index = 3;
                                break;
                            default:
                                break;
                        }
                        int qualityColor;
                        switch (index) {
                            case 0:
                                qualityColor = -16711936;
                                break;
                            case 1:
                                qualityColor = -23296;
                                break;
                            case 2:
                                qualityColor = -256;
                                break;
                            case 3:
                                qualityColor = -65536;
                                break;
                            default:
                                qualityColor = -16777216;
                                break;
                        }
                        FragmentBinding binding = fragment.binding;
                        binding.getClass();
                        binding.pingText.setText(fragment.getString(R.string.game_launcher_stats_ping_ms_format, format.format(avgD)));
                        FragmentBinding binding1 = fragment.binding;
                        binding1.getClass();
                        binding1.pingText.setTextColor(avgColor);
                        FragmentBinding binding2 = fragment.binding;
                        binding2.getClass();
                        binding2.minText.setText(fragment.getString(R.string.game_launcher_stats_min_ms_format, format.format(stats.minMs)));
                        FragmentBinding binding3 = fragment.binding;
                        binding3.getClass();
                        binding3.maxText.setText(fragment.getString(R.string.game_launcher_stats_max_ms_format, format.format(stats.maxMs)));
                        FragmentBinding binding4 = fragment.binding;
                        binding4.getClass();
                        // The latency badge uses the same 100 and 200 ms thresholds as the ping
                        // text color: below 100 is Low, below 200 is Medium, and anything else is
                        // High.
                        fragment.showBadge(binding4.latencyBadge, avg < 100.0F ? "Low" : avg < 200.0F ? "Medium" : "High", avgColor);
                        FragmentBinding binding5 = fragment.binding;
                        binding5.getClass();
                        fragment.showBadge(binding5.qualityBadge, quality, qualityColor);
                        FragmentBinding binding6 = fragment.binding;
                        binding6.getClass();
                        AppCompatRatingBar bar = binding6.ratingBar;
                        // The rating drops by 0.5 for each further 50 ms of average latency. For
                        // example, 120 ms gives 4.0 and 500 ms or more gives 0.0.
                        bar.setRating(avgD < 50.0 ? 5.0F
                                : avgD < 100.0 ? 4.5F
                                : avgD < 150.0 ? 4.0F
                                : avgD < 200.0 ? 3.5F
                                : avgD < 250.0 ? 3.0F
                                : avgD < 300.0 ? 2.5F
                                : avgD < 350.0 ? 2.0F : avgD < 400.0 ? 1.5F : avgD < 450.0 ? 1.0F : avgD < 500.0 ? 0.5F : 0.0F);
                        float rating = bar.getRating();
                        int ratingColor;
                        // 4.5 and above, 3.5 and above, and everything lower each get their own
                        // color. A 4.0 rating falls in the middle band.
                        if (rating >= 4.5F) {
                            ratingColor = -16711936;
                        } else if (rating >= 3.5F) {
                            ratingColor = -256;
                        } else {
                            ratingColor = -65536;
                        }
                        LayerDrawable progressDrawable = (LayerDrawable) bar.getProgressDrawable();
                        // Tints layers 1 and 2 of the bar's layer drawable with the rating color.
                        progressDrawable.getDrawable(1).setTint(ratingColor);
                        progressDrawable.getDrawable(2).setTint(ratingColor);
                    }
                    return;
                }
            case 27:
                {
                    ImageDownloader downloader = (ImageDownloader) target;
                    TaskCompletionSource source = (TaskCompletionSource) this.argument;
                    try {
                        // The download result completes the task source; any Exception from
                        // download is set as its failure instead.
                        source.setResult(downloader.download());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                    return;
                }
            default:
                {
                    String name = (String) target;
                    ExecutableTask task = (ExecutableTask) this.argument;
                    // The trace section is ended on both paths. If the task throws, a failure
                    // while ending the section is added as suppressed to the task's error, and the
                    // original error is rethrown.
                    UploadSinkLogger.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + name + " running callback");
                    try {
                        task.run();
                    } catch (Throwable e) {
                        try {
                            Trace.endSection();
                        } catch (Throwable e2) {
                            e.addSuppressed(e2);
                        }
                        throw e;
                    }
                    Trace.endSection();
                    return;
                }
        }
    }
}

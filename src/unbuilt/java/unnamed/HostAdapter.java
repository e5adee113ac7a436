/*
 * Implements many unrelated callback interfaces over a single delegate field whose type depends on
 * the constructor used. Each interface method casts delegate to the type it expects, such as the
 * network diagnosis activity, the DNS service, an action menu view, a body future, a crash
 * controller or a trim path list. A method whose expected type does not match what the instance
 * was built with fails with ClassCastException, so an instance is only usable for the callbacks
 * matching its delegate. Static helpers show system bars, build accessibility collection items and
 * turn analytics bundles into JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.result.ActivityResultRegistry;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.service.elnelor.dns.DNSService;
import com.melbeto.gamemode.service.elnelor.ping.PingStats;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class HostAdapter implements MenuModeCallback, LatencyTestListener, MenuPresenterCallback, RegistrySupplier, InstanceSupplier, BreadcrumbRegistrar, ProviderEngineFactory, AnalyticsEventSink, MediaViewListener, HttpCallback, DnsReadyListener, TimeLeftListener {
    /**
     * Fallback info factory for the kind-based constructor when the descriptor-based factory
     * cannot be loaded by reflection.
     */
    public static final GeneratedInfoFactory DEFAULT_HOLDER = new GeneratedInfoFactory((byte) 1);
    public static HostAdapter instance;
    /**
     * Object every callback casts to its own expected type; set by a constructor or replaced by
     * registerBreadcrumbReceiver.
     */
    public Object delegate;

    public HostAdapter(Context context) {
        this.delegate = zza.zza(context).zzb();
    }

    /**
     * Kind 7 makes the delegate a counter starting at zero, 12 an empty list (the list
     * applyTransforms reads), and any other kind a composite of the generated and descriptor info
     * factories.
     */
    public HostAdapter(byte kind) {
        switch (kind) {
            case 7:
                this.delegate = new AtomicInteger(0);
                return;
            case 12:
                this.delegate = new ArrayList<>();
                return;
            default: {
                // read so that the class is initialized
                ProtoRuntime runtime = ProtoRuntime.instance;
                InfoFactory descriptorFactory;
                // The descriptor factory is looked up reflectively; any exception, such as a
                // missing class or method, falls back to DEFAULT_HOLDER instead of failing
                // construction.
                try {
                    descriptorFactory = (InfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = HostAdapter.DEFAULT_HOLDER;
                }
                // Array order puts the generated factory first and the descriptor-based or
                // fallback factory second.
                InfoFactory[] factories = {GeneratedInfoFactory.instance, descriptorFactory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                // read so that the class is initialized
                Charset charset = ProtoInternal.charset;
                this.delegate = composite;
                return;
            }
        }
    }

    public HostAdapter(OverlayService overlayService) {
        // setTo copies the service's metrics into a new object, so later changes to the resources'
        // metrics are not reflected in the stored values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.delegate = displayMetrics;
        displayMetrics.setTo(overlayService.getResources().getDisplayMetrics());
    }

    public HostAdapter(Object obj) {
        this.delegate = obj;
    }

    /**
     * Only the first argument is kept.
     */
    public HostAdapter(Object obj, Object obj2) {
        this.delegate = obj;
    }

    /**
     * Leaves delegate null; logAnalyticsEvent then drops events until registerBreadcrumbReceiver
     * stores a receiver.
     */
    public HostAdapter() {
    }

    /**
     * On API 30 and later shows status and navigation bars through the window's insets controller
     * when it has one; on earlier versions sets the decor view's system UI visibility to 256.
     */
    public static void hideSystemBars(Activity activity) {
        if (ServiceCommands.isApi30OrLater()) {
            if (activity.getWindow().getInsetsController() != null) {
                activity.getWindow().getInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(256);
        }
    }

    /**
     * Arguments map to row index i, row span i2, column index i3 and column span i4, with heading
     * false and the selected state taken from z.
     */
    public static HostAdapter obtainCollectionItem(boolean z, int i, int i2, int i3, int i4) {
        return new HostAdapter(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
    }

    /**
     * Produces an object with "name" set to str and "parameters" holding one entry per bundle key,
     * e.g. a bundle with level 3 and name win gives name win and parameters level 3; a value
     * JSONObject rejects, such as a non-finite number, raises JSONException.
     */
    public static String bundleToJsonEvent(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    @Override
    public void onLatencyTestFailed() {
        // Does nothing once the diagnosis has stopped; otherwise logs an error and shows a result
        // with no average or jitter, 100% loss and zero spikes.
        NetDiagnoseActivity netDiagnoseActivity = (NetDiagnoseActivity) this.delegate;
        if (!netDiagnoseActivity.running) {
            return;
        }
        netDiagnoseActivity.appendLog("Latency test failed", DiagnoseLogLevel.ERROR);
        netDiagnoseActivity.showResult(null, null, 100.0, 0);
    }

    @Override
    public Object apply() {
        // The cast makes a delegate of any other type fail here with ClassCastException.
        return (ActivityResultRegistry) this.delegate;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        ((CompatDelegate) this.delegate).closeActionMenu(menuBuilder);
    }

    @Override
    public void logAnalyticsEvent(Bundle bundle, String str) {
        // Events are dropped while no receiver is registered; each one becomes "$A$:" followed by
        // the JSON from bundleToJsonEvent.
        BreadcrumbReceiver receiver = (BreadcrumbReceiver) this.delegate;
        if (receiver != null) {
            try {
                String str2 = "$A$:" + bundleToJsonEvent(bundle, str);
                CrashCore core = receiver.core;
                // getClass makes a null core fail with NullPointerException before any work is
                // queued.
                core.getClass();
                // Offset from the core's start time is taken now, at logging time, not when the
                // worker later runs the write task.
                long elapsed = System.currentTimeMillis() - core.startTime;
                ((TaskWorker) core.workers.common).submit(new BreadcrumbWriteTask(core, elapsed, str2));
            } catch (JSONException unused) {
                // A bundle that cannot be serialized is logged as a warning and the event is lost.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void registerBreadcrumbReceiver(BreadcrumbReceiver receiver) {
        // Replaces any receiver registered earlier; later analytics events go only to this one.
        this.delegate = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onFailure(HttpCall call, Throwable th) {
        ((BodyFuture) this.delegate).completeExceptionally(th);
    }

    @Override
    public void onDnsReady() {
        ((DNSService) this.delegate).readyLatch.countDown();
    }

    @Override
    public boolean onMenuItemClicked(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returns true only when the view's listener exists and either toolbar.G accepts the item
        // or toolbar.I is set and the window callback of its host reports the item handled with
        // feature id 0; otherwise false.
        MenuItemClickListener clickListener = ((ActionMenuView) this.delegate).A;
        if (clickListener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarClickRelay) clickListener).owner;
            boolean onMenuItemSelected;
            if (toolbar.G.onMenuItemSelected(menuItem)) {
                onMenuItemSelected = true;
            } else {
                ToolbarItemClickListener itemClickListener = toolbar.I;
                onMenuItemSelected = itemClickListener != null
                        ? ((ToolbarActionBarHost) ((KeyMaterial) itemClickListener).value).windowCallback.onMenuItemSelected(0, menuItem)
                        : false;
            }
            if (onMenuItemSelected) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object get() {
        // Each call creates new helper objects around the same stored context, so callers never
        // share helper instances.
        Context context = (Context) ((TypedHolder) this.delegate).value;
        NetworkHealthWidgetHelper networkHealthWidgetHelper = new NetworkHealthWidgetHelper((byte) 26);
        AppSupportHelper appSupportHelper = new AppSupportHelper((byte) 24);
        return new HelperContext(context, networkHealthWidgetHelper, appSupportHelper);
    }

    @Override
    public void onLatencySample(LatencyProbeResult probeResult) {
        // Ignored once the diagnosis stops; a probe carrying an error is only logged as a timeout,
        // while a good probe's latency is added to latencySamples, which onPingStats later
        // summarizes.
        NetDiagnoseActivity netDiagnoseActivity = (NetDiagnoseActivity) this.delegate;
        if (netDiagnoseActivity.running) {
            if (probeResult.error != null) {
                netDiagnoseActivity.appendLog("Latency probe timed out", DiagnoseLogLevel.WARN);
            } else {
                double d = probeResult.latencyMs;
                netDiagnoseActivity.latencySamples.add(Double.valueOf(d));
                netDiagnoseActivity.appendLog(StringFormat.concat("Latency sample: ", NetDiagnoseActivity.format(d), " ms"), DiagnoseLogLevel.SUCCESS);
            }
        }
    }

    @Override
    public void onPingStats(PingStats pingStats) {
        // Summarizes the latency samples together with ping loss into log lines and a stability
        // verdict, then passes average, jitter, loss and spike count to showResult; does nothing
        // once the diagnosis stops.
        NetDiagnoseActivity netDiagnoseActivity = (NetDiagnoseActivity) this.delegate;
        if (!netDiagnoseActivity.running) {
            return;
        }
        ErrorLogger.log("Ping", pingStats.toString());
        netDiagnoseActivity.setStatus(netDiagnoseActivity.getString(R.string.net_diagnose_status_stability));
        ArrayList arrayList = netDiagnoseActivity.latencySamples;
        ArrayList arrayList2 = !arrayList.isEmpty() ? arrayList : null;
        // Average is null when no samples were collected, which also skips the spike count and the
        // min/avg/max line.
        Double average = arrayList2 != null ? CollectionOps.average(arrayList2) : null;
        Double jitter;
        // Jitter needs at least two samples and is the mean absolute change between neighbours,
        // e.g. samples 20, 30, 25 give differences 10 and 5 and jitter 7.5.
        if (arrayList.size() < 2) {
            jitter = null;
        } else {
            // absolute differences between consecutive samples
            Iterator it = arrayList.iterator();
            Object deltas;
            if (!it.hasNext()) {
                deltas = EmptyList.INSTANCE;
            } else {
                ArrayList differences = new ArrayList<>();
                Object previous = it.next();
                while (it.hasNext()) {
                    Object current = it.next();
                    differences.add(Double.valueOf(Math.abs(((Number) current).doubleValue() - ((Number) previous).doubleValue())));
                    previous = current;
                }
                deltas = differences;
            }
            jitter = CollectionOps.average((Iterable) deltas);
        }
        long sent = pingStats.sent;
        long lost = pingStats.lost;
        // Loss is a percentage of sent pings, e.g. 3 lost of 40 sent gives 7.5; with nothing sent
        // it counts as 100.
        double loss = sent > 0 ? lost * 100.0d / sent : 100.0d;
        // Spike threshold is the larger of 1.75 times the average and average plus 50 ms, e.g.
        // average 40 gives max(70, 90) = 90 and average 100 gives max(175, 150) = 175.
        Double threshold = average != null ? Double.valueOf(Math.max(average.doubleValue() * 1.75d, average.doubleValue() + 50.0d)) : null;
        int spikes = 0;
        // Counts samples strictly above the threshold; the negative check stops the int counter
        // from wrapping silently.
        if (threshold != null && !arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                if (((Number) it2.next()).doubleValue() > threshold.doubleValue() && (spikes = spikes + 1) < 0) {
                    CollectionOverflow.throwCountOverflow();
                    throw null;
                }
            }
        }
        // level starts as SUCCESS and serves as the default for the min/avg/max, loss and jitter
        // lines before the verdict may replace it.
        DiagnoseLogLevel level = DiagnoseLogLevel.SUCCESS;
        if (average != null) {
            // Minimum and maximum are found in separate passes over the same list that gave the
            // average.
            Iterator it3 = arrayList.iterator();
            if (!it3.hasNext()) {
                ChannelPolicy.failEmpty();
                return;
            }
            double doubleValue = ((Number) it3.next()).doubleValue();
            while (it3.hasNext()) {
                doubleValue = Math.min(doubleValue, ((Number) it3.next()).doubleValue());
            }
            String minText = NetDiagnoseActivity.format(doubleValue);
            String averageText = NetDiagnoseActivity.format(average.doubleValue());
            Iterator it4 = arrayList.iterator();
            if (!it4.hasNext()) {
                ChannelPolicy.failEmpty();
                return;
            }
            double doubleValue2 = ((Number) it4.next()).doubleValue();
            while (it4.hasNext()) {
                doubleValue2 = Math.max(doubleValue2, ((Number) it4.next()).doubleValue());
            }
            String maxText = NetDiagnoseActivity.format(doubleValue2);
            netDiagnoseActivity.appendLog(StringFormat.newBuilder("Latency min/avg/max: ", minText, " / ", averageText, " / ").append(maxText).append(" ms").toString(), level);
        }
        String lossText = "Packet loss: " + NetDiagnoseActivity.format(loss) + "% (" + lost + " dropouts)";
        DiagnoseLogLevel warn = DiagnoseLogLevel.WARN;
        // Any loss above zero logs as a warning.
        netDiagnoseActivity.appendLog(lossText, loss > 0.0d ? warn : level);
        DiagnoseLogLevel error = DiagnoseLogLevel.ERROR;
        if (jitter == null) {
            netDiagnoseActivity.appendLog("Jitter: unavailable", error);
        } else {
            // Jitter over 40 ms logs as an error, over 15 ms as a warning, otherwise as success,
            // e.g. 20 ms warns.
            netDiagnoseActivity.appendLog(StringFormat.concat("Jitter: ", NetDiagnoseActivity.format(jitter.doubleValue()), " ms"),
                    jitter.doubleValue() > 40.0d ? error : jitter.doubleValue() > 15.0d ? warn : level);
        }
        String stability;
        // Unstable when loss is at least 10%, jitter exceeds 40 ms or there are 3 or more spikes;
        // Stable needs zero loss, jitter at most 15 ms and no spikes; anything between is Mostly
        // stable. Missing jitter counts as 100 ms, so fewer than two samples always rate Unstable.
        if (!(loss >= 10.0d) && !((jitter != null ? jitter.doubleValue() : 100.0d) > 40.0d) && spikes < 3) {
            if (!(loss > 0.0d) && !((jitter != null ? jitter.doubleValue() : 100.0d) > 15.0d) && spikes <= 0) {
                stability = "Stable";
            } else {
                stability = "Mostly stable";
                level = warn;
            }
        } else {
            stability = "Unstable";
            level = error;
        }
        netDiagnoseActivity.appendLog(BuilderAppender.finish(new StringBuilder("Connection stability: ").append(stability).append(" (").append(spikes).append(" spikes, "), lost,
                " dropouts)"), level);
        netDiagnoseActivity.showResult(average, jitter, loss, spikes);
    }

    @Override
    public void onTimeLeft(int i, String timeLeft) {
        // The remaining time goes in an extra keyed by the same string as the action, and
        // setPackage limits delivery to receivers in the service's own package; i is not used.
        Intent intent = new Intent("actionElneLorStatusConnectionTimeLeft");
        intent.putExtra("actionElneLorStatusConnectionTimeLeft", timeLeft);
        Context context = (DNSService) this.delegate;
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menuBuilder) {
        // Forwards the opened menu to the window callback with feature id 108 when one is set, and
        // reports true whether or not a callback exists.
        Window.Callback callback = ((CompatDelegate) this.delegate).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuBuilder);
        }
        return true;
    }

    /**
     * Walks the trim path list from last to first, skipping null or hidden entries, and applies
     * each to path with start and end turned from percent to fractions and offset from degrees to
     * a fraction of a turn, e.g. 25, 75, 90 become 0.25, 0.75, 0.25.
     */
    public void applyTransforms(Path path) {
        ArrayList arrayList = (ArrayList) this.delegate;
        int size = arrayList.size();
        while (true) {
            size--;
            if (size >= 0) {
                TrimPathContent trimPath = (TrimPathContent) arrayList.get(size);
                Matrix matrix = PathTrimUtils.tempMatrix;
                if (trimPath != null && !trimPath.hidden) {
                    PathTrimUtils.applyTrimPath(path, trimPath.start.floatValue() / 100.0f, trimPath.end.floatValue() / 100.0f, trimPath.offset.floatValue() / 360.0f);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onResponse(HttpCall call, HttpResult result) {
        // A successful status completes the future with the body; any other status fails it with
        // HttpStatusException carrying the whole result.
        boolean successful = result.raw.isSuccessful();
        CompletableFuture future = (BodyFuture) this.delegate;
        if (successful) {
            future.complete(result.body);
            return;
        }
        future.completeExceptionally(new HttpStatusException(result));
    }

    /**
     * Encodes obj with the object encoders, value encoders, fallback encoder and null handling
     * from the config; an IOException is swallowed and whatever was written so far is returned,
     * possibly an empty string.
     */
    public String toJsonString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.delegate;
            JsonValueWriter valueWriter = new JsonValueWriter(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            valueWriter.add(obj);
            // finish closes the encoding before the flush pushes buffered output into the string
            // writer.
            valueWriter.finish();
            valueWriter.jsonWriter.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    @Override
    public void onComplete(MediaView view) {
        // Forwards video completion only when the ad's callback is set; the other media view
        // events below are ignored.
        MediationNativeAdCallback mediationNativeAdCallback = ((FacebookRtbNativeAd) this.delegate).v;
        if (mediationNativeAdCallback != null) {
            mediationNativeAdCallback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView view) {
    }

    @Override
    public void onExitFullscreen(MediaView view) {
    }

    @Override
    public void onFullscreenBackground(MediaView view) {
    }

    @Override
    public void onFullscreenForeground(MediaView view) {
    }

    @Override
    public void onPause(MediaView view) {
    }

    @Override
    public void onPlay(MediaView view) {
    }

    @Override
    public void onVolumeChange(MediaView view, float f) {
    }

    /**
     * Collects the installed providers among GmsCore_OpenSSL, AndroidOpenSSL and Conscrypt in that
     * order and returns the first engine the delegate source manages to create. If none succeeds
     * it throws GeneralSecurityException whose cause is the first failure, or no cause when none
     * of the providers is installed.
     */
    @Override
    public Object createEngine(String str) {
        try {
            ArrayList arrayList = new ArrayList();
            for (String str2 : new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"}) {
                Provider provider = Security.getProvider(str2);
                if (provider != null) {
                    arrayList.add(provider);
                }
            }
            Exception exc = null;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Provider provider2 = (Provider) it.next();
                try {
                    return ((EngineSource) this.delegate).create(str, provider2);
                } catch (Exception e) {
                    if (exc == null) {
                        exc = e;
                    }
                }
            }
            throw new GeneralSecurityException("No good Provider found.", exc);
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, letting the checked exception escape
            // without a throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Picks the format from the content type or the URL path: zip types or a .lottie path mean
     * ZIP, gzip types or a .tgs path mean GZIP, anything else JSON, with a null content type
     * treated as JSON. When str3 is non-null the stream is first written to a temporary cache
     * file, parsed from that file and keyed by str; otherwise it is parsed directly with no cache
     * key.
     */
    public CompositionResult parseAnimationStream(Context context, String str, InputStream inputStream, String str2, String str3) throws IOException {
        CompositionResult result;
        CacheFileType fileType;
        AnalyticsBridge cache = (AnalyticsBridge) this.delegate;
        if (str2 == null) {
            str2 = "application/json";
        }
        // The query string is dropped before the extension test, so a path ending in .lottie?v=2
        // still counts as ZIP.
        if (str2.contains("application/zip") || str2.contains("application/x-zip") || str2.contains("application/x-zip-compressed") || str.split("\\?")[0].endsWith(".lottie")) {
            AnimationLog.debug();
            fileType = CacheFileType.ZIP;
            if (str3 != null) {
                result = CompositionLoader.fromZipStream(context, new ZipInputStream(new FileInputStream(cache.writeTempFile(str, inputStream, fileType))), str);
            } else {
                result = CompositionLoader.fromZipStream(context, new ZipInputStream(inputStream), null);
            }
        } else if (str2.contains("application/gzip") || str2.contains("application/x-gzip") || str.split("\\?")[0].endsWith(".tgs")) {
            AnimationLog.debug();
            fileType = CacheFileType.GZIP;
            if (str3 != null) {
                result = CompositionLoader.fromJsonStream(new GZIPInputStream(new FileInputStream(cache.writeTempFile(str, inputStream, fileType))), str);
            } else {
                result = CompositionLoader.fromJsonStream(new GZIPInputStream(inputStream), null);
            }
        } else {
            AnimationLog.debug();
            CacheFileType jsonType = CacheFileType.JSON;
            if (str3 != null) {
                fileType = jsonType;
                result = CompositionLoader.fromJsonStream(new FileInputStream(cache.writeTempFile(str, inputStream, jsonType).getAbsolutePath()), str);
            } else {
                fileType = jsonType;
                result = CompositionLoader.fromJsonStream(inputStream, null);
            }
        }
        // Only a successful parse of a cached download promotes the temp file by renaming it
        // without .temp; a failed rename is logged and the parsed result is still returned.
        if (str3 != null && result.value != null) {
            String fileName = AnalyticsBridge.cacheFileName(str, fileType, true);
            File file = new File(cache.cacheDir(), fileName);
            File renamed = new File(file.getAbsolutePath().replace(".temp", ""));
            boolean renameTo = file.renameTo(renamed);
            renamed.toString();
            AnimationLog.debug();
            if (!renameTo) {
                AnimationLog.warn("Unable to rename cache file " + file.getAbsolutePath() + " to " + renamed.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Logs the sink error, then hands it to the renderer's event dispatcher through its handler;
     * nothing is posted when the dispatcher has no handler.
     */
    public void onAudioSinkError(Exception exc) {
        ArgumentChecks.logWarning("MediaCodecAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.delegate).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, (byte) 7));
        }
    }

    /**
     * Sets the view to GONE only when it has a parent, but notifies the visibility callback with 0
     * in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((VisibilityCallback) this.delegate).onVisibilityChanged(0);
    }

    /**
     * Holds the controller's lock for the whole call, so concurrent crashes are handled one at a
     * time while this thread waits for the crash task queued on the common worker. A timeout or
     * any other failure while waiting is logged and swallowed.
     */
    public void handleUncaughtException(GameActivityBinding gameActivityBinding, Thread thread, Throwable th) {
        CrashController controller = (CrashController) this.delegate;
        synchronized (controller) {
            String str = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            CrashSupport.notifySessionRepository();
            long currentTimeMillis = System.currentTimeMillis();
            Task task = ((TaskWorker) controller.workers.common).submit(new UncaughtExceptionTask(controller, currentTimeMillis, th, thread, gameActivityBinding));
            try {
                TaskWaiter.await(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Forwards the mode change to the callback in the view's v field, if one is set.
        MenuModeCallback callback = ((ActionMenuView) this.delegate).v;
        if (callback != null) {
            callback.onMenuModeChange(menuBuilder);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time; the declared return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

package app.worker;

import tasks.SessionCallback;

import F4.j_2;

import view.click.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.J;

import controls.SliderValue;

import display.BrightnessController;

import app.ping.ErrorNotifier;
import app.ping.PingListener;
import app.ping.PingResult;
import app.ping.PingRunner;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.unity3d.services.store.core.api.Store;

import projection.ProjectionController;

import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.T_2;
import io.appmetrica.analytics.impl.u0_2;
import io.appmetrica.analytics.impl.xb;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import m0.L_2;
import m0.N_2;

import p0.m;
import p0.u_2;

import t0.B_2;
import t0.C_2;
import t0.W;
import t0.Z_2;
import t0.a0_2;
import t0.l_2;
import t0.z_2;

import ui.MessageDisplay;

import v4.v_2;

import z.service.elnelor.ping.PingStats;

/**
 * A runnable that performs one of several actions, selected by its kind.
 *
 * <p>The actions include delivering task progress, running a ping session,
 * setting the screen brightness, logging, showing a bitmap, and more.</p>
 */
public final class DispatchTask implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * Constructs a new DispatchTask with a given task type and two arguments.
     *
     * @param kind the type of dispatch action to be performed
     * @param target   first argument object
     * @param payload  second argument object
     */
    public DispatchTask(int kind,Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This constructor always builds kind 10. The Integer goes into payload and the String into
     * target, the reverse of the parameter order.
     */
    public DispatchTask(Integer value, String value1) {
        this.kind = 10;
        this.payload = value;
        this.target = value1;
    }

    /**
     * Executes the dispatch logic depending on the type defined in {@code kind}.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                SessionCallback callback = (SessionCallback) this.target;
                callback.onProgressUpdate((Integer) this.payload);
                break;
            case 1:
                PingListener listener = (PingListener) this.payload;
                PingRunner pingRunner = (PingRunner) this.target;

                try {
                    // The host lookup runs on this worker thread, and only when no address was
                    // set; a preset address skips it.
                    if (pingRunner.address == null && pingRunner.host != null) {
                        pingRunner.address = InetAddress.getByName(pingRunner.host);
                    }
                } catch (UnknownHostException e) {
                    // An unresolvable host ends the session with only onError, posted to the main
                    // thread; no stats are sent.
                    new Handler(Looper.getMainLooper()).post(new ErrorNotifier(listener, e));
                    return;
                }

                // With neither host nor address set, the session also ends with only onError.
                if (pingRunner.address == null) {
                    new Handler(Looper.getMainLooper()).post(new ErrorNotifier(listener));
                    return;
                }

                // The flag is reset so a stop request left over from an earlier session does not
                // end this one at once.
                pingRunner.stopRequested = false;
                int packets = pingRunner.count;
                long transmitted = 0;
                long lost = 0;
                float totalTime = 0f;
                // -1 means no error-free reply yet. If every ping fails, min and max stay -1 in
                // the stats and totalTime stays 0.
                float maxTime = -1f;
                float minTime = -1f;

                // A count of 0 pings until stopped
                while (packets > 0 || pingRunner.count == 0) {
                    PingResult result;
                    try {
                        result = androidx.appcompat.app.a_2.x(pingRunner.address, pingRunner.sequence);
                    } catch (InterruptedException e) {
                        // An interrupted probe sets an error, so it counts as lost and adds
                        // nothing to the timing.
                        result = new PingResult(pingRunner.address);
                        result.reachable = false;
                        result.error = "Interrupted";
                    } catch (Exception e) {
                        result = new PingResult(pingRunner.address);
                        if (pingRunner.address != null) {
                            try {
                                long startTime = System.nanoTime();
                                result.reachable = pingRunner.address.isReachable(null, 128, 1000);
                                long endTime = System.nanoTime();
                                result.timeTaken = ((float) (endTime - startTime)) / 1000000f;
                                if (!result.reachable) {
                                    result.error = "Timed Out";
                                }
                            } catch (IOException e2) {
                                result.reachable = false;
                                result.error = "IOException: " + e2.getMessage();
                            }
                        } else {
                            result.reachable = false;
                        }
                    }

                    // Each single result is posted to the main thread as soon as it exists, before
                    // the running totals change.
                    new Handler(Looper.getMainLooper()).post(new D0.b_2(6, listener, result));
                    transmitted++;

                    // Loss is judged only by a non-null error. Only error-free results feed
                    // totalTime, min and max.
                    if (result.error != null) {
                        lost++;
                    } else {
                        totalTime += result.timeTaken;
                        if (maxTime == -1f || result.timeTaken > maxTime) maxTime = result.timeTaken;
                        if (minTime == -1f || result.timeTaken < minTime) minTime = result.timeTaken;
                    }

                    // With count 0 this goes negative, and the loop keeps running on the count ==
                    // 0 condition alone.
                    packets--;

                    // Stop is checked after each ping, so the ping in progress is still counted
                    // and no wait follows it.
                    if (pingRunner.stopRequested) break;

                    try {
                        Thread.sleep(pingRunner.intervalMs);
                    } catch (InterruptedException e) {
                        // An interrupt during the wait is only printed, and the next ping follows
                        // without the full interval.
                        e.printStackTrace();
                    }

                }

                // totalTime is the sum over error-free replies; no average is computed here.
                PingStats ps = new PingStats(
                        pingRunner.address,
                        transmitted,
                        lost,
                        totalTime,
                        minTime,
                        maxTime
                );

                // The final stats go through kind 2 so onStats runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(2, listener, ps));
                break;
            case 2:
                PingListener listener2 = (PingListener) this.target;
                PingStats pingStats = (PingStats) payload;
                listener2.onStats(pingStats);
                break;
            case 3:
                MessageDisplay display = (MessageDisplay) this.target;
                Toast.makeText(display.context, (String) this.payload, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // The slider's 0–100 maps to 0–255. For example, 50 gives 0.5 and then 127,
                // because the cast truncates. A level outside 0..255 is skipped without notice.
                BrightnessController controller = ((ProjectionController) ((Logger) this.target).owner).brightnessController;
                if (controller != null) {
                    SliderValue sliderValue = (SliderValue) this.payload;
                    float brightness = sliderValue.value / 100.0f;
                    int level = (int) (255 * brightness);
                    if (level >= 0 && level <= 255) {
                        Settings.System.putInt(
                                (ContentResolver) controller.resolver,
                                Settings.System.SCREEN_BRIGHTNESS,
                                level
                        );
                    }
                }
                break;
            case 5:
                B0.a((B0) this.target, (PluginErrorDetails) this.payload);
                break;
            case 6:
                u0_2.a((u0_2) this.target, (Context) this.payload);
                break;
            case 7:
                xb.a((xb) this.target, (T_2) this.payload);
                break;
            case 8:
                int result = ((m) this.target).r();
                G0.f_2 updateFlags = (G0.f_2) this.payload;
                updateFlags.a(result);
                break;
            case 9:
                Logger.e("ScreencastService", "File closed after writing: " + ((String) this.payload));
                break;
            case 10:
                Store.a((Integer) this.payload, (String) this.target);
                break;
            case 11:
                Bitmap bitmap = (Bitmap) this.payload;
                PlayerView.a((PlayerView) this.target, bitmap);
                break;
            case 12:
                C_2 exoPlayerImpl = (C_2) this.target;
                J info = (J) this.payload;

                exoPlayerImpl.I -= info.b;
                if (info.d) {
                    exoPlayerImpl.J = info.e;
                    exoPlayerImpl.K = true;
                }
                if (exoPlayerImpl.I == 0) {
                    N_2 exoPlayerImplInternal = ((W) info.f).a;
                    if (!exoPlayerImpl.j0.a.p() && exoPlayerImplInternal.p()) {
                        exoPlayerImpl.k0 = -1;
                        exoPlayerImpl.l0 = 0L;
                    }
                    if (!exoPlayerImplInternal.p()) {
                        a0_2 playlistTimeline = (a0_2) exoPlayerImplInternal;
                        List periodPositions = Arrays.asList(playlistTimeline.h);
                        p0.a_2.i(periodPositions.size() == exoPlayerImpl.p.size());
                        for (int i = 0; i < periodPositions.size(); i++) {
                            ((B_2) exoPlayerImpl.p.get(i)).b = (N_2) periodPositions.get(i);
                        }
                    }
                    // This value is passed on unchanged unless a position is derived below.
                    long contentPositionMs = -9223372036854775807L;
                    boolean isRelativeToMedia = exoPlayerImpl.K;
                    // The flag is read and then cleared, so it applies to this one delivery only.
                    exoPlayerImpl.K = false;

                    if (isRelativeToMedia) {
                        boolean samePeriod = ((W) info.f).b.equals(exoPlayerImpl.j0.b);
                        if (samePeriod) {
                            boolean samePosition = (((W) info.f).d == exoPlayerImpl.j0.s);
                            // Same period and same position leave nothing to report, so the flag
                            // is dropped.
                            if (samePosition) isRelativeToMedia = false;
                        }

                        if (isRelativeToMedia) {
                            if (exoPlayerImplInternal.p() || ((W) info.f).b.b()) {
                                contentPositionMs = ((W) info.f).d;
                            } else {
                                W playbackInfo = (W) info.f;
                                Object periodKey = playbackInfo.b.a;
                                L_2 period = exoPlayerImpl.o;
                                long position = playbackInfo.d;
                                exoPlayerImplInternal.g(periodKey, period);
                                // The derived position is the period's offset plus the position
                                // within it. For example, e = 5000 and d = 200 give 5200.
                                contentPositionMs = (period.e) + position;
                            }
                        }
                    } else {
                        isRelativeToMedia = false;
                    }

                    exoPlayerImpl.Z(
                            (W) info.f,
                            1,
                            isRelativeToMedia,
                            exoPlayerImpl.J,
                            contentPositionMs,
                            -1,
                            false
                    );
                }
                break;
            case 13:
                Z_2 message = (Z_2) this.payload;
                try {
                    synchronized (message) {
                    }
                    try {
                        message.a.d(message.d, message.e);
                    } finally {
                        // This runs in finally, so it happens even when delivery throws.
                        message.b(true);
                    }
                } catch (l_2 e) {
                    p0.a_2.o("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // After logging, the failure is rethrown unchecked and ends this run.
                    throw new RuntimeException(e);
                }
                break;
            case 14:
                H0.C_2 callbacks = (H0.C_2) this.target;
                t0.e_2 counters = (t0.e_2) this.payload;
                synchronized (counters) {
                }
                z_2 source = callbacks.b;
                int ignoredValue = u_2.a;
                u0.e_2 collector = source.b.s;
                collector.i(collector.b(collector.e.e), 1013, new u0.c_2(0));
                break;
            case 15:
                v0.H_2 eventData = (v0.H_2) this.payload;
                H0.C_2 callbacks2 = ((v0.J) ((a9.a_2) this.target).c).G0;
                Handler handler = callbacks2.a;
                // Without a handler the event is dropped and not queued.
                if (handler != null) {
                    handler.post(new v0.l_2(callbacks2, eventData, 2));
                }
                break;
            case 16:
                Context context = (Context) this.payload;
                v_2 cache = (v_2) this.target;
                // The preferences are fetched only once, and later runs keep the first instance. A
                // null context leaves the field unset for a later try.
                if (cache.a == null && context != null) {
                    cache.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                break;
            case 17:
                HashMap hashMap = (HashMap) this.payload;
                v5.a_2.a((v5.a_2) this.target, hashMap);
                break;
            case 18:
                String str = (String) this.payload;
                x5.a_2.c((x5.a_2) this.target, str);
                break;
            // Every kind above 18 lands here and builds and sends a TraceMetric.
            default:
                Timer staticTimer = AppStartTrace.w;
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                F4.J builder = (F4.J) this.payload;
                TraceMetric traceMetric = (TraceMetric) builder.build();
                appStartTrace.c.c(traceMetric, j_2.FOREGROUND_BACKGROUND);
        }
    }
}

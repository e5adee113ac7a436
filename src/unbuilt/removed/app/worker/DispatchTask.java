// Cut from src/wip/java/app/worker/DispatchTask.java (group mode). Library kinds no app code constructs
// (5-8 and 10-18 and the default: AppMetrica, Media3/ExoPlayer, Unity Ads store, Firebase Perf; the
// (Integer, String) constructor builds kind 10), and kinds 0, 3 and 4, which no app code constructs
// and whose classes exist nowhere in the tree (SessionCallback, MessageDisplay, ProjectionController,
// BrightnessController, SliderValue). Original imports first:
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
     * This constructor always builds kind 10. The Integer goes into payload and the String into
     * target, the reverse of the parameter order.
     */
    public DispatchTask(Integer value, String value1) {
        this.kind = 10;
        this.payload = value;
        this.target = value1;
    }

            case 0:
                SessionCallback callback = (SessionCallback) this.target;
                callback.onProgressUpdate((Integer) this.payload);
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

// Also dropped from kind 1 (PingListener has no per-reply callback; D0.b_2 exists nowhere):
//                    new Handler(Looper.getMainLooper()).post(new D0.b_2(6, listener, result));

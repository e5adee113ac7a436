package z.service;

import app.main.DelegatingHolder;

import app.broadcast.BroadcastDispatchReceiver;
import app.monitor.ControlPanel;
import app.notification.NotificationHelper;
import app.overlay.GameEngineOverlay;
import unnamed.ComponentHolder;

import common.AudioProjectionMode;

import compat.ConnectionTypeResolver;

import logging.Logger2;

import overlay.LocalBinder;
import overlay.OverlayView;

import screen.ScreenUtils;

import z.AppSettings;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Choreographer;

import androidx.core.app.ServiceCompat;

import java.util.concurrent.ExecutorService;

/**
 * Foreground service that hosts the game panel overlay. The static isActive flag is set at the end
 * of onStartCommand and cleared in onDestroy, and destroyOverlay only tears down the panel while
 * it is true.
 */
public class OverlayService extends Service {
    public ControlPanel gameModule;
    public final BroadcastDispatchReceiver startReceiver = new BroadcastDispatchReceiver(this, 7);
    public final BroadcastDispatchReceiver controlReceiver = new BroadcastDispatchReceiver(this, 7);
    public AppSettings settings;
    public boolean inForeground = false;
    /** The "Game Engine" start-up window; it reports the engine status to serviceConnection. */
    public GameEngineOverlay engineCrashHelper = null;
    public boolean gamePanelEnabled = false;
    public boolean crashRecoverEnabled = true;
    public final LocalBinder binder = new LocalBinder(this);
    public NotificationHelper notificationHelper = null;
    public final DelegatingHolder serviceConnection = new DelegatingHolder(this);
    public int engineStartUpColor;
    /** The volume booster's effect on the output mix, made at its first gain; released on destroy. */
    public LoudnessEnhancer loudnessEnhancer;
    public static boolean isActive = false ;

    // Sends the intent as a broadcast restricted to this app's own package.
    public static void sendPackageBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Releases every gameModule resource and nulls each field, so a repeated call finds nothing
     * left to release. The teardown runs only when the panel is enabled, a module exists and
     * isActive is set, but stopSelf and the inForeground reset always run.
     */
    public final void destroyOverlay() {
        Logger2.log(this.getClass().getSimpleName(), "destroying...");
        if (gamePanelEnabled && gameModule != null && isActive) {
            ComponentHolder overlays = ComponentHolder.getInstance(this);
            if (gameModule.meterOverlay != null) {
                overlays.removeViewSafely(gameModule.meterOverlay.getRootView());
                gameModule.meterOverlay = null;
            }
            if (gameModule.crosshairPanel != null) {
                gameModule.crosshairPanel.hide(true);
                gameModule.crosshairPanel = null;
            }
            if (gameModule.gStatsPanel != null) {
                gameModule.gStatsPanel.destroy();
                gameModule.gStatsPanel = null;
            }
            OverlayView overlayView = gameModule.touchLockOverlay;
            if (overlayView != null) {
                // Errors while removing the overlay view are swallowed so the remaining resources
                // are still released. The overlay reference is cleared whether or not removal
                // succeeded.
                try {
                    if (overlayView.phoneStateReceiver != null) {
                        overlayView.context.unregisterReceiver(overlayView.phoneStateReceiver);
                    }
                    overlayView.handler.removeCallbacksAndMessages(null);
                    overlays.removeViewSafely(overlayView.root);
                    overlayView.root = null;
                    overlayView.attached = false;
                } catch (Exception ignored) {
                }
                gameModule.touchLockOverlay = null;
            }
            if (gameModule.soundVizOverlay != null) {
                gameModule.soundVizOverlay.stop();
                gameModule.soundVizOverlay = null;
                Logger2.log(ControlPanel.class.getSimpleName(), "audioProjection destroyed");
            }
            if (gameModule.audioCapture != null) {
                gameModule.audioCapture.release();
                gameModule.audioCapture = null;
            }
            if (gameModule.hapticPlayer != null) {
                gameModule.hapticPlayer.stop();
                gameModule.hapticPlayer = null;
            }
            if (gameModule.brightnessController != null) {
                ContentResolver resolver = (ContentResolver) gameModule.brightnessController.resolver;
                Object observer = gameModule.brightnessController.observer;
                if (resolver != null && observer != null) {
                    resolver.unregisterContentObserver((ContentObserver) observer);
                }
                gameModule.brightnessController = null;
            }
            if (gameModule.scheduler != null && gameModule.scheduler.getExecutor() != null) {
                // Stops the 3 s stats refresh.
                ((ExecutorService) gameModule.scheduler.getExecutor()).shutdownNow();
                gameModule.scheduler = null;
            }
            if (gameModule.rotationLocker != null) {
                // Restoring system settings needs the write-settings permission.
                if (Settings.System.canWrite(gameModule.context)) {
                    gameModule.rotationLocker.restoreAutoRotate();
                }
                // The helper is dropped even when settings could not be restored.
                gameModule.rotationLocker = null;
            }
            if (gameModule.windowRoot != null) {
                try {
                    // The frame callback and the views are removed only while the root is still
                    // attached to a window. The finally block clears the panel references even
                    // when removal throws, so none of the detached views stay reachable.
                    if (gameModule.windowRoot.isAttachedToWindow()) {
                        if (gameModule.frameCallback != null) {
                            Choreographer.getInstance().removeFrameCallback(gameModule.frameCallback);
                        }
                        if (gameModule.panelRoot != null) {
                            gameModule.windowRoot.removeView(gameModule.panelRoot);
                        }
                        overlays.removeViewSafely(gameModule.windowRoot);
                    }
                } catch (IllegalArgumentException ignored) {
                } finally {
                    gameModule.frameCallback = null;
                    gameModule.panelRoot = null;
                    gameModule.windowRoot = null;
                    gameModule.panelLayout = null;
                }
            }
            if (gameModule.panelContainer != null) {
                try {
                    // The container reference is cleared only after a successful removal. A
                    // container that is not attached keeps its reference.
                    if (gameModule.panelContainer.isAttachedToWindow()) {
                        overlays.removeViewSafely(gameModule.panelContainer);
                        gameModule.panelContainer = null;
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
            // The panel receiver is unregistered without a check. If it was never registered, the
            // call throws, and the exception is only printed.
            try {
                gameModule.context.unregisterReceiver(gameModule.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameModule.handler.removeCallbacksAndMessages(null);
            gameModule = null;
            if (engineCrashHelper != null) {
                engineCrashHelper.hide();
                engineCrashHelper = null;
            }
        }
        stopSelf();
        inForeground = false;
    }

    /**
     * Chooses the foreground start call by SDK level: 34 and up (special use), 29 and up (the
     * manifest's type), or the plain startForeground, always with notification id 101. The
     * notification helper must be non-null here, and onStartCommand recreates it before calling
     * this.
     */
    public final void startForegroundNotification() {
        int android = Build.VERSION.SDK_INT;
        if (android >= 34) {
            ServiceCompat.startForeground(this, 101, notificationHelper.buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else if (android >= 29) {
            ServiceCompat.startForeground(this, 101, notificationHelper.buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(101, notificationHelper.buildNotification());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The handle container and the panel window both move to the offset of the new
        // orientation; orientations other than landscape and portrait give the panel's default.
        if (gameModule != null) {
            gameModule.orientationCache = newConfig.orientation;
            int offset = gameModule.resolveOrientation(gameModule.orientationCache);
            ComponentHolder overlays = ComponentHolder.getInstance(this);
            if (gameModule.panelContainer != null)
                overlays.updateViewLayout2(gameModule.panelContainer, ConnectionTypeResolver.handleParams(offset));

            // The panel params are derived from the orientation just stored, so the panel
            // position follows each rotation.
            if (gameModule.panelRoot != null) {
                gameModule.layoutParams = ConnectionTypeResolver.panelParams(offset, gameModule.wouldOverflowScreen(offset));
                if (gameModule.windowRoot != null)
                    overlays.updateViewLayout2(gameModule.windowRoot, gameModule.layoutParams);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        inForeground = false;
        settings = AppSettings.getInstance();
        IntentFilter start = new IntentFilter("ACTION_NOTCH_STATUS");
        ScreenUtils.registerReceiver(this, startReceiver, start);
        IntentFilter controlIntentFilter = new IntentFilter();
        controlIntentFilter.addAction(
                "show_controls"
        );
        controlIntentFilter.addAction(
                "dismiss_control_panel"
        );
        controlIntentFilter.addAction("actionHideOverlay");
        controlIntentFilter.addAction("actionShowOverlay");
        controlIntentFilter.addAction("com.melbeto.gamemode.LOUDNESS_ENHANCER_GAIN_CHANGED");
        ScreenUtils.registerReceiver(this, controlReceiver, controlIntentFilter);
        notificationHelper = new NotificationHelper(this, AudioProjectionMode.GAME_PANEL);
        gamePanelEnabled = settings.prefs.getBoolean("enableGamePanel", false);
        crashRecoverEnabled = settings.prefs.getBoolean("enableEngineCrashRecoverMode", true);
        // This color is used when no start-up color has been stored.
        int defaultColor = Color.parseColor("#93b5f9");
        engineStartUpColor = settings.prefs.getInt("engineStartUpColor", defaultColor);
        // The volume booster's saved level (%) applies from the start, as a gain of level x 10 mB.
        int extraVolumeLevel = settings.prefs.getInt("panelExtraVolumeLevel", 0);
        if (extraVolumeLevel > 0) {
            loudnessEnhancer = new LoudnessEnhancer(0);
            loudnessEnhancer.setTargetGain(extraVolumeLevel * 1000 / 100);
            loudnessEnhancer.setEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.log(this.getClass().getSimpleName(), "destroyed");
        if (notificationHelper != null) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            notificationHelper.builder = null;
            notificationHelper.manager = null;
        }
        notificationHelper = null;
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        try {
            this.unregisterReceiver(controlReceiver);
            this.unregisterReceiver(startReceiver);
        } catch (Exception ignored) {
        }
        isActive = false;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this, AudioProjectionMode.GAME_PANEL);
        }
        // Foreground is entered before any branch, including the early destroy path.
        startForegroundNotification();
        if (intent != null) {
            if (gamePanelEnabled) {
                // At most one crash helper is created per service instance. Later starts reuse it.
                if ((engineCrashHelper == null)) {
                    engineCrashHelper = new GameEngineOverlay(this, this.serviceConnection, engineStartUpColor);
                    engineCrashHelper.show(false);
                }
            }
        } else {
            if (!crashRecoverEnabled) {
                destroyOverlay();
                return START_NOT_STICKY;
            }
            if (engineCrashHelper == null) {
                engineCrashHelper = new GameEngineOverlay(this, this.serviceConnection, engineStartUpColor);
                engineCrashHelper.show(true);
            }
        }
        isActive = true;
        return START_STICKY;
    }
}

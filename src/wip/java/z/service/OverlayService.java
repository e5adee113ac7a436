package z.service;

import app.main.DelegatingHolder;

import helper.StringUtils;
import helper.ThemeUtils;

import app.util.TaggedHolder;

import common.AudioProjectionMode;
import common.ServiceBinder;
import common.ServiceReceiver;

import view.click.Logger;

import overlay.OverlayView;

import gamemode.ProjectionController;

import z.AppSettings;

import engine.EngineCrashHelper;

import compat.NotificationHelper;

import display.ViewFinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Choreographer;

/**
 * Foreground service that hosts the game panel overlay. The static running flag is set at the end
 * of onStartCommand and cleared in onDestroy, and destroyOverlay only tears down the panel while
 * it is true.
 */
public class OverlayService extends Service {
    public ProjectionController gameModule;
    public final ServiceReceiver startReceiver = new ServiceReceiver(this, 0);
    public final ServiceReceiver controlReceiver = new ServiceReceiver(this, 1);
    public AppSettings settings;
    public boolean started = false;
    public EngineCrashHelper engineCrashHelper = null;
    public boolean gamePanelEnabled = false;
    public boolean crashRecoverEnabled = true;
    public final ServiceBinder binder = new ServiceBinder(this);
    public TaggedHolder notifier = null;
    public final DelegatingHolder serviceConnection = new DelegatingHolder(this);
    public int engineStartUpColor;
    public static boolean running = false ;

    // Sends the intent as a broadcast restricted to this app's own package.
    public static void sendPackageBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Releases every gameModule resource and nulls each field, so a repeated call finds nothing
     * left to release. The teardown runs only when the panel is enabled, a module exists and
     * running is set, but stopSelf and the started reset always run.
     */
    public final void destroyOverlay() {
        Logger.log(this.getClass().getSimpleName(), "destroying...");
        if (gamePanelEnabled && gameModule != null && running) {
            if (gameModule.meterInfoOverlay != null) {
                gameModule.meterInfoOverlay.dismiss();
                gameModule.meterInfoOverlay = null;
            }
            if (gameModule.crosshairState != null) {
                gameModule.crosshairState.release(true);
                gameModule.crosshairState = null;
            }
            OverlayView overlayView = gameModule.overlayView;
            if (overlayView != null) {
                // Errors while removing the overlay view are swallowed so the remaining resources
                // are still released. The overlayView reference is cleared whether or not removal
                // succeeded.
                try {
                    if (overlayView.receiver != null) {
                        overlayView.context.unregisterReceiver(overlayView.receiver);
                    }
                    overlayView.handler.removeCallbacksAndMessages(null);
                    overlayView.windowManager.removeView(overlayView.rootView);
                    overlayView.rootView = null;
                    overlayView.showing = false;
                } catch (Exception ignored) {
                }
                gameModule.overlayView = null;
            }
            if (gameModule.audioProjection != null) {
                gameModule.audioProjection.release();
                gameModule.audioProjection = null;
                Logger.log(ProjectionController.class.getSimpleName(), "audioProjection destroyed");
            }
            // The update helper is released only while appUpdateActive is set. Otherwise it stays
            // referenced until gameModule itself is dropped.
            if (gameModule.appUpdateHelper != null && gameModule.appUpdateActive) {
                gameModule.appUpdateHelper.a();
                gameModule.appUpdateHelper = null;
            }
            if (gameModule.audioProjector != null) {
                gameModule.audioProjector.stop();
                gameModule.audioProjector = null;
            }
            if (gameModule.hapticProjector != null) {
                gameModule.hapticProjector.stop();
                gameModule.hapticProjector = null;
            }
            if (gameModule.batteryUtils != null) {
                gameModule.batteryUtils.release();
                gameModule.batteryUtils = null;
            }
            if (gameModule.systemSettingsHelper != null) {
                // Restoring system settings needs the write-settings permission.
                if (Settings.System.canWrite(gameModule.context)) {
                    gameModule.systemSettingsHelper.restore();
                }
                // The helper is dropped even when settings could not be restored.
                gameModule.systemSettingsHelper = null;
            }
            if (gameModule.elneLorController != null) {
                gameModule.elneLorController.release();
                gameModule.elneLorController = null;
            }
            if (gameModule.overlayRoot != null && gameModule.windowManager != null) {
                try {
                    // The frame callback and the views are removed only while the root is still
                    // attached to a window. The finally block clears every panel reference even
                    // when removal throws, so none of the detached views stay reachable.
                    if (gameModule.overlayRoot.isAttachedToWindow()) {
                        if (gameModule.frameCallback != null) {
                            Choreographer.getInstance().removeFrameCallback(gameModule.frameCallback);
                        }
                        if (gameModule.panelLayout != null) {
                            gameModule.overlayRoot.removeView(gameModule.panelLayout);
                        }
                        gameModule.windowManager.removeView(gameModule.overlayRoot);
                    }
                } catch (IllegalArgumentException ignored) {
                } finally {
                    gameModule.frameCallback = null;
                    gameModule.panelLayout = null;
                    gameModule.overlayRoot = null;
                    gameModule.panelContent = null;
                    gameModule.panelHeader = null;
                    gameModule.panelTitle = null;
                    gameModule.panelIcon = null;
                    gameModule.panelSubtitle = null;
                    gameModule.panelBody = null;
                    gameModule.panelFrame = null;
                    gameModule.panelToolbar = null;
                    gameModule.panelMenu = null;
                    gameModule.panelFooter = null;
                    gameModule.panelList = null;
                    gameModule.panelGrid = null;
                    gameModule.panelButton = null;
                    gameModule.panelLabel = null;
                }
            }
            if (gameModule.overlayContainer != null && gameModule.containerManager != null) {
                try {
                    // The container reference is cleared only after a successful removal. A
                    // container that is not attached keeps its reference.
                    if (gameModule.overlayContainer.isAttachedToWindow()) {
                        gameModule.containerManager.removeView(gameModule.overlayContainer);
                        gameModule.overlayContainer = null;
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
            // The panel receiver is unregistered without a check. If it was never registered, the
            // call throws, and the exception is only printed.
            try {
                gameModule.context.unregisterReceiver(gameModule.panelReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gameModule.handler != null) {
                gameModule.handler.removeCallbacksAndMessages(null);
                gameModule.handler = null;
            }
            // The context is cleared last because earlier steps, such as canWrite and
            // unregisterReceiver, still use it.
            gameModule.context = null;
            gameModule = null;
            if (engineCrashHelper != null) {
                engineCrashHelper.stop();
                engineCrashHelper = null;
            }
        }
        stopSelf();
        started = false;
    }

    /**
     * Chooses the foreground start call by SDK level: 34 and up, exactly 33, or the plain
     * startForeground with notification id 101 below that. The notifier must be non-null here, and
     * onStartCommand recreates it before calling this.
     */
    public final void startForegroundNotification() {
        int android = Build.VERSION.SDK_INT;
        if (android >= 33) {
            if (android >= 34) {
                NotificationHelper.startForegroundApi34(this, notifier.buildNotification());
            } else {
                NotificationHelper.startForegroundApi33(this, notifier.buildNotification());
            }
        } else {
            startForeground(101, notifier.buildNotification());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait skip the container resize but still
        // recompute the panel gravity.
        if (gameModule != null) {
            gameModule.orientation = newConfig.orientation;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    int landscapeLayoutParam = gameModule.layoutHelper.forLandscape(ViewFinder.getDisplaySize(gameModule.context));
                    // containerManager is expected to be set whenever overlayContainer is.
                    if (gameModule.overlayContainer != null)
                        gameModule.containerManager.updateViewLayout(gameModule.overlayContainer, StringUtils.createContainerParams(landscapeLayoutParam));
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    int portraitLayoutParam = gameModule.layoutHelper.forPortrait(ViewFinder.getDisplaySize(gameModule.context));
                    if (gameModule.overlayContainer != null)
                        gameModule.containerManager.updateViewLayout(gameModule.overlayContainer, StringUtils.createContainerParams(portraitLayoutParam));
                    break;
            }

            // Gravity and offset are derived from the orientation just stored, so the panel
            // position follows each rotation.
            int gravity = gameModule.computeGravity(gameModule.orientation);
            gameModule.layoutParams = StringUtils.createOverlayParams(gravity, gameModule.computeOffset(gravity));

            if (gameModule.overlayRoot != null && gameModule.windowManager != null)
                gameModule.windowManager.updateViewLayout(gameModule.overlayRoot, gameModule.layoutParams);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        started = false;
        settings = AppSettings.getInstance();
        IntentFilter start = new IntentFilter("ACTION_NOTCH_STATUS");
        ThemeUtils.registerReceiverCompat(this, startReceiver, start);
        IntentFilter controlIntentFilter = new IntentFilter();
        controlIntentFilter.addAction(
                "show_controls"
        );
        controlIntentFilter.addAction(
                "dismiss_control_panel"
        );
        ThemeUtils.registerReceiverCompat(this, controlReceiver, controlIntentFilter);
        notifier = new TaggedHolder(this, AudioProjectionMode.GAME_PANEL);
        gamePanelEnabled = settings.prefs.getBoolean("enableGamePanel", false);
        crashRecoverEnabled = settings.prefs.getBoolean("enableEngineCrashRecoverMode", true);
        // This color is used when no start-up color has been stored.
        int defaultColor = Color.parseColor("#93b5f9");
        engineStartUpColor = settings.prefs.getInt("engineStartUpColor", defaultColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(this.getClass().getSimpleName(), "destroyed");
        if (notifier != null) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            notifier.fifth = null;
            notifier.third = null;
        }
        notifier = null;
        try {
            this.unregisterReceiver(controlReceiver);
            this.unregisterReceiver(startReceiver);
        } catch (Exception ignored) {
        }
        running = false;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (notifier == null) {
            notifier = new TaggedHolder(this, AudioProjectionMode.GAME_PANEL);
        }
        // Foreground is entered before any branch, including the early destroy path.
        startForegroundNotification();
        if (intent != null) {
            if (gamePanelEnabled) {
                // At most one crash helper is created per service instance. Later starts reuse it.
                if ((engineCrashHelper == null)) {
                    engineCrashHelper = new EngineCrashHelper(this, this.serviceConnection, engineStartUpColor);
                    engineCrashHelper.start(false);
                }
            }
        } else {
            if (!crashRecoverEnabled) {
                destroyOverlay();
                return START_NOT_STICKY;
            }
            if (engineCrashHelper == null) {
                engineCrashHelper = new EngineCrashHelper(this, this.serviceConnection, engineStartUpColor);
                engineCrashHelper.start(true);
            }
        }
        running = true;
        return START_STICKY;
    }
}

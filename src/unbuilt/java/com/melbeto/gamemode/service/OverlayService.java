/*
 * Runs a foreground service that puts a game overlay over a target package: either a pulsing
 * start-up frame or a floating control panel with a handle. onStartCommand first promotes the
 * service to the foreground. It then resolves the launch configuration from the intent, a
 * per-target lookup, the config already held, or stored state. From that it either stops, keeps
 * only the notification, plays the start-up animation, or builds the panel and queues profile
 * features. Each stage writes state, timestamps and memory figures into the
 * "overlay_service_lifecycle" preferences. teardown and onDestroy cancel the heartbeat and action
 * queue before destroying the views.
 */
package com.melbeto.gamemode.service;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Property;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.service.screencast.ScreencastService;
import com.melbeto.gamemode.ui.VerticalRollingTextView;

import java.util.Collection;
import java.util.IdentityHashMap;

import unnamed.PreferenceHolder;
import unnamed.ErrorLogger;
import unnamed.NotificationChannelType;
import unnamed.OverlayControlPanel;
import unnamed.NotificationHelper;
import unnamed.OverlayStage;
import unnamed.HeartbeatTask;
import unnamed.ScaleAnimListener;
import unnamed.OverlayFrame;
import unnamed.ProfileSettings;
import unnamed.FeatureList;
import unnamed.CoroutineLauncher;
import unnamed.ProfileFeatureTask;
import unnamed.GameModeSettings;
import unnamed.AppPreferences;
import unnamed.OverlayConfig;
import unnamed.CollectionOps;
import unnamed.ForegroundNotifier;
import unnamed.NotificationPermissionChecker;
import unnamed.CollectionOverflow;
import unnamed.Logger3;
import unnamed.CharUtils;
import unnamed.MeterOverlay;
import unnamed.ErrorHandler;
import unnamed.BroadcastDispatcher;
import unnamed.KeyMaterial;
import unnamed.PanelGestureListener;
import unnamed.ComponentHolder;
import unnamed.AppSupportHelper;
import unnamed.AdPresenter;
import unnamed.DelayedTaskQueue;
import unnamed.MediaUtils;
import unnamed.HashUtils;
import unnamed.CrashReporter;
import unnamed.FailedResult2;
import unnamed.PanelViewBinding;
import unnamed.NetworkHealthWidgetHelper;
import unnamed.AppUtils;

/**
 * Started-only service whose fields are read and written on the main thread, through lifecycle
 * callbacks and the main-looper handler.
 */
public final class OverlayService extends Service {

  private static final String TAG = "OverlayService";

  /**
   * Receives the dismiss, hide and show overlay actions; it is registered in onCreate only after a
   * successful foreground promotion.
   */
  public final BroadcastDispatcher actionReceiver = new BroadcastDispatcher(this, (byte) 14);
  /**
   * Configuration currently in force; panelEnabled, overlayColor and profileFeatures mirror it
   * through setLaunchConfig.
   */
  public OverlayConfig launchConfig;
  public boolean panelEnabled;
  public int overlayColor;
  /**
   * True once startForeground has succeeded; promoteToForeground uses it to start the heartbeat
   * only on the first success.
   */
  public boolean foreground;
  public OverlayFrame overlayController;
  public ProfileSettings profileFeatures;
  public OverlayControlPanel controlPanel;
  /**
   * One-shot latch so applyProfileFeatures enqueues the profile tasks at most once per service
   * instance.
   */
  public boolean featuresApplied;
  /**
   * Holds profile feature tasks until a single delayed flush runs them; teardown and onDestroy
   * clear it so no task touches destroyed views.
   */
  public final DelayedTaskQueue actionQueue = new DelayedTaskQueue();
  public final AppPreferences settings = new AppPreferences();
  /**
   * Guards unregistering in onDestroy, because registration is skipped when promotion fails in
   * onCreate.
   */
  public boolean receiverRegistered;
  /**
   * Builds the foreground notification; it must be set before promoteToForeground, otherwise the
   * null dereference falls into the failure path and the service stops.
   */
  public NotificationHelper foregroundNotifier;
  /**
   * Main-looper handler that carries the heartbeat runnable, so it can be removed by identity when
   * stopping.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final KeyMaterial overlayListener = new KeyMaterial(this);
  public final HeartbeatTask heartbeatTask = new HeartbeatTask(this, (byte) 20);

  /**
   * A null config yields panelEnabled false, overlayColor 0 and no profile features, so the start
   * checks that follow treat it as an empty launch.
   */
  public final void setLaunchConfig(OverlayConfig launchConfig) {
    this.launchConfig = launchConfig;
    this.panelEnabled = launchConfig != null ? launchConfig.panelEnabled : false;
    this.overlayColor = launchConfig != null ? launchConfig.overlayColor : 0;
    this.profileFeatures = launchConfig != null ? launchConfig.profileSettings : null;
  }

  /**
   * Drops the held and stored launch config but leaves panelEnabled and overlayColor as they are.
   * teardown relies on this, since it reads panelEnabled after calling it. commit writes
   * synchronously, so the cleared store is on disk before this returns, unlike the apply calls
   * elsewhere.
   */
  public final void clearLaunchConfig() {
    this.launchConfig = null;
    this.profileFeatures = null;
    getApplicationContext().getSharedPreferences("overlay_service_launch_config", MODE_PRIVATE).edit().clear().commit();
    settings.getPermissions().setPermissionDismissed(null);
  }

  /**
   * Explicit shutdown path. The heartbeat is removed first so a pending run cannot write a fresh
   * heartbeat after the stop_requested state. The panel and frame are destroyed here only when
   * panelEnabled is set; onDestroy destroys them unconditionally later.
   */
  public final void teardown() {
    ErrorLogger.log(TAG, "destroying...");
    handler.removeCallbacks(heartbeatTask);
    long currentTimeMillis = System.currentTimeMillis();
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("state", "stop_requested")
        .putString("last_event", "stop_requested")
        .putLong("last_event_at", currentTimeMillis)
        .putString("stop_reason", CharUtils.truncateTo(128, "explicit_destroy"))
        .apply();
    actionQueue.clear();
    clearLaunchConfig();
    if (panelEnabled) {
      if (controlPanel != null) {
        OverlayControlPanel panel = controlPanel;
        panel.destroy();
      }
      controlPanel = null;
      if (overlayController != null) {
        OverlayFrame frame = overlayController;
        frame.destroy();
      }
      overlayController = null;
    }
    stopSelf();
    // foreground is reset after stopSelf; onDestroy clears it again when the system actually
    // destroys the service.
    foreground = false;
  }

  /**
   * Lazily builds the single control panel, caches it in controlPanel, and returns that same
   * instance on later calls. Preferences are read only at creation, so later setting changes do
   * not reach an existing panel. The per-panel receiver is registered once, guarded by the panel's
   * own flag.
   */
  public final OverlayControlPanel ensureControlPanel() {
    OverlayControlPanel ca = controlPanel;
    if (ca == null) {
      ca = new OverlayControlPanel(this);
      OverlayConfig config = launchConfig;
      Integer requestedType = config != null ? config.panelShowHideType : null;
      ca.panelShown = false;
      AppPreferences panelSettings = ca.settings;
      int showHideType;
      // Only types 0..2 from the launch request are accepted; anything else falls back to the stored setting
      if (requestedType != null && requestedType.intValue() >= 0 && requestedType.intValue() < 3) {
        showHideType = requestedType.intValue();
      } else {
        // Example: a request of 5, or a launch with no type, reads gamePanelShowHideType, whose
        // default is 0.
        showHideType = ((SharedPreferences) panelSettings.getPermissions().prefs).getInt("gamePanelShowHideType", 0);
      }
      ca.showHideType = showHideType;
      // A final type of 0, whether requested or stored, is replaced by the device default from
      // defaultShowHideType.
      if (showHideType == 0) {
        ca.showHideType = HashUtils.defaultShowHideType(this);
      }
      ca.killSwitchEnabled = ((SharedPreferences) panelSettings.getPermissions().prefs).getBoolean("enablePanelKillSwitch", true);
      ca.reduceLagEnabled = ((SharedPreferences) panelSettings.getPermissions().prefs).getBoolean("enablePanelReduceLag", true);
      ca.meterInfoEnabled = ((SharedPreferences) ((PreferenceHolder) panelSettings.getPermissions().meterSettings.getValue()).prefs)
          .getBoolean("enablePanelMeterInfo", false);
      ca.crosshairControlsEnabled = ((SharedPreferences) panelSettings.getPermissions().getCrosshairSettings().prefs)
          .getBoolean("controlPanelEnableCrosshairControls", false);
      ca.crosshairLiteEnabled = ((SharedPreferences) panelSettings.getPermissions().getCrosshairSettings().prefs)
          .getBoolean("panelEnableCrosshairLite", false);
      ca.noAlertsEnabled = ((SharedPreferences) panelSettings.getPermissions().prefs).getBoolean("controlPanelEnableNoAlerts", false);
      // Captured once; the panel does not see screencast starting or stopping after it is built.
      ca.screencastRunning = MediaUtils.isServiceRunning(this, ScreencastService.class);
      ca.rotationLockEnabled = ((SharedPreferences) panelSettings.getPermissions().getRotationSettings().prefs)
          .getBoolean("panelEnableRotationLockMode", true);
      ca.rotationLockForceEnabled = ((SharedPreferences) panelSettings.getPermissions().getRotationSettings().prefs)
          .getBoolean("panelEnableRotationLockForceMode", false);
      ca.gestureDetector = new GestureDetector(this, new PanelGestureListener(ca, (byte) 1));
      if (!ca.receiverRegistered) {
        CoroutineLauncher.registerPanelReceiver(this, ca.receiver);
        ca.receiverRegistered = true;
      }
      controlPanel = ca;
    }
    return ca;
  }

  /**
   * Writes a diagnostic snapshot of window and memory state into the lifecycle preferences, and
   * reports foreground as the state. Every system query that fails falls back to zero or false
   * instead of throwing, so a heartbeat never aborts a start or promotion.
   */
  public final void recordHeartbeat() {
    OverlayControlPanel ca = controlPanel;
    // Counts the attached overlay windows whose owner is this service instance, compared by
    // identity. Windows owned by other services in the map are ignored.
    Collection windowOwners = ((IdentityHashMap) ComponentHolder.frameTimer.getInstance(this).attachedViews).values();
    int activeWindowCount = 0;
    if (!windowOwners.isEmpty()) {
      for (Object owner : windowOwners) {
        // The pre-increment check trips only if the count wraps past Integer.MAX_VALUE.
        if (owner == this && ++activeWindowCount < 0) {
          CollectionOverflow.throwCountOverflow();
        }
      }
    }
    boolean panelInitialized = ca != null ? ca.panelContentLayout != null : false;
    boolean handleAttached = true;
    View rootView;
    // The handle counts as attached if the root view has a parent or is attached to a window.
    // Example: a root view that has been added but not yet attached still has a parent, so
    // handleAttached stays true.
    if (ca == null || (rootView = ca.rootView) == null || rootView.getParent() == null && !rootView.isAttachedToWindow()) {
      handleAttached = false;
    }

    long nowMillis = System.currentTimeMillis();
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    try {
      Object systemService = getSystemService(ACTIVITY_SERVICE);
      ActivityManager activityManager = null;
      if (systemService instanceof ActivityManager) {
        activityManager = (ActivityManager) systemService;
      }
      if (activityManager != null) {
        activityManager.getMemoryInfo(memoryInfo);
      }
    } catch (Throwable e) {
      // Memory figures stay at their defaults when the system service is unavailable
    }
    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("state", "foreground")
        .putLong("last_heartbeat_at", nowMillis);
    Object pssResult;
    try {
      pssResult = Debug.getPss();
    } catch (Throwable e) {
      pssResult = new FailedResult2(e);
    }
    // A failed PSS query is stored as 0 rather than leaving the key stale from an earlier
    // heartbeat.
    pssResult = pssResult instanceof FailedResult2 ? Long.valueOf(0) : pssResult;
    editor.putLong("last_heartbeat_pss_kb", ((Number) pssResult).longValue())
        .putLong("last_heartbeat_system_available_bytes", memoryInfo.availMem)
        .putLong("last_heartbeat_system_threshold_bytes", memoryInfo.threshold)
        .putBoolean("last_heartbeat_system_low_memory", memoryInfo.lowMemory)
        .putInt("last_heartbeat_active_window_count", activeWindowCount >= 0 ? activeWindowCount : 0)
        .putBoolean("last_heartbeat_panel_initialized", panelInitialized)
        .putBoolean("last_heartbeat_handle_attached", handleAttached)
        .apply();
  }

  /**
   * Runs at most once, and only when the profile turns on at least one feature. Only meter,
   * crosshair, game stats, rotation, dnd and elneLor inflate the panel and get a queued task;
   * haptic and soundViz alone still set featuresApplied but enqueue nothing. Example: meter and
   * dnd give one inflate, tasks with codes 0 and 4, and one flush 2000 ms later.
   */
  public final void applyProfileFeatures(OverlayControlPanel ca) {
    if (!featuresApplied && profileFeatures != null) {
      ProfileSettings profile = profileFeatures;
      if (!profile.meter && !profile.crosshair && !profile.gameStats && !profile.rotation && !profile.dnd && !profile.elneLor && !profile.haptic && !profile.soundViz) {
        return;
      }
      featuresApplied = true;
      if (profile.meter || profile.crosshair || profile.gameStats || profile.rotation || profile.dnd || profile.elneLor) {
        ca.inflatePanel();
      }
      if (profile.meter) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 0));
      }
      if (profile.crosshair) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 1));
      }
      if (profile.gameStats) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 2));
      }
      if (profile.rotation) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 3));
      }
      if (profile.dnd) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 4));
      }
      if (profile.elneLor) {
        actionQueue.enqueue(new ProfileFeatureTask(this, ca, (byte) 5));
      }
      DelayedTaskQueue queue = actionQueue;
      // The scheduled flag keeps the flush from being posted twice if the queue was already armed.
      if (!queue.scheduled) {
        queue.scheduled = true;
        queue.handler.postDelayed(queue.flushTask, 2000L);
      }
    }
  }

  /**
   * Calls startForeground with notification id 101 on every call, which lets later starts refresh
   * the notification. Only the first success starts the heartbeat: it records once immediately,
   * then posts the runnable after 60 s, removing any earlier copy first. Returns false after
   * recording the failure and calling stopSelf, and callers must then return at once.
   */
  public final boolean promoteToForeground() {
    HeartbeatTask runnable = heartbeatTask;
    Handler handler = this.handler;
    try {
      NotificationHelper postSignal = foregroundNotifier;
      ForegroundNotifier.startForeground(this, 101, postSignal.buildNotification(), AppUtils.isApi34OrLater() ? android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE : 0);
      if (!foreground) {
        foreground = true;
        AdPresenter.notifyStarted(this);
        handler.removeCallbacks(runnable);
        recordHeartbeat();
        handler.postDelayed(runnable, 60000);
      }
      return true;
    } catch (Throwable exception) {
      foreground = false;
      handler.removeCallbacks(runnable);
      long currentTimeMillis = System.currentTimeMillis();
      getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
          .putString("state", "promotion_failed")
          .putString("last_event", "promotion_failed")
          .putLong("last_event_at", currentTimeMillis)
          .putString("start_failure_stage", "promotion")
          .putString("start_failure_type", exception.getClass().getSimpleName())
          .apply();
      // When the platform refuses a foreground start from the background (API 31+), the same
      // notification is posted as an ordinary one with id 101 instead of reporting a crash.
      if (AppUtils.isApi31OrLater() && exception instanceof ForegroundServiceStartNotAllowedException) {
        NotificationHelper postSignal2 = foregroundNotifier;
        if (postSignal2 != null) {
          postSignal2.notificationManager.notify(101, postSignal2.builder.build());
        }
      } else {
        CrashReporter.report(exception);
      }
      stopSelf();
      return false;
    }
  }

  /**
   * Binding is not supported; the service is driven only by start intents.
   */
  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Repositions the handle, panel and meter for the new orientation. The handle is moved only for
   * landscape or portrait, but the panel and a showing meter are repositioned for any orientation
   * value.
   */
  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    OverlayControlPanel panel = controlPanel;
    if (panel != null) {
      AppPreferences panelSettings = panel.settings;
      AppSupportHelper windowHolder = ComponentHolder.frameTimer;
      Context context = panel.context;
      int orientation = newConfig.orientation;
      panel.orientation = orientation;
      int meterY = 43;
      int meterStatusBarResId = 0;
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        GameModeSettings gameSettings = panelSettings.getPermissions();
        int statusBarResId = 0;
        try {
          statusBarResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        } catch (Exception e) {
        }
        int statusBarHeight;
        if (statusBarResId > 0) {
          statusBarHeight = context.getResources().getDimensionPixelSize(statusBarResId);
        } else {
          // Fallback height is 25 dp rounded up, for example density 2.0 gives 50 px. Below 24 px,
          // for example density 0.75 giving ceil(18.75) = 19, a fixed 43 px is used.
          statusBarHeight = (int) Math.ceil(context.getResources().getDisplayMetrics().density * 25.0F);
          if (statusBarHeight < 24) {
            statusBarHeight = 43;
          }
        }
        panel.handleParams = ErrorHandler.createHandleParams(gameSettings.getLandscapeHandlePosition(statusBarHeight));
        windowHolder.getInstance(context).updateViewLayout(panel.rootView, panel.handleParams);
      } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        GameModeSettings gameSettings = panelSettings.getPermissions();
        int statusBarResId = 0;
        try {
          statusBarResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        } catch (Exception e) {
        }
        int statusBarHeight;
        if (statusBarResId > 0) {
          statusBarHeight = context.getResources().getDimensionPixelSize(statusBarResId);
        } else {
          statusBarHeight = (int) Math.ceil(context.getResources().getDisplayMetrics().density * 25.0F);
          if (statusBarHeight < 24) {
            statusBarHeight = 43;
          }
        }
        panel.handleParams = ErrorHandler.createHandleParams(gameSettings.getPortraitHandlePosition(statusBarHeight));
        windowHolder.getInstance(context).updateViewLayout(panel.rootView, panel.handleParams);
      }
      int panelSide = panel.resolvePanelSide(panel.orientation);
      // The panel side is resolved from the stored orientation, and the offset then depends on
      // that side, so both must be computed in this order.
      panel.panelParams = ErrorHandler.createPanelParams(panelSide, panel.getPanelOffset(panelSide));
      windowHolder.getInstance(context).updateViewLayout(panel.panelView, panel.panelParams);
      MeterOverlay meter = panel.meterOverlay;
      if (meter != null && meter.isShowing()) {
        MeterOverlay meter1 = panel.meterOverlay;
        if (meter1 != null) {
          SharedPreferences.Editor meterEditor = (SharedPreferences.Editor) meter1.settings.editor;
          Context meterContext = meter1.context;
          WindowManager.LayoutParams meterParams = meter1.layoutParams;
          if (meterParams != null) {
            View meterView = meter1.view;
            int meterX;
            if (meterView != null) {
              // Measured unconstrained so the width is known even before layout. Example: a 1080
              // px screen and a 300 px meter give x = 390; a meter wider than the screen is
              // clamped to x = 0.
              meterView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
              // Center the meter horizontally
              meterX = (meterContext.getResources().getDisplayMetrics().widthPixels - meterView.getMeasuredWidth()) / 2;
              if (meterX < 0) {
                meterX = 0;
              }
            } else {
              meterX = 0;
            }
            meterParams.x = meterX;
            try {
              meterStatusBarResId = meterContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            } catch (Exception e) {
            }
            // Unlike the handle path, a computed height under 24 px keeps the initial 43 rather
            // than replacing it.
            if (meterStatusBarResId > 0) {
              meterY = meterContext.getResources().getDimensionPixelSize(meterStatusBarResId);
            } else {
              int computedHeight = (int) Math.ceil(25.0F * meterContext.getResources().getDisplayMetrics().density);
              if (computedHeight >= 24) {
                meterY = computedHeight;
              }
            }
            meterParams.y = meterY;
            View meterView2 = meter1.view;
            if (meterView2 != null) {
              windowHolder.getInstance(meterContext).updateViewLayout(meterView2, meterParams);
            }
            // The recentred position is persisted, overwriting any position the user dragged the
            // meter to.
            meterEditor.putInt("controlPanelMeter_x", meterParams.x).apply();
            meterEditor.putInt("controlPanelMeter_y", meterParams.y).apply();
          }
        }
      }
    }
  }

  /**
   * Resets the whole lifecycle record to defaults for the new process and service instance, then
   * tries to go foreground. The action receiver is registered only if that promotion succeeds. The
   * launch config is restored from storage so fields like panelEnabled are valid before the first
   * start command.
   */
  @Override
  public final void onCreate() {
    super.onCreate();
    foreground = false;
    featuresApplied = false;
    setLaunchConfig(AppUtils.loadOverlayConfig(this));
    long currentTimeMillis = System.currentTimeMillis();
    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("state", "created")
        .putString("last_event", "created")
        .putLong("last_event_at", currentTimeMillis)
        .putInt("process_id", android.os.Process.myPid())
        .putLong("service_created_at", currentTimeMillis)
        .putLong("foreground_promoted_at", 0L)
        .putLong("last_heartbeat_at", 0L)
        .putInt("last_start_id", 0)
        .putInt("last_start_flags", 0)
        .putBoolean("last_start_redelivered", false)
        .putBoolean("last_start_intent_null", false)
        .putBoolean("target_available", false)
        .putBoolean("recovery_enabled", false)
        .putBoolean("panel_enabled", false)
        .putString("enabled_profile_features", "none")
        .putLong("last_heartbeat_pss_kb", 0L)
        .putLong("last_heartbeat_system_available_bytes", 0L)
        .putLong("last_heartbeat_system_threshold_bytes", 0L)
        .putBoolean("last_heartbeat_system_low_memory", false)
        .putInt("last_heartbeat_active_window_count", 0)
        .putBoolean("last_heartbeat_panel_initialized", false)
        .putBoolean("last_heartbeat_handle_attached", false);
    Object batteryResult;
    try {
      Object systemService = getSystemService(Context.POWER_SERVICE);
      PowerManager pm = null;
      if (systemService instanceof PowerManager) {
        pm = (PowerManager) systemService;
      } else {
        pm = null;
      }
      boolean isIgnoringBatteryOptimizations = pm != null ? pm.isIgnoringBatteryOptimizations(getPackageName()) : false;
      batteryResult = Boolean.valueOf(isIgnoringBatteryOptimizations);
    } catch (Throwable e) {
      batteryResult = new FailedResult2(e);
    }
    // Any failure querying battery optimizations is recorded as not exempted.
    batteryResult = batteryResult instanceof FailedResult2 ? Boolean.valueOf(false) : batteryResult;
    boolean isBatteryOptimizedExempted = ((Boolean) batteryResult).booleanValue();
    Object notificationsResult;
    try {
      notificationsResult = Boolean.valueOf(new NotificationPermissionChecker(this).notificationManager.areNotificationsEnabled());
    } catch (Throwable e) {
      notificationsResult = new FailedResult2(e);
    }
    // A failing notification check is recorded as notifications disabled.
    notificationsResult = notificationsResult instanceof FailedResult2 ? Boolean.valueOf(false) : notificationsResult;
    boolean notificationsEnabled = ((Boolean) notificationsResult).booleanValue();
    editor
        .putBoolean("battery_optimization_disabled", isBatteryOptimizedExempted)
        .putBoolean("notifications_enabled", notificationsEnabled)
        .putString("stop_reason", "")
        .putString("start_failure_stage", "")
        .putString("start_failure_type", "")
        .apply();
    foregroundNotifier = new NotificationHelper(this, NotificationChannelType.GAME_PANEL);
    if (promoteToForeground()) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("dismiss_control_panel");
      filter.addAction("actionHideOverlay");
      filter.addAction("actionShowOverlay");
      CoroutineLauncher.registerReceiver(this, actionReceiver, filter);
      receiverRegistered = true;
    }
  }

  /**
   * Final cleanup runs whether or not teardown ran earlier. The heartbeat and queued tasks are
   * cancelled before the views they touch are destroyed. Windows still registered for this service
   * are then removed, and the receiver and notification helper are released. The destroyed state
   * is written last.
   */
  @Override
  public final void onDestroy() {
    handler.removeCallbacks(heartbeatTask);
    actionQueue.clear();
    if (controlPanel != null) {
      OverlayControlPanel panel = controlPanel;
      panel.destroy();
    }
    controlPanel = null;
    if (overlayController != null) {
      OverlayFrame frame = overlayController;
      frame.destroy();
    }
    overlayController = null;
    // Removes any overlay windows still attached under this service's identity, including ones
    // added directly, such as the start-up frame root.
    ComponentHolder.frameTimer.getInstance(this).removeViewsForService(this);
    if (receiverRegistered) {
      AppUtils.unregisterReceiverSafely(this, actionReceiver);
      receiverRegistered = false;
    }
    if (foregroundNotifier != null) {
      NotificationHelper h = foregroundNotifier;
      h.release(this);
    }
    foregroundNotifier = null;
    foreground = false;
    long currentTimeMillis = System.currentTimeMillis();
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("state", "destroyed")
        .putString("last_event", "destroyed")
        .putLong("last_event_at", currentTimeMillis)
        .apply();
    ErrorLogger.log(TAG, "destroyed");
    super.onDestroy();
  }

  /**
   * Every start is promoted to the foreground before any other work, and a failed promotion ends
   * it as not sticky. Config is resolved in priority order: versioned intent extras, a lookup for
   * the intent's targetPackage, the config already held, then stored config. Starts with no target
   * are stopped. A null or redelivered intent counts as a restart and is allowed only when
   * recovery is enabled. START_REDELIVER_INTENT is returned only when recovery is enabled.
   */
  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    OverlayConfig overlayState;
    boolean enginePanelEnabled;
    boolean featureMeter;
    // A fresh helper is needed here because onDestroy nulls it and a start can arrive before
    // onCreate has run again.
    if (foregroundNotifier == null) {
      foregroundNotifier = new NotificationHelper(this, NotificationChannelType.GAME_PANEL);
    }
    if (!promoteToForeground()) {
      return Service.START_NOT_STICKY;
    }
    // Extras are parsed only when CONFIG_VERSION is exactly 1. The show/hide type stays null
    // unless its extra is present, so ensureControlPanel can tell "absent" from an explicit 0.
    OverlayConfig intentState = (intent != null && intent.getIntExtra("com.melbeto.gamemode.service.overlay.CONFIG_VERSION", 0) == 1) ? new OverlayConfig(
        intent.getStringExtra("targetPackage"),
        intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PANEL_ENABLED", false),
        intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.RECOVERY_ENABLED", false),
        intent.getIntExtra("com.melbeto.gamemode.service.overlay.ENGINE_START_UP_COLOR", 0),
        new ProfileSettings(
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_METER", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_CROSSHAIR", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_GAME_STATS", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_ROTATION", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_DND", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_SOUND_VISUALIZER", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_NET_OPTIMIZER", false),
            intent.getBooleanExtra("com.melbeto.gamemode.service.overlay.PROFILE_HAPTIC", false)
        ),
        intent.getLongExtra("com.melbeto.gamemode.service.overlay.REQUESTED_AT", 0),
        intent.hasExtra("com.melbeto.gamemode.service.overlay.PANEL_SHOW_HIDE_TYPE") ? Integer.valueOf(intent.getIntExtra("com.melbeto.gamemode.service.overlay.PANEL_SHOW_HIDE_TYPE", 0)) : null
    ) : null;
    AppPreferences settings = this.settings;
    if (intentState == null) {
      // Legacy start requests only carry the target package
      String targetPackage = intent != null ? intent.getStringExtra("targetPackage") : null;
      // A blank targetPackage is treated as missing, so no lookup runs for it.
      if (targetPackage != null && CharUtils.isBlank(targetPackage)) {
        targetPackage = null;
      }
      overlayState = targetPackage != null ? NetworkHealthWidgetHelper.loadConfigForTarget(settings, targetPackage) : null;
    } else {
      overlayState = intentState;
    }
    // Computed on every start, even when an earlier source already supplied the config; it is used
    // only if the intent, lookup and held config are all null.
    OverlayConfig storedConfig = AppUtils.loadOverlayConfig(this);
    if (storedConfig == null) {
      String activeTarget = ((SharedPreferences) settings.getPermissions().prefs).getString("activeOverlayTargetPackage", null);
      if (activeTarget != null && CharUtils.isBlank(activeTarget)) {
        activeTarget = null;
      }
      storedConfig = activeTarget != null ? NetworkHealthWidgetHelper.loadConfigForTarget(settings, activeTarget) : null;
    }
    if (overlayState == null) {
      overlayState = launchConfig;
    }
    if (overlayState == null) {
      overlayState = storedConfig;
    }
    OverlayConfig resolvedConfig = overlayState;
    setLaunchConfig(resolvedConfig);
    // Only versioned intent configs are persisted, so a later restart with a null intent can
    // rebuild the same launch from storage.
    if (intentState != null) {
      AppUtils.saveOverlayConfig(this, intentState);
    }
    boolean targetAvailable = resolvedConfig != null && resolvedConfig.targetPackage != null && !CharUtils.isBlank(resolvedConfig.targetPackage);
    // Recovery needs a target plus both panelEnabled and recoveryEnabled. Example: panelEnabled
    // false with recoveryEnabled true gives false, and the start returns not sticky.
    boolean recoveryEnabled = (targetAvailable && resolvedConfig != null) ? (resolvedConfig.panelEnabled && resolvedConfig.recoveryEnabled) : false;
    // A missing or non-positive requestedAt falls back to the current time.
    long requestedStartAt = resolvedConfig != null ? (resolvedConfig.requestedAt > 0 ? resolvedConfig.requestedAt : System.currentTimeMillis()) : System.currentTimeMillis();
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("last_event", "start_requested")
        .putLong("last_event_at", requestedStartAt)
        .putLong("last_start_request_at", requestedStartAt)
        .putString("start_failure_stage", "")
        .putString("start_failure_type", "")
        .apply();
    boolean intentMissing = intent == null;
    long currentTimeMillis = System.currentTimeMillis();
    // START_FLAG_REDELIVERY is set when the system resends the intent after killing the process.
    boolean restarted = (flags & Service.START_FLAG_REDELIVERY) != 0;
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("last_event", "start_command")
        .putLong("last_event_at", currentTimeMillis)
        .putInt("last_start_id", startId)
        .putInt("last_start_flags", flags)
        .putBoolean("last_start_redelivered", restarted)
        .putBoolean("last_start_intent_null", intentMissing)
        .putBoolean("target_available", targetAvailable)
        .putBoolean("recovery_enabled", recoveryEnabled)
        .apply();
    if (!targetAvailable) {
      AdPresenter.reportStartBlocked(this, "missing_target");
      clearLaunchConfig();
      stopSelfResult(startId);
      return Service.START_NOT_STICKY;
    }
    // Read after setLaunchConfig, so it reflects the resolved config and not the intent alone.
    enginePanelEnabled = this.panelEnabled;

    ProfileSettings featuresBuilder = this.profileFeatures;
    String enabledProfileFeatures = "none";
    if (featuresBuilder != null) {
      FeatureList translatedFeatures = new FeatureList(10);
      if (featuresBuilder.meter) {
        translatedFeatures.add("meter");
      }
      if (featuresBuilder.crosshair) {
        translatedFeatures.add("crosshair");
      }
      if (featuresBuilder.gameStats) {
        translatedFeatures.add("gstats");
      }
      if (featuresBuilder.rotation) {
        translatedFeatures.add("rotation");
      }
      if (featuresBuilder.dnd) {
        translatedFeatures.add("dnd");
      }
      if (featuresBuilder.soundViz) {
        translatedFeatures.add("soundviz");
      }
      if (featuresBuilder.elneLor) {
        translatedFeatures.add("net_optimizer");
      }
      if (featuresBuilder.haptic) {
        translatedFeatures.add("haptic");
      }
      // Joined in a fixed order; example: meter, dnd and haptic give "meter,dnd,haptic". An empty
      // list leaves "none".
      String joinedFeatures = CollectionOps.joinToString(CollectionOverflow.toList(translatedFeatures), ",", null, null, 0, null, 62);
      if (!CharUtils.isBlank(joinedFeatures)) {
        enabledProfileFeatures = joinedFeatures;
      }
    }
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putBoolean("panel_enabled", enginePanelEnabled)
        .putString("enabled_profile_features", CharUtils.truncateTo(256, enabledProfileFeatures))
        .apply();
    // featureMeter marks a system restart: either no intent at all or a redelivered one.
    if (intent == null || restarted) {
      featureMeter = true;
    } else {
      featureMeter = false;
    }
    if (featureMeter && !recoveryEnabled) {
      AdPresenter.reportStartBlocked(this, "recovery_disabled");
      clearLaunchConfig();
      stopSelfResult(startId);
      return Service.START_NOT_STICKY;
    }
    // With the panel off, the service stays foreground with only its notification and records one
    // heartbeat.
    if (!panelEnabled) {
      recordHeartbeat();
      return recoveryEnabled ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
    }
    // Only fresh, user-initiated starts may show the start-up animation; restarts go straight to
    // the control panel.
    if (!featureMeter) {
      Object systemService = getSystemService(ACTIVITY_SERVICE);
      ActivityManager activityManager;
      if (systemService instanceof ActivityManager) {
        activityManager = (ActivityManager) systemService;
      } else {
        activityManager = null;
      }
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      Object totalRamResult;
      try {
        if (activityManager != null) {
          activityManager.getMemoryInfo(memoryInfo);
        }
        totalRamResult = Long.valueOf(memoryInfo.totalMem);
      } catch (Throwable e) {
        totalRamResult = new FailedResult2(e);
      }
      // A failed RAM query becomes 0, which falls outside the 1..4 GiB window, so the animation
      // path runs.
      totalRamResult = totalRamResult instanceof FailedResult2 ? Long.valueOf(0) : totalRamResult;
      long totalRamBytes = ((Number) totalRamResult).longValue();
      Object lowRamResult;
      try {
        lowRamResult = Boolean.valueOf(activityManager != null && activityManager.isLowRamDevice());
      } catch (Throwable e) {
        lowRamResult = new FailedResult2(e);
      }
      lowRamResult = lowRamResult instanceof FailedResult2 ? Boolean.valueOf(false) : lowRamResult;
      boolean lowMemoryDevice = ((Boolean) lowRamResult).booleanValue();
      // Devices with 1 byte .. 4 GiB of RAM skip the start-up animation and show the panel directly
      if (!lowMemoryDevice && (1L > totalRamBytes || totalRamBytes >= 4294967297L)) {
        // If a frame already exists, nothing new is built and only a heartbeat is recorded.
        if (overlayController == null) {
          int nuovo = overlayColor;
          KeyMaterial listener = overlayListener;
          OverlayFrame frame = new OverlayFrame(this, listener, nuovo);
          overlayController = frame;
          frame.released = false;
          View view = LayoutInflater.from(this).inflate(R.layout.overlay_frame, null, false);
          if (view == null) {
            Logger3.throwUninitialized("rootView");
            return 0;
          }
          frame.rootView = (FrameLayout) view;
          PanelViewBinding binding = PanelViewBinding.bind(LayoutInflater.from(this).inflate(R.layout.overlay_control_panel_init, null, false));
          frame.container = (ConstraintLayout) binding.root;
          View pulseView = frame.pulseView = (View) binding.pulseView;
          frame.statusText = (TextView) binding.statusText;
          frame.iconView = (ImageView) binding.iconView;
          frame.rollingText = (VerticalRollingTextView) binding.rollingText;
          frame.infoLayout = (LinearLayout) binding.infoLayout;
          pulseView.setBackgroundColor(nuovo);
          ViewGroup.MarginLayoutParams containerParams = new FrameLayout.LayoutParams(-2, -2);
          int statusBarResId = 0;
          try {
            statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
          } catch (Exception e) {
          }
          int statusBarHeight;
          if (statusBarResId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarResId);
          } else {
            statusBarHeight = (int) Math.ceil(25.0F * getResources().getDisplayMetrics().density);
            if (statusBarHeight < 24) {
              statusBarHeight = 43;
            }
          }
          // The container is inset 35 px from the left and one status-bar height from the top.
          containerParams.setMargins(35, statusBarHeight, 0, 0);
          frame.container.setLayoutParams(containerParams);
          // Prevents adding the container and the window a second time if it is already on screen.
          if (!frame.container.isAttachedToWindow()) {
            frame.rootView.addView(frame.container);
            ComponentHolder windowHolder = ComponentHolder.frameTimer.getInstance(this);
            FrameLayout frameRoot = frame.rootView;
            int windowType = AppUtils.isApi26OrLater() ? 2038 : 2002;
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(-2, -2, windowType, 16777272, -3);
            windowParams.gravity = 8388659;
            windowParams.x = 0;
            windowParams.y = 0;
            windowHolder.addView(this, frameRoot, windowParams);
          }
          frame.iconView.setImageTintList(ColorStateList.valueOf(getColor(R.color.black_25)));
          // The stage is set before the animation starts so the frame reports INITIALIZE during
          // the pulse.
          frame.setStage(OverlayStage.INITIALIZE);
          View scaleView = frame.pulseView;
          if (scaleView == null || frame.container == null) {
            recordHeartbeat();
            return recoveryEnabled ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
          }
          View iconView = frame.iconView;
          if (iconView == null) {
            recordHeartbeat();
            return recoveryEnabled ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
          }
          // At this point the pulse view has usually not been laid out, so a width of 0 falls back
          // to targetSize and gives scale 1.0. Example: icon width 135 gives target 100; a
          // laid-out width of 50 would give scale 2.0.
          int targetSize = iconView.getLayoutParams().width - 35;
          int width = scaleView.getWidth();
          float scale = (float) targetSize / (width > 0 ? width : targetSize);
          // Any earlier pulse is cancelled so two animators never drive the same view's scale.
          Animator previousAnimator = frame.pulseAnimator;
          if (previousAnimator != null) {
            previousAnimator.cancel();
          }
          PropertyValuesHolder[] holders = new PropertyValuesHolder[2];
          Property<View, Float> property = View.SCALE_X;
          holders[0] = PropertyValuesHolder.ofFloat(property, 0.0F, scale);
          holders[1] = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0F, scale);
          ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(scaleView, holders);
          animator.setDuration(800L);
          // A repeat count of 4 plays 5 passes of 800 ms, about 4 s in total, before the listener
          // receives the end.
          animator.setRepeatCount(4);
          animator.setRepeatMode(2);
          animator.setInterpolator(new AccelerateDecelerateInterpolator());
          animator.addListener(new ScaleAnimListener(scaleView, scale, frame));
          animator.start();
          frame.pulseAnimator = animator;
        }
        recordHeartbeat();
        return recoveryEnabled ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
      }
    }
    // Restarts and small-RAM starts land here. The panel is created or reused, profile features
    // are queued once, and then the handle is attached.
    OverlayControlPanel panel = ensureControlPanel();
    applyProfileFeatures(panel);
    panel.attachPanelHandle();
    recordHeartbeat();
    return recoveryEnabled ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
  }

  /**
   * Only records the event; the service keeps running after the task is removed.
   */
  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    long currentTimeMillis = System.currentTimeMillis();
    getApplicationContext().getSharedPreferences("overlay_service_lifecycle", MODE_PRIVATE).edit()
        .putString("last_event", "task_removed")
        .putLong("last_event_at", currentTimeMillis)
        .apply();
    super.onTaskRemoved(rootIntent);
  }

  /**
   * From TRIM_MEMORY_RUNNING_LOW upward, the panel frees its views when it is not ready. When the
   * panel is not visible, the handle window is also hidden.
   */
  @Override
  public final void onTrimMemory(int level) {
    super.onTrimMemory(level);
    if (level >= TRIM_MEMORY_RUNNING_LOW) {
      OverlayControlPanel panel = controlPanel;
      if (panel != null) {
        OverlayControlPanel ca = panel;
        OverlayService context = ca.context;
        if (ca.isNotReady()) {
          ca.releaseViews();
        }
        if (!ca.panelVisible) {
          ComponentHolder.frameTimer.getInstance(context).updateViewVisibility(context, ca.rootView, ca.handleParams, false);
        }
      }
    }
  }

  public static final int STABILITY = 0;
}

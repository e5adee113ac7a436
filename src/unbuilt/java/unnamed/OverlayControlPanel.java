/*
 * Runs a floating control panel that an overlay service draws over other apps. It has three
 * layers: a draggable handle or a show/hide button, a sliding panel of feature buttons and seek
 * bars, and optional extra overlays for the crosshair, meter, stats, audio projection, screencast,
 * rotation lock, do-not-disturb and DNS service. addHandle attaches the handle. showPanel calls
 * inflatePanel when needed, attaches the overlay frame and slides the panel in. hidePanel slides
 * it out, removes the frame and drops every view reference through releaseViews. Many mutable
 * fields share the state; scheduleRefresh and updateFrameLoop keep a 3-second background refresh
 * and a Choreographer callback alive only while something is on screen. destroy tears everything
 * down, with most steps guarded so one failure is reported without stopping the rest.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Choreographer;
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.permission.OverlayPermissionActivity;
import com.melbeto.gamemode.activity.base.permission.PermissionActivity;
import com.melbeto.gamemode.ads.rewards.RewardActivity;
import com.melbeto.gamemode.ads.type.RewardType;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.service.elnelor.dns.DNSService;
import com.melbeto.gamemode.service.elnelor.model.Server;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class OverlayControlPanel {
    public static Intent sharedIntent;
    public ImageView soundVizImg;
    public ImageView panelToggleButton;
    public TextView screencastText;
    public AudioProjectionState audioProjection;
    public TextView soundVizText;
    public ScreencastController screencastController;
    public TextView elneLorTimerText;
    public ImageView lockRotationImg;
    public int batteryIconRes;
    public String batteryLevel;
    public ImageView elneLorImg;
    public ImageView hapticImg;
    public ImageView volumeToggleImg;
    public GStatsController gStatsController;
    public LinearLayout lockRotationLayout;
    public ConstraintLayout panelView;
    public int dragStartY;
    public float cpuTemperature;
    public IndicatorSeekBar brightnessSeekBar;
    public IndicatorSeekBar volumeSeekBar;
    public long lastFrameTime;
    public WindowManager.LayoutParams panelLayoutParams;
    /**
     * True while frameCallback is posted to the Choreographer. postFrameCallback posts only when
     * this is false, and cancelFrameCallback clears it after removing the callback, so at most one
     * posting from those two methods is outstanding.
     */
    public boolean frameScheduled;
    public MeterController meterController;
    public LedColorPicker ledColorPicker;
    public LayoutController layoutController;
    public int timerSeconds;
    /**
     * Re-entry guard for addHandle. After each attempt it is recomputed to mean the handle is
     * attached, or exists but is held back because overlays are hidden, and that value is what
     * addHandle returns.
     */
    public boolean attaching;
    public boolean timerRunning;
    public boolean receiverRegistered;
    public int elneLorState;
    public ValueAnimator panelAnimator;
    public String elneLorTimerValue;
    public boolean showPowerOff;
    public boolean disableAnimation;
    public boolean meterEnabled;
    public boolean gStatsEnabled;
    public boolean crosshairEnabled;
    public boolean isLite;
    public boolean crosshairStyleOpen;
    public boolean noAlertsEnabled;
    public boolean touchLockEnabled;
    public boolean screencastEnabled;
    public ImageView brightnessLeftImg;
    public boolean soundVizEnabled;
    public ImageView brightnessLockImg;
    public LinearLayout closeLayout;
    public boolean brightnessAuto;
    public LinearLayout panelLayout;
    public boolean brightnessLocked;
    public TextView cpuFreqText;
    public boolean rotationLocked;
    public TextView batteryLevelText;
    public boolean rotationLockAvailable;
    public AppCompatTextView cpuTempText;
    public boolean forceRotation;
    public AppCompatTextView fpsText;
    public boolean hapticEnabled;
    public GestureDetector gestureDetector;
    public LinearLayout hapticLayout;
    public ViewGroup handleView;
    public boolean handleMoved;
    public View handleInnerView;
    public boolean screencastServiceRunning;
    public int handleHeight;
    public RotationController rotationController;
    public int handleWidth;
    public WindowManager.LayoutParams handleLayoutParams;
    /**
     * Handle of the fixed-delay refresh task. scheduleRefresh keeps it while it is neither
     * cancelled nor done, so repeated calls never stack a second schedule.
     */
    public ScheduledFuture refreshFuture;
    public ImageView powerOffImg;
    /**
     * Whether periodic refresh is wanted. scheduleRefresh writes it and destroy clears it; it is
     * volatile, so a read from any thread sees the latest of those writes.
     */
    public volatile boolean refreshing;
    public ImageView meterInfoImg;
    public CrosshairOverlayController crosshairController;
    public ImageView crosshairImg;
    public VolumeController volumeController;
    public ImageView noAlertImg;
    public ComponentHolder brightnessController;
    public ImageView touchLockImg;
    public ImageView gStatsImg;
    public FrameLayout overlayFrame;
    public ImageView screencastImg;
    public final OverlayService service;
    public final PanelReceiver superuserPower;
    public final Handler mainHandler;
    /**
     * The four net-optimizer drawables, with the inactive one last; elneLorIcon starts on that
     * inactive drawable.
     */
    public final int[] elneLorIcons;
    public final short tapTimeout;
    public final AppPreferences preferences;
    public boolean overlaysVisible;
    public boolean panelHidden;
    public PanelScheduler executor;
    public final SeekChangeListener seekChangeListener;
    /**
     * 1 selects the draggable handle layout; any other value selects the show/hide button layout.
     * The mode also decides how getHandleY places the handle and whether showing the panel hides
     * the handle or swaps the button icon.
     */
    public int handleMode;
    public final PanelCallback panelCallback;
    public String statusText;
    public final PanelTask refreshTask;
    /**
     * -1 means the orientation is not known yet. addHandle fills it from the current configuration
     * the first time, and inflatePanel falls back to the configuration while it is still -1.
     */
    public int lastOrientation;
    public final PanelTask frameTask;
    public FrameCallback frameCallback;
    public int elneLorIcon;
    public final ElneLorController elneLorController;
    public final PanelRunnable timerRunnable;

    /**
     * Builds only helper objects and default state: the panel starts hidden with overlays visible,
     * in handle mode, and with an unknown orientation. No view is inflated or added to a window
     * until addHandle or showPanel runs, so the view fields stay null until then.
     */
    public OverlayControlPanel(OverlayService service) {
        this.service = service;
        superuserPower = new PanelReceiver(this, (byte) 12);
        mainHandler = new Handler(Looper.getMainLooper());
        elneLorIcons = new int[]{R.drawable.net_optimizer_1, R.drawable.net_optimizer_2,
                R.drawable.net_optimizer_3, R.drawable.net_optimizer_inactive};
        tapTimeout = 350;
        preferences = new AppPreferences();
        overlaysVisible = true;
        panelHidden = true;
        executor = new PanelScheduler((byte) 0);
        seekChangeListener = new SeekChangeListener(this, (byte) 4);
        handleMode = 1;
        panelCallback = new PanelCallback(this);
        statusText = "";
        refreshTask = new PanelTask(this, (byte) 1);
        lastOrientation = -1;
        frameTask = new PanelTask(this, (byte) 2);
        frameCallback = new FrameCallback(this, (byte) 1);
        elneLorIcon = R.drawable.net_optimizer_inactive;
        elneLorController = new ElneLorController(this, (byte) 1);
        timerRunnable = new PanelRunnable(this, (byte) 19);
    }

    /**
     * Runs one step and reports any RuntimeException to CrashReporter instead of letting it
     * escape. This lets destroy and releaseViews carry on past a failing step. Errors are not
     * caught and still propagate.
     */
    public static void safeRun(SafeAction action) {
        try {
            action.invoke();
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Flips the rotation lock. With forceRotation it re-lays out the overlay windows with a
     * requested screen orientation. Without it, it writes the system rotation settings, which
     * needs WRITE_SETTINGS. If that permission is missing, it opens the permission screen instead
     * and leaves the lock state unchanged. The lock button background always follows
     * rotationLocked, except in that permission branch.
     */
    public final void toggleRotationLock() {
        boolean locked = this.rotationLocked;
        boolean force = this.forceRotation;
        // Pre-Oreo fallback window type, used only when the fallback parameters are rebuilt during
        // unlocking. Oreo and later use 2038, the application-overlay type.
        int type = 2002;
        int statusBarId = 0;
        OverlayService context = service;
        if (!locked) {
            if (!force) {
                // Settings.System.putInt on these keys fails without WRITE_SETTINGS, so the
                // settings path runs only when the service may write them.
                if (Settings.System.canWrite(context)) {
                    if (this.rotationController == null) {
                        this.rotationController = new RotationController(context);
                    }
                    View rotationView = lockRotationImg;
                    rotationView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                    RotationController controller = this.rotationController;
                    Context controllerContext = (OverlayService) controller.service;
                    int orientation = controllerContext.getResources().getConfiguration().orientation;
                    // Turns off auto-rotate and then pins user_rotation to the current
                    // orientation. For example, a landscape configuration (orientation 2) writes
                    // 1, a quarter turn, and anything else writes 0, the natural rotation. The
                    // controller's restore() is what undoes this when unlocking.
                    Settings.System.putInt(controllerContext.getContentResolver(), "accelerometer_rotation", 0);
                    if (orientation == 2) {
                        Settings.System.putInt(controllerContext.getContentResolver(), "user_rotation", 1);
                    } else {
                        Settings.System.putInt(controllerContext.getContentResolver(), "user_rotation", 0);
                    }
                    this.rotationLocked = true;
                    return;
                }
                // Request code 105 and the fromPanel extra are handed to PermissionActivity. The
                // controller is cleared so the next attempt after permission is granted builds a
                // fresh one.
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.putExtra("requestCode", 105);
                intent.putExtra("fromPanel", true);
                intent.addFlags(939524096);
                context.startActivity(intent);
                this.rotationController = null;
                return;
            }
            RotationController controller = this.rotationController;
            if (controller == null) {
                controller = new RotationController(context);
                this.rotationController = controller;
            }
            // Forced path: a landscape configuration (2) maps to requested orientation 0
            // (landscape), and anything else maps to 1 (portrait). A window that requests a screen
            // orientation holds the display in it while the window is shown.
            int screenOrientation = ((OverlayService) controller.service).getResources().getConfiguration().orientation == 2 ? 0 : 1;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2,
                    AndroidCompat.isOreoOrLater() ? 2038 : 2002, android.R.attr.dialogTheme, -3);
            params.gravity = 8388659;
            params.x = 0;
            try {
                // Status bar height comes from the platform dimen when it exists. Otherwise it is
                // estimated as 25dp rounded up: density 2.0 gives 50 px, while density 0.75 gives
                // ceil(18.75) = 19, which is below 24 and becomes 43.
                statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            } catch (Exception e) {}
            int statusBarHeight;
            if (statusBarId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
            } else {
                int estimated = (int) Math.ceil(25.0F * context.getResources().getDisplayMetrics().density);
                statusBarHeight = estimated < 24 ? 43 : estimated;
            }
            params.y = statusBarHeight;
            params.screenOrientation = screenOrientation;
            panelLayoutParams = params;
            // Re-lays out both the overlay frame and the handle. The frame gets the parameters
            // that carry screenOrientation, so the forced lock takes effect through that window.
            attachViews(params);
            View rotationView = lockRotationImg;
            rotationView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
            this.rotationLocked = true;
        } else {
            // Unlocking a forced lock swaps the frame to parameters without screenOrientation. If
            // the default parameters cannot be built (BadTokenException), equivalent top-start
            // parameters just below the status bar are assembled by hand.
            if (force) {
                WindowManager.LayoutParams params;
                try {
                    params = OverlayParams.createDefaultParams(context);
                } catch (WindowManager.BadTokenException e) {
                    params = new WindowManager.LayoutParams();
                    params.width = -2;
                    params.height = -2;
                    params.type = AndroidCompat.isOreoOrLater() ? 2038 : type;
                    params.flags = android.R.attr.dialogTheme;
                    params.gravity = 8388659;
                    params.x = 0;
                    int resourceId = 0;
                    try {
                        resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    } catch (Exception e1) {}
                    int statusBarHeight;
                    if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    } else {
                        int estimated = (int) Math.ceil(25.0F * context.getResources().getDisplayMetrics().density);
                        statusBarHeight = estimated < 24 ? 43 : estimated;
                    }
                    params.y = statusBarHeight;
                }
                panelLayoutParams = params;
                attachViews(params);
            } else if (Settings.System.canWrite(context)) {
                RotationController controller = this.rotationController;
                if (controller != null) {
                    controller.restore();
                    this.rotationController = null;
                }
            }
            View rotationView = lockRotationImg;
            rotationView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
            this.rotationLocked = false;
        }
    }

    /**
     * Applies the given parameters to the overlay frame. It then rebuilds the handle's parameters
     * pinned top-start at x 0 and y equal to the status bar height, and pushes both through the
     * shared window helper's safe update.
     */
    public final void attachViews(WindowManager.LayoutParams params) {
        ComponentHolderProvider provider = ComponentHolder.frameTimer;
        Context context = service;
        provider.getInstance(context).updateViewLayoutSafely(overlayFrame, params);
        ComponentHolder holder = provider.getInstance(context);
        ViewGroup handle = this.handleView;
        WindowManager.LayoutParams handleParams = new WindowManager.LayoutParams(-2, -2,
                AndroidCompat.isOreoOrLater() ? 2038 : 2002, 16844552, -3);
        handleParams.gravity = 8388659;
        int statusBarId = 0;
        handleParams.x = 0;
        try {
            statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        } catch (Exception e) {}
        int statusBarHeight;
        if (statusBarId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
        } else {
            // Same fallback as elsewhere: 25dp rounded up, replaced by 43 when the result is under
            // 24 px.
            statusBarHeight = (int) Math.ceil(25.0F * context.getResources().getDisplayMetrics().density);
            if (statusBarHeight < 24) {
                statusBarHeight = 43;
            }
        }
        handleParams.y = statusBarHeight;
        holder.updateViewLayoutSafely(handle, handleParams);
    }

    /**
     * Adds the handle (or toggle button) window once and prepares the panel parameters at the same
     * height. It returns false at once if an attempt is already running or the handle view is
     * already parented or attached, which prevents a duplicate addView. Otherwise it returns the
     * recomputed attaching flag. An exception from inflation or binding still passes through the
     * finally block, so attaching never stays stuck at true.
     */
    public final boolean addHandle() {
        AppPreferences prefs = preferences;
        if (attaching) {
            return false;
        }
        View existing = this.handleView;
        if ((existing != null ? existing.getParent() : null) != null) {
            return false;
        }
        if (existing != null && existing.isAttachedToWindow()) {
            return false;
        }
        attaching = true;
        try {
            Context context = service;
            PanelBinding binding;
            // Handle mode inflates the handle layout through its binding. Button mode looks up
            // panelShowHideBtn itself and throws a NullPointerException naming the missing
            // resource if it is absent.
            if (this.handleMode == 1) {
                LayoutInflater inflater = LayoutInflater.from(context);
                binding = HandleBinding.bind(inflater.inflate(R.layout.overlay_control_panel_handle, null, false));
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.overlay_control_panel_button, null, false);
                LinearLayout layout = (LinearLayout) view;
                ImageView toggle = (ImageView) ViewFinder.findChildViewById(view, R.id.panelShowHideBtn);
                if (toggle == null) {
                    String resourceName = view.getResources().getResourceName(R.id.panelShowHideBtn);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                binding = new ButtonBinding(layout, toggle);
            }
            View root = binding.getRoot();
            // innerView is looked up on the root first. In handle mode it is then replaced by the
            // binding's handle view, and that view is what size and colour are applied to.
            this.handleInnerView = (this.handleView = (ViewGroup) root).findViewById(R.id.innerView);
            if (binding instanceof HandleBinding) {
                this.handleView.setOnTouchListener(new PanelTouchListener(this, (byte) 1));
                (this.handleInnerView = ((HandleBinding) binding).handle)
                        .setBackgroundColor(((SharedPreferences) prefs.settings().prefs)
                                .getInt("panelHandleViewColor", Color.parseColor("#93b5f9")));
                // A freshly inflated view has not been measured, so its width and height are
                // normally 0 and the dimen resources take over. The stored size offsets are then
                // added: for example, a 24 px dimen width plus a saved panelHandleSizeWidth of 10
                // gives 34 px.
                handleWidth = this.handleInnerView.getWidth();
                handleHeight = this.handleInnerView.getHeight();
                if (handleWidth == 0) {
                    handleWidth = context.getResources().getDimensionPixelSize(R.dimen.panel_handle_width);
                }
                if (handleHeight == 0) {
                    handleHeight = context.getResources().getDimensionPixelSize(R.dimen.panel_handle_height);
                }
                ViewGroup.LayoutParams layoutParams = this.handleInnerView.getLayoutParams();
                layoutParams.width = handleWidth
                        + ((SharedPreferences) prefs.settings().prefs).getInt("panelHandleSizeWidth", 0);
                layoutParams.height = handleHeight
                        + ((SharedPreferences) prefs.settings().prefs).getInt("panelHandleSizeHeight", 0);
                this.handleInnerView.setLayoutParams(layoutParams);
                this.handleView.setAlpha(((SharedPreferences) prefs.settings().prefs).getFloat("panelHandleOpacity", 1.0F));
            } else {
                ImageView toggle = ((ButtonBinding) binding).toggle;
                panelToggleButton = toggle;
                toggle.setOnTouchListener(new ToggleTouchListener(this, toggle));
            }
            // The first orientation read is cached, so later calls reuse it until something else
            // updates lastOrientation.
            int orientation = lastOrientation;
            if (orientation == -1) {
                orientation = context.getResources().getConfiguration().orientation;
                lastOrientation = orientation;
            }
            int handleY = getHandleY(orientation);
            handleLayoutParams = OverlayParams.createHandleParams(handleY);
            // While overlays are hidden the handle is built but not added to a window. The finally
            // block still counts that as success, so a later visibility change can show it through
            // setViewVisible.
            if (overlaysVisible) {
                if (!this.handleView.isAttachedToWindow()) {
                    ComponentHolder.frameTimer.getInstance(context).addViewSafely(context, this.handleView, handleLayoutParams);
                }
            }
            // Panel parameters are prepared at the handle's y with the off-screen argument false,
            // ready for showPanel to add the frame.
            panelLayoutParams = OverlayParams.createPanelParams(handleY, false);
            updateFrameLoop();
        } finally {
            // The flag ends up reflecting whether the handle really is attached (or merely hidden).
            View handle = this.handleView;
            attaching = (handle != null ? handle.getParent() : null) != null
                    || handle != null && handle.isAttachedToWindow()
                    || !overlaysVisible && this.handleView != null;
        }
        // True when the handle ended attached, or exists while overlays are hidden.
        return attaching;
    }

    /**
     * Hides the panel. With animation enabled and a panel present, it only starts a slide and
     * returns, leaving the rest to the animator listeners. Otherwise it hides at once: it marks
     * the panel hidden, hides the frame, brings back the handle or the closed icon, stops frame
     * work, removes the frame window and releases all panel views, so the next showPanel inflates
     * again.
     */
    public final void hidePanel() {
        if (!disableAnimation && this.panelLayout != null) {
            // A running animator is stripped of its listeners before cancel, so its end callback
            // cannot run for an animation that has been superseded.
            ValueAnimator animator = panelAnimator;
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
            panelAnimator = null;
            int width = this.panelLayout.getWidth();
            // Slides from 0 to minus the panel width less the close strip, so the close strip
            // stays on screen. For example, a 600 px panel with an 80 px close strip ends at -520.
            ValueAnimator slide = ValueAnimator.ofFloat(0.0F, -(float) (width - this.closeLayout.getWidth()));
            slide.setDuration(500L);
            slide.setInterpolator(new AccelerateDecelerateInterpolator());
            panelAnimator = slide;
            slide.addUpdateListener(new SlideUpdateListener(this, (byte) 0));
            slide.addListener(new SlideEndListener(this, (byte) 0));
            slide.start();
            return;
        }
        panelHidden = true;
        View frame = this.overlayFrame;
        if (frame != null) {
            // The frame must be GONE before removeOverlayFrame runs, because that method only
            // removes a frame that is not VISIBLE.
            frame.setVisibility(8);
        }
        if (handleMode == 1) {
            View handle = this.handleView;
            if (handle != null) {
                handle.setVisibility(0);
            }
        } else {
            ImageView toggle = panelToggleButton;
            if (toggle != null) {
                toggle.setImageResource(R.drawable.panel_hide_show_close);
            }
        }
        // State 1 stops the frame loop only when no meter or stats overlay still needs frames,
        // then re-evaluates the refresh schedule.
        updateFrameState(1);
        removeOverlayFrame();
        releaseViews();
    }

    /**
     * Full teardown, in order: timers and refresh, each controller, the screencast service, the
     * rotation settings, the DNS service, frame callbacks and panel views, then the handle window,
     * the receiver, the executor and pending main-thread messages. Each controller is released
     * inside a guard and set to null even if its release throws, so destroy always reaches the
     * end. Calling it again meets mostly null fields; only the stop broadcasts and the frame-timer
     * removal call run again.
     */
    public final void destroy() {
        Context context = service;
        attaching = false;
        refreshing = false;
        // Cancelling without interrupt lets a refresh already in progress finish, while preventing
        // further runs. The timer runnable is removed so no countdown tick arrives after the
        // fields are cleared.
        Future future = this.refreshFuture;
        if (future != null) {
            future.cancel(false);
        }
        this.refreshFuture = null;
        timerRunning = false;
        this.mainHandler.removeCallbacks(timerRunnable);
        timerSeconds = 0;
        safeRun(new ReleaseAction(this, (byte) 3));
        meterController = null;
        safeRun(new ReleaseAction(this, (byte) 4));
        gStatsController = null;
        try {
            CrosshairOverlayController crosshair = this.crosshairController;
            if (crosshair != null) {
                crosshair.hide(true);
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        this.crosshairController = null;
        safeRun(new ReleaseAction(this, (byte) 0));
        ledColorPicker = null;
        try {
            AudioProjectionState projection = audioProjection;
            if (projection != null) {
                projection.release();
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        audioProjection = null;
        ErrorLogger.logDebug(OverlayControlPanel.class.getSimpleName(), "audioProjection destroyed");
        // The destroy action is sent only when the screencast service was recorded as running.
        if (screencastServiceRunning) {
            try {
                AndroidCompat.sendAction(context, "destroyScreencastService");
            } catch (RuntimeException e) {
                CrashReporter.report(e);
            }
        }
        safeRun(new ReleaseAction(this, (byte) 1));
        layoutController = null;
        try {
            ScreencastController screencast = screencastController;
            if (screencast != null) {
                screencast.stop();
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        screencastController = null;
        // Rotation settings are restored only when the service may still write them; the
        // controller is dropped either way.
        if (this.rotationController != null) {
            if (Settings.System.canWrite(context)) {
                try {
                    RotationController controller = this.rotationController;
                    if (controller != null) {
                        controller.restore();
                    }
                } catch (RuntimeException e) {
                    CrashReporter.report(e);
                }
            }
            this.rotationController = null;
        }
        try {
            // Stop request for the DNS service. setPackage limits delivery to receivers in this
            // app.
            Intent intent = new Intent("stopDNSService");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        // The Choreographer callback is removed before views are released and before frameCallback
        // is set to null. Once it is null, postFrameCallback can no longer repost and
        // cancelFrameCallback returns early.
        cancelFrameCallback();
        releaseViews();
        frameCallback = null;
        try {
            // Touch listeners are detached before the handle window is removed, so no touch event
            // reaches a panel that is being torn down.
            View toggle = panelToggleButton;
            if (toggle != null) {
                toggle.setOnTouchListener(null);
            }
            View handle = this.handleView;
            if (handle != null) {
                handle.setOnTouchListener(null);
            }
            ComponentHolder.frameTimer.getInstance(service).removeViewSafely(this.handleView);
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        this.handleView = null;
        handleInnerView = null;
        panelToggleButton = null;
        gestureDetector = null;
        handleLayoutParams = null;
        panelLayoutParams = null;
        attaching = false;
        // The receiver is unregistered only if inflatePanel registered it, and the flag is reset
        // so a later inflation can register again.
        if (receiverRegistered) {
            AndroidCompat.unregisterReceiverSafely(context, this.superuserPower);
            receiverRegistered = false;
        }
        try {
            PanelScheduler scheduler = this.executor;
            if (scheduler != null) {
                ExecutorService executorService = (ScheduledExecutorService) scheduler.service;
                // shutdown lets a task that is already running finish but accepts no new work.
                // Setting the executor to null makes scheduleRefresh store a null future from now
                // on.
                if (!executorService.isShutdown()) {
                    executorService.shutdown();
                }
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        this.executor = null;
        // Passing null removes every callback and message still queued on this handler, including
        // frame and timer posts.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Removes the frame from its window only when it is not VISIBLE and is still parented or
     * attached. A visible frame is left alone.
     */
    public final void removeOverlayFrame() {
        View frame = this.overlayFrame;
        if (frame != null && frame.getVisibility() != 0 && (frame.getParent() != null || frame.isAttachedToWindow())) {
            ComponentHolder.frameTimer.getInstance(service).removeViewSafely(frame);
        }
    }

    /**
     * Builds the panel views once. It returns early when both the frame and the panel already
     * exist. It inflates the frame and the panel, checks that every required view is present, then
     * stores them in fields, wires listeners, syncs each button with its feature flag, loads
     * brightness and volume, and prepares the panel window parameters. If any view is missing, no
     * panel field is assigned; overlayFrame is already set, but the early-return check needs both,
     * so the next call inflates again.
     */
    public final void inflatePanel() {
        if (this.overlayFrame != null && this.panelLayout != null) {
            return;
        }
        OverlayService context = service;
        LayoutInflater inflater = LayoutInflater.from(context);
        View frameRoot = inflater.inflate(R.layout.overlay_frame, null, false);
        if (frameRoot == null) {
            Failures.nullPointer("rootView");
            return;
        }
        this.overlayFrame = (FrameLayout) frameRoot;
        LayoutInflater panelInflater = LayoutInflater.from(context);
        View root = panelInflater.inflate(R.layout.overlay_control_panel, null, false);
        // The first missing view is reported by its resource name.
        View missingParent;
        int missingId;
        // Every check breaks out of this labelled block at the first null. The success path
        // returns from inside it, so the code after the block runs only when a view is missing.
        lookup:
        {
            LinearLayout close = (LinearLayout) ViewFinder.findChildViewById(root, R.id.close);
            if (close == null) {
                missingParent = root;
                missingId = R.id.close;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.containerPanel) == null) {
                missingParent = root;
                missingId = R.id.containerPanel;
                break lookup;
            }
            if ((TextView) ViewFinder.findChildViewById(root, R.id.control) == null) {
                missingParent = root;
                missingId = R.id.control;
                break lookup;
            }
            if ((FrameLayout) ViewFinder.findChildViewById(root, R.id.headerLyt) == null) {
                missingParent = root;
                missingId = R.id.headerLyt;
                break lookup;
            }
            // Lookups are nested: panel children are searched inside panel, feature buttons inside
            // item, and readouts inside sidebar. missingParent tracks which view was searched, so
            // the resource name comes from the right parent.
            View panelRoot = ViewFinder.findChildViewById(root, R.id.panel);
            if (panelRoot == null) {
                missingParent = root;
                missingId = R.id.panel;
                break lookup;
            }
            ImageView brightnessAutoImage = (ImageView) ViewFinder.findChildViewById(panelRoot, R.id.brightnessAutoImg);
            if (brightnessAutoImage == null) {
                missingParent = panelRoot;
                missingId = R.id.brightnessAutoImg;
                break lookup;
            }
            ImageView brightnessLockImage = (ImageView) ViewFinder.findChildViewById(panelRoot, R.id.brightnessLockImg);
            if (brightnessLockImage == null) {
                missingParent = panelRoot;
                missingId = R.id.brightnessLockImg;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(panelRoot, R.id.brightnessRootLyt) == null) {
                missingParent = panelRoot;
                missingId = R.id.brightnessRootLyt;
                break lookup;
            }
            if (ViewFinder.findChildViewById(panelRoot, R.id.divider) == null) {
                missingParent = panelRoot;
                missingId = R.id.divider;
                break lookup;
            }
            View item = ViewFinder.findChildViewById(panelRoot, R.id.item);
            if (item == null) {
                missingParent = panelRoot;
                missingId = R.id.item;
                break lookup;
            }
            ImageView crosshairImage = (ImageView) ViewFinder.findChildViewById(item, R.id.crosshairLytImg);
            if (crosshairImage == null) {
                missingParent = item;
                missingId = R.id.crosshairLytImg;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(item, R.id.gStatsLyt) == null) {
                missingParent = item;
                missingId = R.id.gStatsLyt;
                break lookup;
            }
            ImageView gStatsImage = (ImageView) ViewFinder.findChildViewById(item, R.id.gStatsLytImg);
            if (gStatsImage == null) {
                missingParent = item;
                missingId = R.id.gStatsLytImg;
                break lookup;
            }
            LinearLayout hapticLyt = (LinearLayout) ViewFinder.findChildViewById(item, R.id.hapticLyt);
            if (hapticLyt == null) {
                missingParent = item;
                missingId = R.id.hapticLyt;
                break lookup;
            }
            ImageView hapticImage = (ImageView) ViewFinder.findChildViewById(item, R.id.hapticLytImg);
            if (hapticImage == null) {
                missingParent = item;
                missingId = R.id.hapticLytImg;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(item, R.id.linearLayout6) == null) {
                missingParent = item;
                missingId = R.id.linearLayout6;
                break lookup;
            }
            LinearLayout lockRotationLyt = (LinearLayout) ViewFinder.findChildViewById(item, R.id.lockRotationLyt);
            if (lockRotationLyt == null) {
                missingParent = item;
                missingId = R.id.lockRotationLyt;
                break lookup;
            }
            ImageView lockRotationImage = (ImageView) ViewFinder.findChildViewById(item, R.id.lockRotationLytImg);
            if (lockRotationImage == null) {
                missingParent = item;
                missingId = R.id.lockRotationLytImg;
                break lookup;
            }
            ImageView meterInfoImage = (ImageView) ViewFinder.findChildViewById(item, R.id.meterInfoLytImg);
            if (meterInfoImage == null) {
                missingParent = item;
                missingId = R.id.meterInfoLytImg;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(item, R.id.elneLorLyt) == null) {
                missingParent = item;
                missingId = R.id.elneLorLyt;
                break lookup;
            }
            ImageView elneLorImage = (ImageView) ViewFinder.findChildViewById(item, R.id.elneLorLytImg);
            if (elneLorImage == null) {
                missingParent = item;
                missingId = R.id.elneLorLytImg;
                break lookup;
            }
            TextView elneLorTimer = (TextView) ViewFinder.findChildViewById(item, R.id.elneLorTimerTxt);
            if (elneLorTimer == null) {
                missingParent = item;
                missingId = R.id.elneLorTimerTxt;
                break lookup;
            }
            ImageView noAlertImage = (ImageView) ViewFinder.findChildViewById(item, R.id.noAlertLytImg);
            if (noAlertImage == null) {
                missingParent = item;
                missingId = R.id.noAlertLytImg;
                break lookup;
            }
            ImageView screencastImage = (ImageView) ViewFinder.findChildViewById(item, R.id.screencastLytImg);
            if (screencastImage == null) {
                missingParent = item;
                missingId = R.id.screencastLytImg;
                break lookup;
            }
            TextView screencastLabel = (TextView) ViewFinder.findChildViewById(item, R.id.screencastLytTxt);
            if (screencastLabel == null) {
                missingParent = item;
                missingId = R.id.screencastLytTxt;
                break lookup;
            }
            ImageView soundVizImage = (ImageView) ViewFinder.findChildViewById(item, R.id.soundVizLytImg);
            if (soundVizImage == null) {
                missingParent = item;
                missingId = R.id.soundVizLytImg;
                break lookup;
            }
            TextView soundVizLabel = (TextView) ViewFinder.findChildViewById(item, R.id.soundVizLytTxt);
            if (soundVizLabel == null) {
                missingParent = item;
                missingId = R.id.soundVizLytTxt;
                break lookup;
            }
            ImageView touchLockImage = (ImageView) ViewFinder.findChildViewById(item, R.id.touch_lock_lyt_img);
            if (touchLockImage == null) {
                missingParent = item;
                missingId = R.id.touch_lock_lyt_img;
                break lookup;
            }
            LinearLayout itemLayout = (LinearLayout) item;
            if ((NestedScrollView) ViewFinder.findChildViewById(panelRoot, R.id.linearLayout5) == null) {
                missingParent = panelRoot;
                missingId = R.id.linearLayout5;
                break lookup;
            }
            View sidebar = ViewFinder.findChildViewById(panelRoot, R.id.sidebar);
            if (sidebar == null) {
                missingParent = panelRoot;
                missingId = R.id.sidebar;
                break lookup;
            }
            AppCompatTextView batteryLevelView = (AppCompatTextView) ViewFinder.findChildViewById(sidebar, R.id.batteryLevelTxt);
            if (batteryLevelView == null) {
                missingParent = sidebar;
                missingId = R.id.batteryLevelTxt;
                break lookup;
            }
            TextView cpuFreqView = (TextView) ViewFinder.findChildViewById(sidebar, R.id.cpuFreqTxt);
            if (cpuFreqView == null) {
                missingParent = sidebar;
                missingId = R.id.cpuFreqTxt;
                break lookup;
            }
            AppCompatTextView cpuTempView = (AppCompatTextView) ViewFinder.findChildViewById(sidebar, R.id.cpuTempTxt);
            if (cpuTempView == null) {
                missingParent = sidebar;
                missingId = R.id.cpuTempTxt;
                break lookup;
            }
            AppCompatTextView fpsView = (AppCompatTextView) ViewFinder.findChildViewById(sidebar, R.id.fpsTxt);
            if (fpsView == null) {
                missingParent = sidebar;
                missingId = R.id.fpsTxt;
                break lookup;
            }
            LinearLayout sidebarLayout = (LinearLayout) sidebar;
            if ((ImageView) ViewFinder.findChildViewById(sidebar, R.id.powerTxt) == null) {
                missingParent = sidebar;
                missingId = R.id.powerTxt;
                break lookup;
            }
            if ((LinearLayout) ViewFinder.findChildViewById(panelRoot, R.id.volumeRootLyt) == null) {
                missingParent = panelRoot;
                missingId = R.id.volumeRootLyt;
                break lookup;
            }
            ImageView volumeToggle = (ImageView) ViewFinder.findChildViewById(panelRoot, R.id.volumeToggleImg);
            if (volumeToggle == null) {
                missingParent = panelRoot;
                missingId = R.id.volumeToggleImg;
                break lookup;
            }
            IndicatorSeekBar brightnessBar = (IndicatorSeekBar) ViewFinder.findChildViewById(panelRoot, R.id.widgetBrightnessSeekbar);
            if (brightnessBar == null) {
                missingParent = panelRoot;
                missingId = R.id.widgetBrightnessSeekbar;
                break lookup;
            }
            IndicatorSeekBar volumeBar = (IndicatorSeekBar) ViewFinder.findChildViewById(panelRoot, R.id.widgetVolumeSeekbar);
            if (volumeBar == null) {
                missingParent = panelRoot;
                missingId = R.id.widgetVolumeSeekbar;
                break lookup;
            }
            ConstraintLayout panelRootLayout = (ConstraintLayout) panelRoot;
            ImageView powerOffImage = (ImageView) ViewFinder.findChildViewById(root, R.id.panelPowerOffImg);
            if (powerOffImage == null) {
                missingParent = root;
                missingId = R.id.panelPowerOffImg;
                break lookup;
            }
            if ((TextView) ViewFinder.findChildViewById(root, R.id.panelTxt) == null) {
                missingParent = root;
                missingId = R.id.panelTxt;
                break lookup;
            }
            ConstraintLayout panelViewLayout = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.panelView);
            if (panelViewLayout == null) {
                missingParent = root;
                missingId = R.id.panelView;
                break lookup;
            }
            if ((RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerViewPanelItems) == null) {
                missingParent = root;
                missingId = R.id.recyclerViewPanelItems;
                break lookup;
            }
            // Fields are assigned only after every lookup has passed, so a partial inflation never
            // leaves some fields pointing at a discarded tree.
            LinearLayout panel = (LinearLayout) root;
            this.panelLayout = panel;
            panelView = panelViewLayout;
            this.brightnessLeftImg = brightnessAutoImage;
            this.brightnessLockImg = brightnessLockImage;
            volumeToggleImg = volumeToggle;
            brightnessSeekBar = brightnessBar;
            volumeSeekBar = volumeBar;
            this.cpuFreqText = cpuFreqView;
            this.cpuTempText = cpuTempView;
            fpsText = fpsView;
            this.batteryLevelText = batteryLevelView;
            this.powerOffImg = powerOffImage;
            this.meterInfoImg = meterInfoImage;
            this.crosshairImg = crosshairImage;
            this.noAlertImg = noAlertImage;
            this.touchLockImg = touchLockImage;
            this.gStatsImg = gStatsImage;
            this.screencastImg = screencastImage;
            screencastText = screencastLabel;
            soundVizImg = soundVizImage;
            soundVizText = soundVizLabel;
            lockRotationLayout = lockRotationLyt;
            lockRotationImg = lockRotationImage;
            this.hapticLayout = hapticLyt;
            elneLorImg = elneLorImage;
            elneLorTimerText = elneLorTimer;
            hapticImg = hapticImage;
            this.closeLayout = close;
            this.panelLayout = panel;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            this.panelLayout.setLayoutParams(params);
            this.overlayFrame.setOnTouchListener(new CustomBrightnessTouchListener((byte) 2));
            // Both the frame and the panel (further down) start GONE; showPanel makes them
            // VISIBLE. Visibility 0 means VISIBLE and 8 means GONE throughout.
            this.overlayFrame.setVisibility(8);
            this.overlayFrame.addView(this.panelLayout);
            this.powerOffImg.setVisibility(showPowerOff ? 0 : 8);
            this.hapticLayout.setVisibility(AndroidCompat.isModernDevice() ? 0 : 8);
            AppPreferences prefs = preferences;
            // Brightness is shown as a percentage capped by panelBrightnessMaxPercent (default
            // 100); the same ClickDispatcher and seek listener serve every control.
            brightnessSeekBar.setMax(((SharedPreferences) prefs.settings().panel().prefs)
                    .getInt("panelBrightnessMaxPercent", 100));
            SeekChangeListener seekListener = this.seekChangeListener;
            brightnessSeekBar.setOnSeekChangeListener(seekListener);
            volumeSeekBar.setOnSeekChangeListener(seekListener);
            if (isLite) {
                this.crosshairImg.setImageResource(R.drawable.crosshair_lite);
            }
            ClickDispatcher clickDispatcher = new ClickDispatcher(this, (byte) 22);
            this.powerOffImg.setOnClickListener(clickDispatcher);
            this.brightnessLeftImg.setOnClickListener(clickDispatcher);
            this.brightnessLockImg.setOnClickListener(clickDispatcher);
            this.meterInfoImg.setOnClickListener(clickDispatcher);
            this.crosshairImg.setOnClickListener(clickDispatcher);
            this.noAlertImg.setOnClickListener(clickDispatcher);
            this.touchLockImg.setOnClickListener(clickDispatcher);
            this.gStatsImg.setOnClickListener(clickDispatcher);
            this.screencastImg.setOnClickListener(clickDispatcher);
            soundVizImg.setOnClickListener(clickDispatcher);
            lockRotationImg.setOnClickListener(clickDispatcher);
            elneLorImg.setOnClickListener(clickDispatcher);
            hapticImg.setOnClickListener(clickDispatcher);
            this.closeLayout.setOnClickListener(clickDispatcher);
            // Below API 29 the sound visualiser and screencast controls are tinted grey
            // (Color.GRAY, -7829368); their click listeners are still set.
            if (Build.VERSION.SDK_INT < 29) {
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                soundVizImg.setColorFilter(-7829368, mode);
                soundVizText.setTextColor(-7829368);
                this.screencastImg.setColorFilter(-7829368, mode);
                screencastText.setTextColor(-7829368);
            }
            if (AndroidCompat.isModernDevice()) {
                ViewEffects.applyBlur(this.panelLayout);
            }
            if (!((SharedPreferences) prefs.prefs).contains("panelCrosshairX")) {
                new DisplayMetrics().setTo(context.getResources().getDisplayMetrics());
            }
            // The flag keeps re-inflation from registering the receiver twice; destroy unregisters
            // it and resets the flag.
            if (!receiverRegistered) {
                PanelReceivers.register(context, this.superuserPower);
                receiverRegistered = true;
            }
            this.brightnessController = new ComponentHolder(context);
            TextView cpuFreq = this.cpuFreqText;
            // Picks the 64-bit CPU icon when any supported ABI name contains "64" (for example
            // arm64-v8a), and the 32-bit icon when none does, including an empty ABI list.
            String[] abis = Build.SUPPORTED_ABIS;
            int length = abis.length;
            int index = 0;
            int cpuIcon;
            while (true) {
                if (index >= length) {
                    cpuIcon = R.drawable.meter_cpu_32_bit;
                    break;
                }
                if (abis[index].contains("64")) {
                    cpuIcon = R.drawable.meter_cpu_64_bit;
                    break;
                }
                index++;
            }
            cpuFreq.setCompoundDrawablesWithIntrinsicBounds(0, cpuIcon, 0, 0);
            int unselected = R.drawable.bg_panel_btn_rectangle_unselected;
            this.meterInfoImg.setBackgroundResource(meterEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            this.crosshairImg.setBackgroundResource(crosshairEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            this.noAlertImg.setBackgroundResource(noAlertsEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            this.touchLockImg.setBackgroundResource(touchLockEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            this.screencastImg.setBackgroundResource(screencastEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            soundVizImg.setBackgroundResource(soundVizEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            this.gStatsImg.setBackgroundResource(gStatsEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            hapticImg.setBackgroundResource(hapticEnabled
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : R.drawable.bg_panel_btn_rectangle_unselected);
            lockRotationImg.setBackgroundResource(rotationLocked
                    ? R.drawable.bg_panel_btn_rectangle_selected
                    : unselected);
            // The rotation control is hidden when rotation lock is neither available nor forced;
            // otherwise its icon shows whether the lock is the forced kind.
            if (!rotationLockAvailable && !forceRotation) {
                lockRotationLayout.setVisibility(8);
            } else {
                lockRotationImg.setImageResource(forceRotation
                        ? R.drawable.screen_rotation_lock_force
                        : R.drawable.screen_rotation_lock);
            }
            ComponentHolder brightness = this.brightnessController;
            // Defaults to 127 when the resolver is null or the setting is missing. The percentage
            // is integer division of the 0–255 value: 127 gives 49, and 255 gives 100.
            int brightnessValue = 127;
            try {
                ContentResolver resolver = (ContentResolver) brightness.primary;
                if (resolver != null) {
                    brightnessValue = Settings.System.getInt(resolver, "screen_brightness");
                }
            } catch (Settings.SettingNotFoundException e) {}
            int brightnessPercent = brightnessValue * 100 / 255;
            // Brightness and volume seek bars work only with WRITE_SETTINGS; without it both are
            // disabled and the volume icon is greyed. The brightness observer is registered only
            // if none exists, so reinflating never adds a second observer.
            if (Settings.System.canWrite(context)) {
                ComponentHolder holder = this.brightnessController;
                holder.tertiary = new CallbackAdapter(this, (byte) 12);
                if ((BrightnessObserver) holder.secondary == null) {
                    holder.secondary = new BrightnessObserver(holder, new Handler());
                    ((ContentResolver) holder.primary)
                            .registerContentObserver(Settings.System.getUriFor("screen_brightness"),
                                    true, (BrightnessObserver) holder.secondary);
                }
                brightnessSeekBar.setProgress(brightnessPercent);
                // Volume uses stream type 3 (music). The seek bar range is 0 to that stream's
                // maximum and starts at its current level. A missing AudioManager gives 0 for
                // both.
                if (this.volumeController == null) {
                    VolumeController volume = new VolumeController();
                    volume.streamType = 3;
                    volume.audioManager = (AudioManager) context.getSystemService("audio");
                    volume.streamType = 3;
                    this.volumeController = volume;
                    AudioManager audioManager = (AudioManager) volume.audioManager;
                    int maxVolume = audioManager == null ? 0 : audioManager.getStreamMaxVolume(volume.streamType);
                    VolumeController current = this.volumeController;
                    AudioManager currentManager = (AudioManager) current.audioManager;
                    int streamVolume = currentManager == null ? 0 : currentManager.getStreamVolume(current.streamType);
                    volumeSeekBar.setMax(maxVolume);
                    volumeSeekBar.setProgress(streamVolume);
                }
            } else {
                brightnessSeekBar.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                volumeToggleImg.setColorFilter(context.getColor(R.color.gray_500));
            }
            // Reads the current brightness mode, which stays -1 if the setting is missing, and
            // passes true for any mode other than 1 (automatic). Mode 0 gives true, so
            // setAutoBrightness writes 0 again; mode 1 gives false and writes 1 again; a missing
            // mode gives true and writes 0. When the feature is off, the auto button is greyed and
            // disabled.
            if (((SharedPreferences) prefs.settings().panel().prefs)
                    .getBoolean("enablePanelScreenBrightnessAuto", false)) {
                ComponentHolder holder = this.brightnessController;
                int brightnessMode = -1;
                try {
                    brightnessMode = Settings.System.getInt((ContentResolver) holder.primary, "screen_brightness_mode");
                } catch (Settings.SettingNotFoundException e) {}
                setAutoBrightness(brightnessAuto = !(brightnessMode == 1));
            } else {
                this.brightnessLeftImg.setColorFilter(context.getColor(R.color.gray_500));
                this.brightnessLeftImg.setEnabled(false);
            }
            if (!((SharedPreferences) prefs.settings().panel().prefs)
                    .getBoolean("enablePanelScreenBrightnessLock", false)) {
                this.brightnessLockImg.setColorFilter(context.getColor(R.color.gray_500));
                this.brightnessLockImg.setEnabled(false);
            }
            this.panelLayout.setVisibility(8);
            gestureDetector = new GestureDetector(context, new PanelGestureListener(this, (byte) 1));
            this.panelLayout.setOnTouchListener(new PanelTouchListener(this, (byte) 0));
            // Battery and temperature are filled only when a battery level arrived earlier.
            // Temperature uses two decimals in the default locale plus the unit suffix: 41.5
            // becomes "41.50" followed by the suffix.
            String battery = batteryLevel;
            if (battery != null) {
                TextView batteryText = this.batteryLevelText;
                if (batteryText != null) {
                    batteryText.setCompoundDrawablesWithIntrinsicBounds(0, batteryIconRes, 0, 0);
                }
                TextView batteryLabel = this.batteryLevelText;
                if (batteryLabel != null) {
                    batteryLabel.setText(battery);
                }
                String unit = ((TemperatureUnit) prefs.settings().temperatureUnit.getValue()).suffix();
                TextView cpuTemp = this.cpuTempText;
                if (cpuTemp != null) {
                    cpuTemp.setText(String.format("%.2f",
                            Arrays.copyOf(new Object[]{Float.valueOf(cpuTemperature)}, 1)).concat(unit));
                }
            }
            // Reapplies the cached net mode and icon, because the new views start without them.
            // The icon is written through the controller's owning panel, and the image view is
            // updated only if it exists.
            int state = elneLorState;
            ElneLorController elneLor = elneLorController;
            elneLor.setNetMode(state);
            int icon = elneLorIcon;
            OverlayControlPanel owner = (OverlayControlPanel) elneLor.panel;
            owner.elneLorIcon = icon;
            ImageView ownerIcon = owner.elneLorImg;
            if (ownerIcon != null) {
                ownerIcon.setImageResource(icon);
            }
            TextView timerText = elneLorTimerText;
            if (timerText != null) {
                timerText.setText(elneLorTimerValue);
            }
            // The panel is still GONE here, so this keeps refresh running only if the meter or
            // stats overlay is active.
            scheduleRefresh();
            // -1 means the orientation is still unknown, so the current configuration is used for
            // the handle height.
            int orientation = lastOrientation;
            Integer knownOrientation = orientation;
            if (orientation == -1) {
                knownOrientation = null;
            }
            int handleY = getHandleY(knownOrientation != null ? knownOrientation.intValue()
                    : context.getResources().getConfiguration().orientation);
            // The panel is not measured yet, so isPanelOffScreen compares y with half the screen
            // height here.
            panelLayoutParams = OverlayParams.createPanelParams(handleY, isPanelOffScreen(handleY));
            return;
        }
        Failures.nullPointer("Missing required view with ID: "
                .concat(missingParent.getResources().getResourceName(missingId)));
    }

    /**
     * Keeps the per-frame loop running only while some panel or overlay is on screen. A pending
     * frameTask is dropped before posting, and postFrameCallback does nothing when a callback is
     * already posted.
     */
    public final void updateFrameLoop() {
        if (!isAnyPanelShown()) {
            cancelFrameCallback();
            return;
        }
        mainHandler.removeCallbacks(frameTask);
        postFrameCallback();
    }

    /**
     * Returns the y used for the handle and panel. Handle mode reads the saved portrait
     * (orientation 1) or landscape (2) position, offset from the status bar height, and returns -1
     * for any other orientation, for example 0 (undefined). Button mode always sits just below the
     * status bar.
     */
    public final int getHandleY(int orientation) {
        Context context = service;
        int statusBarId = 0;
        try {
            statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        } catch (Exception e) {}
        int statusBarHeight;
        if (statusBarId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
        } else {
            statusBarHeight = (int) Math.ceil(25.0F * context.getResources().getDisplayMetrics().density);
            if (statusBarHeight < 24) {
                statusBarHeight = 43;
            }
        }
        if (handleMode == 1) {
            AppPreferences prefs = preferences;
            if (orientation != 1) {
                if (orientation != 2) {
                    return -1;
                }
                return prefs.settings().landscapeHandleY(statusBarHeight);
            }
            return prefs.settings().portraitHandleY(statusBarHeight);
        }
        return statusBarHeight;
    }

    /**
     * Null panel views count as hidden, so this is true before the first inflation and after
     * releaseViews.
     */
    public final boolean isPanelHidden() {
        return panelLayout == null || panelView == null || panelHidden;
    }

    /**
     * Requires the frame, the panel and the FPS readout all to be VISIBLE; a null at any level
     * returns false.
     */
    public final boolean isPanelVisible() {
        View frame = this.overlayFrame;
        if (frame != null && frame.getVisibility() == 0) {
            View panel = this.panelLayout;
            if (panel != null && panel.getVisibility() == 0) {
                View fps = this.fpsText;
                if (fps != null && fps.getVisibility() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the panel, inflating it first when needed. The animated path hides the handle at once,
     * cancels any previous slide, and slides from minus the panel width less the close strip up to
     * 0, leaving the rest to the animator listeners. The immediate path marks the panel shown,
     * adds the frame window if it is not attached yet, makes the panel visible, starts frame work
     * and hides the handle or shows the open icon.
     */
    public final void showPanel() {
        inflatePanel();
        if (!disableAnimation && this.panelLayout != null) {
            ValueAnimator animator = panelAnimator;
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
            panelAnimator = null;
            if (handleMode == 1) {
                this.handleView.setVisibility(8);
            }
            int width = this.panelLayout.getWidth();
            ValueAnimator slide = ValueAnimator.ofFloat(-(float) (width - this.closeLayout.getWidth()), 0.0F);
            slide.setDuration(500L);
            slide.setInterpolator(new AccelerateDecelerateInterpolator());
            panelAnimator = slide;
            slide.addUpdateListener(new SlideUpdateListener(this, (byte) 1));
            slide.addListener(new SlideEndListener(this, (byte) 1));
            slide.start();
            return;
        }
        panelHidden = false;
        this.overlayFrame.setVisibility(0);
        View frame = this.overlayFrame;
        // The frame is added to a window only when it has no parent and is not attached. hidePanel
        // removes it, so each immediate show after a hide adds it again with the current
        // panelLayoutParams.
        if (frame != null && frame.getParent() == null && !frame.isAttachedToWindow()) {
            ComponentHolderProvider provider = ComponentHolder.frameTimer;
            OverlayService context = service;
            provider.getInstance(context).addViewSafely(context, frame, panelLayoutParams);
        }
        this.panelLayout.setVisibility(0);
        updateFrameState(0);
        if (handleMode == 1) {
            View handle = this.handleView;
            if (handle != null) {
                handle.setVisibility(8);
            }
            return;
        }
        panelToggleButton.setImageResource(R.drawable.panel_hide_show_open);
    }

    /**
     * State 0 means shown and starts the frame loop. State 1 means hidden and stops it only if no
     * other overlay still needs frames. Any other value changes only the refresh schedule, which
     * is re-evaluated in every case.
     */
    public final void updateFrameState(int state) {
        if (state != 0) {
            if (state == 1 && !isAnyPanelShown()) {
                cancelFrameCallback();
            }
        } else {
            updateFrameLoop();
        }
        scheduleRefresh();
    }

    /**
     * Refresh is wanted while the panel and frame are both VISIBLE, or the meter is active, or the
     * stats overlay is active. A live schedule is kept as is. A new one starts at once and then
     * waits 3 seconds after each run ends before the next. When nothing is active, the schedule is
     * cancelled without interrupting a run in progress.
     */
    public final void scheduleRefresh() {
        View frame = this.overlayFrame;
        View panel;
        boolean active;
        if (frame == null || frame.getVisibility() != 0 || (panel = this.panelLayout) == null || panel.getVisibility() != 0) {
            MeterController meter = meterController;
            if (meter == null || !meter.isActive()) {
                GStatsController gStats = gStatsController;
                if (gStats == null || !gStats.isActive()) {
                    active = false;
                } else {
                    active = true;
                }
            } else {
                active = true;
            }
        } else {
            active = true;
        }
        this.refreshing = active;
        boolean refreshNeeded = this.refreshing;
        ScheduledFuture future = null;
        if (refreshNeeded) {
            Future current = this.refreshFuture;
            if (current != null && !current.isCancelled() && !current.isDone()) {
                return;
            }
            PanelScheduler scheduler = this.executor;
            if (scheduler != null) {
                PanelTask task = refreshTask;
                // Marks the scheduler as running before it receives the task; with no executor
                // (after destroy) nothing is scheduled and the stored future becomes null.
                scheduler.running = true;
                future = ((ScheduledExecutorService) scheduler.service).scheduleWithFixedDelay(task, 0L, 3L, TimeUnit.SECONDS);
            }
            this.refreshFuture = future;
            return;
        }
        this.refreshing = false;
        Future current = this.refreshFuture;
        if (current != null) {
            current.cancel(false);
        }
        this.refreshFuture = null;
    }

    /**
     * Drops the panel view tree and everything bound to it, in an order that lets each step fail
     * on its own. It stops the animator, unregisters the brightness observer, drops the brightness
     * and volume controllers, detaches touch listeners, runs one more release step, takes the
     * panel out of the frame, detaches the frame, and clears every view field. The finally block
     * clears the observer and callback references even when unregistering throws. It ends by
     * marking the panel hidden and re-evaluating refresh, which now sees a null frame.
     */
    public final void releaseViews() {
        try {
            ValueAnimator animator = panelAnimator;
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        panelAnimator = null;
        try {
            ComponentHolder holder = this.brightnessController;
            if (holder != null) {
                try {
                    BrightnessObserver observer = (BrightnessObserver) holder.secondary;
                    if (observer != null) {
                        ((ContentResolver) holder.primary).unregisterContentObserver(observer);
                    }
                } catch (RuntimeException e) {} finally {
                    holder.secondary = null;
                    holder.tertiary = null;
                }
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        this.brightnessController = null;
        volumeController = null;
        try {
            View panel = this.panelLayout;
            if (panel != null) {
                panel.setOnTouchListener(null);
            }
            View panelAgain = this.panelLayout;
            if (panelAgain != null) {
                panelAgain.clearAnimation();
            }
            View frame = this.overlayFrame;
            if (frame != null) {
                frame.setOnTouchListener(null);
            }
            View frameAgain = this.overlayFrame;
            if (frameAgain != null) {
                frameAgain.clearAnimation();
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        safeRun(new ReleaseAction(this, (byte) 2));
        // The frame is captured locally before the field is cleared, so the detach step still
        // receives it.
        ViewGroup frame = this.overlayFrame;
        View panel = this.panelLayout;
        if (frame != null && panel != null) {
            try {
                if (panel.getParent() == frame) {
                    frame.removeView(panel);
                }
            } catch (RuntimeException e) {
                CrashReporter.report(e);
            }
        }
        safeRun(new DetachAction(this, frame, (byte) 1));
        this.panelLayout = null;
        this.overlayFrame = null;
        closeLayout = null;
        panelView = null;
        cpuFreqText = null;
        cpuTempText = null;
        fpsText = null;
        batteryLevelText = null;
        brightnessLeftImg = null;
        brightnessLockImg = null;
        volumeToggleImg = null;
        brightnessSeekBar = null;
        volumeSeekBar = null;
        powerOffImg = null;
        meterInfoImg = null;
        crosshairImg = null;
        noAlertImg = null;
        touchLockImg = null;
        gStatsImg = null;
        screencastImg = null;
        soundVizImg = null;
        screencastText = null;
        soundVizText = null;
        lockRotationLayout = null;
        lockRotationImg = null;
        elneLorImg = null;
        elneLorTimerText = null;
        hapticLayout = null;
        hapticImg = null;
        panelHidden = true;
        scheduleRefresh();
    }

    /**
     * Posts the Choreographer callback only when one exists, something is on screen and no
     * callback is already posted.
     */
    public final void postFrameCallback() {
        FrameCallback callback = frameCallback;
        if (callback != null && isAnyPanelShown() && !frameScheduled) {
            frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(callback);
        }
    }

    /**
     * Treats the panel as off screen when y is past the screen height minus the panel height. The
     * height is clamped to 1..heightPixels, and half the screen is used if the panel is
     * unmeasured. With 2000 px height and no measurement the limit is 1000, so y 1200 is true.
     * With an 800 px panel the limit is 1200, and y 1200 is false because the test is strict. A
     * zero screen height always gives false.
     */
    public final boolean isPanelOffScreen(int y) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(service.getResources().getDisplayMetrics());
        View panel = this.panelLayout;
        Integer panelHeight = null;
        if (panel != null) {
            int max = Math.max(panel.getHeight(), panel.getMeasuredHeight());
            Integer boxed = max;
            if (max > 0) {
                panelHeight = boxed;
            }
        }
        int heightPixels = metrics.heightPixels;
        return heightPixels > 0
                && y > heightPixels - (panelHeight != null ? NumberUtils.clamp(panelHeight.intValue(), 1, heightPixels) : heightPixels / 2);
    }

    /**
     * True if the panel is visible, or the meter is active with its content VISIBLE, or the stats
     * overlay is active with its frame-rate value VISIBLE.
     */
    public final boolean isAnyPanelShown() {
        if (!isPanelVisible()) {
            MeterController meter = meterController;
            if (meter != null && meter.isActive()) {
                View content = meter.contentView;
                if (content != null && content.getVisibility() == 0) {
                    return true;
                }
            }
            GStatsController gStats = gStatsController;
            if (gStats != null && gStats.isActive()) {
                View frameRate = gStats.frameRateValue;
                if (frameRate != null && frameRate.getVisibility() == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Does nothing once destroy has cleared frameCallback. Otherwise it removes the posted
     * callback, drops any queued frameTask and resets lastFrameTime to 0.
     */
    public final void cancelFrameCallback() {
        FrameCallback callback = frameCallback;
        if (callback == null) {
            return;
        }
        if (frameScheduled) {
            Choreographer.getInstance().removeFrameCallback(callback);
            frameScheduled = false;
        }
        mainHandler.removeCallbacks(frameTask);
        lastFrameTime = 0L;
    }

    /**
     * Chooses the state from three flags. Haptics on gives RUN; otherwise sound visualisation with
     * overlays visible gives RUN; visualisation with overlays hidden gives PAUSE; both off gives
     * RELEASE. The branches below treat ordinal 0 as playing, 1 as paused and 2 as release, so
     * reordering AudioState's constants changes behaviour. An existing projection is only resumed,
     * paused or released; none is created here.
     */
    public final void updateAudioProjection() {
        boolean soundViz = this.soundVizEnabled;
        boolean haptic = this.hapticEnabled;
        boolean visible = overlaysVisible;
        int ordinal = (!haptic && (!soundViz || !visible) ? soundViz ? AudioState.PAUSE : AudioState.RELEASE : AudioState.RUN).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    AudioProjectionState projection = audioProjection;
                    if (projection != null) {
                        projection.release();
                    }
                    audioProjection = null;
                    return;
                }
                Failures.noWhenBranchMatched();
                return;
            }
            AudioProjectionState projection = audioProjection;
            if (projection != null) {
                projection.setPlaying(false);
                return;
            }
        } else {
            AudioProjectionState projection = audioProjection;
            if (projection != null) {
                projection.setPlaying(true);
            }
        }
    }

    /**
     * true selects manual brightness: selected background, blue tint, and mode 0 written. false
     * selects automatic: no background, white tint (-1) and mode 1 written. Without WRITE_SETTINGS
     * it only shows a grey selected icon and writes nothing. brightnessController must be non-null
     * whenever writing is possible.
     */
    public final void setAutoBrightness(boolean manual) {
        Context context = service;
        boolean canWrite = Settings.System.canWrite(context);
        View autoView = this.brightnessLeftImg;
        if (canWrite) {
            if (!manual) {
                autoView.setBackgroundResource(0);
                ImageView autoImage = this.brightnessLeftImg;
                autoImage.setColorFilter(-1);
                ComponentHolder holder = this.brightnessController;
                Settings.System.putInt((ContentResolver) holder.primary, "screen_brightness_mode", 1);
                return;
            }
            autoView.setBackgroundResource(R.drawable.bg_icon_selected);
            ImageView autoImage = this.brightnessLeftImg;
            autoImage.setColorFilter(context.getColor(R.color.blue_100));
            ComponentHolder holder = this.brightnessController;
            Settings.System.putInt((ContentResolver) holder.primary, "screen_brightness_mode", 0);
            return;
        }
        autoView.setBackgroundResource(R.drawable.bg_icon_selected);
        ImageView autoImage = this.brightnessLeftImg;
        autoImage.setColorFilter(context.getColor(R.color.gray_500));
    }

    /**
     * styleOnly toggles the crosshair style picker. Otherwise the call switches the crosshair
     * itself. Enabling builds the controller once and sets crosshairEnabled even when only the
     * picker opens. Disabling with styleOnly closes or reopens the picker without changing
     * crosshairEnabled; a full disable hides the crosshair and restores the idle icon and
     * background.
     */
    public final void toggleCrosshair(boolean styleOnly) {
        boolean enabled = crosshairEnabled;
        CrosshairOverlayController crosshair = this.crosshairController;
        if (!enabled) {
            OverlayService context = service;
            if (crosshair == null) {
                crosshair = new CrosshairOverlayController(context);
                this.crosshairController = crosshair;
                crosshair.styleHandler = new CrosshairStyleHandler(crosshair, (byte) 15);
            }
            if (styleOnly) {
                crosshair.createStyleView(this.isLite);
                this.crosshairImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                crosshairStyleOpen = true;
            } else {
                String[] colors = context.getResources().getStringArray(R.array.colors);
                CrosshairOverlayController current = this.crosshairController;
                CrosshairStyleHandler handler = current.styleHandler;
                // The style handler's own controller is shown first, when a handler exists.
                if (handler != null) {
                    ((CrosshairOverlayController) handler.controller).show();
                }
                CrosshairOverlayController target = this.crosshairController;
                boolean lite = this.isLite;
                AppPreferences prefs = preferences;
                // Lite mode uses the lite style position for the icon and the lite colour position
                // for the colour. Stored positions must be valid indexes into
                // CrosshairIcons.drawables and R.array.colors. Colour entries must be strings
                // Color.parseColor accepts, or this throws.
                int position = lite ? ((SharedPreferences) prefs.settings().crosshair().prefs).getInt("selectedCrosshairLitePosition", 0)
                        : prefs.settings().crosshair().selectedCrosshairPosition();
                // The icon is stored on the controller before show(). It is also set directly on
                // the crosshair view when that view exists, so the stored and shown icons agree.
                int iconRes = CrosshairIcons.drawables[position];
                target.iconRes = iconRes;
                target.show();
                ImageView crosshairView = target.crosshairView;
                if (crosshairView != null) {
                    crosshairView.setImageResource(iconRes);
                }
                CrosshairOverlayController colored = this.crosshairController;
                String colorValue = colors[this.isLite
                        ? ((SharedPreferences) prefs.settings().crosshair().prefs).getInt("selectedCrosshairLiteColorPosition", 0)
                        : ((SharedPreferences) prefs.settings().crosshair().prefs).getInt("selectedCrosshairColorPosition", 0)];
                int parseColor = Color.parseColor(colorValue);
                colored.color = parseColor;
                ImageView coloredView = colored.crosshairView;
                if (coloredView != null) {
                    coloredView.setColorFilter(parseColor);
                }
                CrosshairOverlayController scaled = this.crosshairController;
                // The saved scale is applied last, after icon and colour, and the panel button
                // then switches to the active icon for the current mode.
                scaled.setScale(prefs.settings().crosshair().crosshairScale());
                this.crosshairImg.setImageResource(this.isLite ? R.drawable.crosshair_lite_active
                        : R.drawable.ic_crosshair_active);
            }
            crosshairEnabled = true;
            return;
        }
        if (styleOnly) {
            if (crosshair != null) {
                // An open picker is dismissed according to its concrete type, cleared, and the
                // controller's attached state is recalculated; a closed picker is opened again.
                if (crosshairStyleOpen) {
                    Object style = crosshair.crosshairStyle;
                    if (style != null) {
                        if (style instanceof CrosshairColorPickerA) {
                            ((CrosshairColorPickerA) style).dismiss();
                        } else {
                            ((CrosshairColorPickerB) style).dismiss();
                        }
                    }
                    crosshair.crosshairStyle = null;
                    crosshair.updateAttachedState();
                    crosshairStyleOpen = false;
                    return;
                }
                crosshair.createStyleView(this.isLite);
                this.crosshairImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                crosshairStyleOpen = true;
            }
            return;
        }
        if (crosshair != null) {
            crosshair.hide(false);
        }
        this.crosshairImg.setImageResource(this.isLite ? R.drawable.crosshair_lite
                : R.drawable.ic_crosshair);
        this.crosshairImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
        crosshairEnabled = false;
    }

    /**
     * Toggles do-not-disturb. The access check is skipped when the top running task is
     * PermissionActivity; otherwise, without notification policy access, it opens the permission
     * screen (request 106) and returns without toggling. Enabling sets interruption filter 4
     * (alarms only) and disabling sets 1 (all); each is written only if access is granted and the
     * filter differs. The new flag is saved in both cases, including when enabling without access.
     */
    public final void toggleNoAlerts() {
        Context context = service;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> runningTasks;
        ComponentName topActivity;
        // getRunningTasks(1) looks only at the top task, and a null manager, an empty list or a
        // null top activity all fall through to the access check.
        if (activityManager == null || (runningTasks = activityManager.getRunningTasks(1)).isEmpty()
                || (topActivity = runningTasks.get(0).topActivity) == null
                || !AppHelpers.areEqual(topActivity.getClassName(), PermissionActivity.class.getName())) {
            Object notificationService = context.getSystemService("notification");
            if (!((NotificationManager) notificationService).isNotificationPolicyAccessGranted()) {
                PermissionLauncher.launch(context, 106, PermissionActivity.class);
                return;
            }
        }
        boolean enabled = this.noAlertsEnabled;
        View noAlertView = this.noAlertImg;
        if (enabled) {
            noAlertView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
            this.noAlertsEnabled = false;
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            if (manager.isNotificationPolicyAccessGranted() && manager.getCurrentInterruptionFilter() != 1) {
                manager.setInterruptionFilter(1);
            }
        } else {
            noAlertView.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
            this.noAlertsEnabled = true;
            Context applicationContext = context.getApplicationContext();
            Object notificationService = applicationContext.getSystemService("notification");
            if (((NotificationManager) notificationService).isNotificationPolicyAccessGranted()) {
                NotificationManager manager = (NotificationManager) context.getSystemService("notification");
                if (manager.isNotificationPolicyAccessGranted() && manager.getCurrentInterruptionFilter() != 4) {
                    manager.setInterruptionFilter(4);
                }
            } else {
                PermissionLauncher.launch(context, 106, PermissionActivity.class);
            }
        }
        PreferenceStore store = preferences.settings();
        boolean noAlerts = this.noAlertsEnabled;
        ((SharedPreferences.Editor) store.editor).putBoolean("controlPanelEnableNoAlerts", noAlerts).apply();
    }

    /**
     * Switches the stats overlay. The first enable builds the controller, copies its views from
     * the binding and applies the saved orientation, opacities and row visibilities, where each
     * row defaults to shown. It then registers sensors and a receiver for the stats setting
     * actions; if registration throws, the controller is released at once. Disabling releases it
     * and stops frame work only if the meter is inactive and the frame is not VISIBLE. Refresh and
     * the frame loop are re-evaluated either way.
     */
    public final void toggleGStats() {
        boolean enabled = gStatsEnabled;
        int frameRateVisibility = 0;
        if (!enabled) {
            this.gStatsImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
            gStatsEnabled = true;
            if (gStatsController == null) {
                GStatsController gStats = new GStatsController();
                gStatsController = gStats;
                OverlayService context = service;
                gStats.service = context;
                GStatsBinding binding = GStatsBinding.bind(LayoutInflater.from(context)
                        .inflate(R.layout.overlay_g_stats, null, false));
                gStats.rootView = binding.rootView;
                gStats.backgroundFrame = binding.backgroundFrame;
                gStats.contentView = binding.contentView;
                gStats.cpuValue = binding.cpuValue;
                gStats.cpuClockValue = binding.cpuClockValue;
                gStats.ramValue = binding.ramValue;
                gStats.swapValue = binding.swapValue;
                gStats.frameRateValue = binding.frameRateValue;
                gStats.accelerometerRow = binding.accelerometerRow;
                gStats.gyroscopeRow = binding.gyroscopeRow;
                gStats.cpuLabel = binding.cpuLabel;
                gStats.cpuClockLabel = binding.cpuClockLabel;
                gStats.ramLabel = binding.ramLabel;
                gStats.swapLabel = binding.swapLabel;
                gStats.frameRateLabel = binding.frameRateLabel;
                gStats.accelerometerLabel = binding.accelerometerLabel;
                gStats.accelerometerX = binding.accelerometerX;
                gStats.accelerometerY = binding.accelerometerY;
                gStats.accelerometerZ = binding.accelerometerZ;
                gStats.gyroscopeLabel = binding.gyroscopeLabel;
                gStats.gyroscopeX = binding.gyroscopeX;
                gStats.gyroscopeY = binding.gyroscopeY;
                gStats.gyroscopeZ = binding.gyroscopeZ;
                gStats.cpuRow = binding.cpuRow;
                gStats.ramRow = binding.ramRow;
                gStats.swapRow = binding.swapRow;
                gStats.frameRateRow = binding.frameRateRow;
                gStats.cpuClockRow = binding.cpuClockRow;
                gStats.applyOrientation(false);
                FrameLayout background = gStats.backgroundFrame;
                PreferenceStore prefs = gStats.prefs;
                AudioProjectionState.applyBackgroundOpacity(background,
                        ((SharedPreferences) prefs.prefs).getInt("panelGStatsBackgroundOpacity", 100));
                View content = gStats.contentView;
                content.setAlpha(((SharedPreferences) prefs.prefs).getFloat("panelGStatsTextOpacity", 1.0F));
                // 0 shows a row and 8 hides it; each label and value pair is changed only when the
                // view exists.
                int cpuVisibility;
                if (((SharedPreferences) prefs.prefs).getBoolean("panelEnableGStatsCPU", true)) {
                    cpuVisibility = 0;
                } else {
                    cpuVisibility = 8;
                }
                View cpuLabel = gStats.cpuLabel;
                if (cpuLabel != null) {
                    cpuLabel.setVisibility(cpuVisibility);
                }
                View cpuValue = gStats.cpuValue;
                if (cpuValue != null) {
                    cpuValue.setVisibility(cpuVisibility);
                }
                gStats.applyCpuClockVisibility();
                gStats.applyRamVisibility();
                int swapVisibility;
                if (((SharedPreferences) prefs.prefs).getBoolean("panelEnableGStatsSwap", true)) {
                    swapVisibility = 0;
                } else {
                    swapVisibility = 8;
                }
                View swapLabel = gStats.swapLabel;
                if (swapLabel != null) {
                    swapLabel.setVisibility(swapVisibility);
                }
                View swapValue = gStats.swapValue;
                if (swapValue != null) {
                    swapValue.setVisibility(swapVisibility);
                }
                if (!((SharedPreferences) prefs.prefs).getBoolean("panelEnableGStatsFrameRate", true)) {
                    frameRateVisibility = 8;
                }
                View frameRateLabel = gStats.frameRateLabel;
                if (frameRateLabel != null) {
                    frameRateLabel.setVisibility(frameRateVisibility);
                }
                View frameRateValue = gStats.frameRateValue;
                if (frameRateValue != null) {
                    frameRateValue.setVisibility(frameRateVisibility);
                }
                Object sensorService = context.getSystemService("sensor");
                gStats.sensorManager = (SensorManager) sensorService;
                gStats.registerSensors();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_VERTICAL_DIRECTION");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_HORIZONTAL_DIRECTION");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_BACKGROUND_OPACITY");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_TEXT_OPACITY");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS");
                filter.addAction("com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS");
                try {
                    AndroidCompat.registerReceiverSafely(context, gStats.receiver, filter);
                    gStats.receiverRegistered = true;
                } catch (RuntimeException e) {
                    CrashReporter.report(e);
                    gStats.release();
                }
                updateFrameLoop();
            }
        } else {
            GStatsController gStats = gStatsController;
            if (gStats != null) {
                gStats.release();
                gStatsController = null;
                MeterController meter = meterController;
                if (meter == null || !meter.isActive()) {
                    View frame = this.overlayFrame;
                    if (frame == null || frame.getVisibility() != 0) {
                        cancelFrameCallback();
                    }
                }
            }
            this.gStatsImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
            gStatsEnabled = false;
        }
        scheduleRefresh();
        updateFrameLoop();
    }

    /**
     * Switches the meter overlay. meterEnabled takes the result of attach(), so a failed attach
     * leaves it false and releases the new controller. Disabling always clears the controller, and
     * stops frame work only when no active stats overlay or VISIBLE frame still needs it. The
     * button background follows the final flag.
     */
    public final void toggleMeter() {
        boolean enabled = meterEnabled;
        MeterController meter = meterController;
        if (!enabled) {
            if (meter == null) {
                meter = new MeterController(service);
                meterController = meter;
            }
            meter.createView();
            if (meterEnabled = meter.attach()) {
                updateFrameLoop();
            } else {
                meter.release();
                meterController = null;
            }
        } else {
            if (meter != null) {
                meter.release();
            }
            meterController = null;
            meterEnabled = false;
            GStatsController gStats = gStatsController;
            if (gStats == null || !gStats.isActive()) {
                View frame = this.overlayFrame;
                if (frame == null || frame.getVisibility() != 0) {
                    cancelFrameCallback();
                }
            }
        }
        scheduleRefresh();
        updateFrameLoop();
        this.meterInfoImg.setBackgroundResource(meterEnabled ? R.drawable.bg_panel_btn_rectangle_selected
                : R.drawable.bg_panel_btn_rectangle_unselected);
    }

    /**
     * Non-premium users without an active reward get the reward screen, a toast and a hidden
     * panel. VPN consent is needed when VpnService.prepare returns an intent, so the permission
     * screen (request 108) opens instead. After that the DNS service toggles: it starts with the
     * saved server, decoded from JSON by Gson or null if none is saved, or else it is asked to
     * stop by package-scoped broadcast.
     */
    public final void toggleElneLor() {
        AppPreferences prefs = preferences;
        boolean premium = prefs.billing().isPremium();
        Context context = service;
        if (!premium) {
            Set rewards = prefs.rewards().activeRewards();
            if (rewards.isEmpty()) {
                RewardType type = RewardType.GAMEMODE_NET_OPTIMIZER;
                Intent intent = new Intent(context, RewardActivity.class);
                intent.putExtra("featureName", type);
                intent.addFlags(939524096);
                context.startActivity(intent);
                Toast.makeText(context, "Subscription or Reward is not active", 0).show();
                hidePanel();
                return;
            }
        }
        if (VpnService.prepare(context) != null) {
            Intent intent = new Intent(context, OverlayPermissionActivity.class);
            intent.putExtra("requestCode", 108);
            intent.putExtra("fromPanel", true);
            intent.addFlags(939524096);
            context.startActivity(intent);
            return;
        }
        if (!ServiceUtils.isServiceRunning(context, DNSService.class) && !DNSService.isRunning) {
            String serverJson = ((SharedPreferences) prefs.settings().dns().prefs).getString("selectedDNSServer", null);
            AppHelpers.startDnsService(context, serverJson != null
                    ? (Server) new Gson().fromJson(serverJson, TypeToken.get(Server.class)) : null);
            return;
        }
        Intent intent = new Intent("stopDNSService");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Applies one visibility to every overlay. 0 shows, 8 hides the panel first, and any other
     * value such as 4 marks overlays hidden without calling hidePanel. The handle, crosshair and
     * its picker, meter, stats overlay and layout controller each follow the value. Frame work
     * runs only for 0. Refresh and audio projection are re-evaluated last, because both depend on
     * overlaysVisible and the overlays' new states.
     */
    public final void setOverlaysVisibility(int visibility) {
        ComponentHolderProvider provider = ComponentHolder.frameTimer;
        boolean visible = true;
        overlaysVisible = visibility == 0;
        if (visibility == 8) {
            hidePanel();
        }
        OverlayService context = service;
        provider.getInstance(context).setViewVisible(context, handleView, handleLayoutParams, overlaysVisible);
        CrosshairOverlayController crosshair = this.crosshairController;
        if (crosshair != null) {
            OverlayService crosshairService = crosshair.service;
            boolean shown;
            if (visibility == 0) {
                shown = true;
            } else {
                shown = false;
            }
            crosshair.visible = shown;
            // The crosshair is shown again only if it was attached before; otherwise its view is
            // hidden and its attached state recalculated.
            if (shown && crosshair.attached) {
                crosshair.show();
            } else {
                provider.getInstance(crosshairService).setViewVisible(crosshairService, crosshair.crosshairView, crosshair.layoutParams, false);
                crosshair.updateAttachedState();
            }
            Object style = crosshair.crosshairStyle;
            if (style != null) {
                if (style instanceof CrosshairColorPickerB) {
                    CrosshairColorPickerB picker = (CrosshairColorPickerB) style;
                    OverlayService pickerService = picker.service;
                    provider.getInstance(pickerService).setViewVisible(pickerService, picker.view, picker.params, visibility == 0);
                } else if (style instanceof CrosshairColorPickerA) {
                    CrosshairColorPickerA picker = (CrosshairColorPickerA) style;
                    OverlayService pickerService = picker.service;
                    provider.getInstance(pickerService).setViewVisible(pickerService, picker.view, picker.params, visibility == 0);
                }
            }
        }
        MeterController meter = meterController;
        if (meter != null) {
            Context meterContext = meter.context;
            boolean shown;
            if (visibility == 0) {
                shown = true;
            } else {
                shown = false;
            }
            meter.visible = shown;
            // Showing the meter builds its parameters once: the saved x, and the saved y or the
            // status bar height when none is stored. It creates the view if it is missing, and
            // shows it only when both a view and visibility are present.
            if (shown && meter.viewReady) {
                if (meter.layoutParams == null) {
                    int x = meter.savedX();
                    PreferenceStore prefs = meter.prefs;
                    int statusBarId = 0;
                    try {
                        statusBarId = meterContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    } catch (Exception e) {}
                    int statusBarHeight;
                    if (statusBarId > 0) {
                        statusBarHeight = meterContext.getResources().getDimensionPixelSize(statusBarId);
                    } else {
                        statusBarHeight = (int) Math.ceil(25.0F * meterContext.getResources().getDisplayMetrics().density);
                        if (statusBarHeight < 24) {
                            statusBarHeight = 43;
                        }
                    }
                    meter.layoutParams = MeterController.createLayoutParams(x,
                            ((SharedPreferences) prefs.prefs).getInt("controlPanelMeter_y", statusBarHeight));
                }
                View meterView = meter.view;
                if (meterView == null) {
                    meterView = meter.createView();
                    meter.view = meterView;
                }
                boolean ready;
                if (meterView != null) {
                    ready = true;
                } else {
                    ready = false;
                }
                meter.viewReady = ready;
                if (meter.visible && ready) {
                    provider.getInstance(meterContext).setViewVisible(meterContext, meter.view, meter.layoutParams, true);
                }
            } else {
                provider.getInstance(meterContext).setViewVisible(meterContext, meter.view, meter.layoutParams, false);
            }
        }
        GStatsController gStats = gStatsController;
        if (gStats != null) {
            // visible is always true here, so this evaluates to visibility == 0.
            gStats.visible = visibility != 0 ? false : visible;
            provider.getInstance(gStats.getService()).setViewVisible(gStats.getService(), gStats.rootView, gStats.layoutParams, gStats.visible);
            // Sensors stay registered only while the stats overlay is visible; hiding unregisters
            // the listener if it was registered and resets the flag either way.
            if (gStats.visible) {
                gStats.registerSensors();
            } else {
                if (gStats.sensorsRegistered) {
                    SensorManager manager = gStats.sensorManager;
                    if (manager != null) {
                        manager.unregisterListener(gStats.sensorListener);
                    }
                }
                gStats.sensorsRegistered = false;
            }
        }
        LayoutController layout = layoutController;
        if (layout != null) {
            layout.onVisibilityChanged(visibility);
        }
        if (visibility == 0) {
            updateFrameLoop();
        } else {
            cancelFrameCallback();
        }
        scheduleRefresh();
        updateAudioProjection();
    }
}

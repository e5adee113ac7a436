/*
 * Runs the main screen of the game-mode app. onCreate inflates the layout and checks that each
 * required child view exists before building the binding. It then connects a pager to the bottom
 * navigation, adds click and layout listeners that keep the boost ripple centred on the boost
 * icon, and registers a receiver for four status actions. The lifecycle methods refresh the boost
 * icon and PRO label, stop the ripple when the screen is hidden or memory is low, and release
 * listeners, helpers and the receiver in onDestroy. The permission callbacks pass results to
 * whichever of the permission fragment, screen-capture fragment, usage-stats handler or control
 * panel is currently set, and the control panel stores each switch it turns on in preferences.
 */
package com.melbeto.gamemode.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.a;
import androidx.viewpager2.widget.ViewPager2;

import com.melbeto.gamemode.App;
import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.base.BaseActivity;
import com.melbeto.gamemode.billing.BillingActivity;
import com.melbeto.gamemode.fragment.game_launcher.BottomNavigationView;
import com.melbeto.gamemode.ui.switchbutton.SwitchButton;
import com.melbeto.gamemode.widget.BoostIconView;
import com.melbeto.gamemode.widget.BoostRippleView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.xe.info;

import unnamed.ActivityMainBinding;
import unnamed.AppPreferences;
import unnamed.AppUpdateConfig;
import unnamed.AppUpdateHelper;
import unnamed.AppUpdateListener;
import unnamed.AppUtils;
import unnamed.BackPressedCallback;
import unnamed.BatteryOptimizationDialog;
import unnamed.BroadcastDispatcher;
import unnamed.ClickDispatcher;
import unnamed.ConnectionHelper;
import unnamed.ControlPanelFragment;
import unnamed.DispatchFunction;
import unnamed.DispatchRunnable;
import unnamed.ErrorUtils;
import unnamed.GameModeFragment;
import unnamed.GamePanelPrefs;
import unnamed.HomePagerAdapter;
import unnamed.HostAdapter;
import unnamed.InstallStateListener;
import unnamed.LayoutListener;
import unnamed.LifecycleState;
import unnamed.ListenerBridge;
import unnamed.PendingTask;
import unnamed.PermissionCompat;
import unnamed.PermissionRequestRunnable;
import unnamed.PermissionType;
import unnamed.PermissionTypeMappings;
import unnamed.PermissionUtils;
import unnamed.PlayCoreLogger;
import unnamed.PostRunnable;
import unnamed.PreferenceStore;
import unnamed.ScheduledJob;
import unnamed.ScreenCaptureFragment;
import unnamed.ServiceConnector;
import unnamed.StateUpdater;
import unnamed.StatusObserver;
import unnamed.StatusViewModel;
import unnamed.StoreOwner;
import unnamed.SwitchedCallback;
import unnamed.UpdateException;
import unnamed.UpdateInfoService;
import unnamed.UpdateRequestTask;
import unnamed.UsageStatsHandler;
import unnamed.ViewFinder;
import unnamed.ViewModelLoader;
import unnamed.VolumePrefs;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    /**
     * Used by onPermissionGranted and onPermissionDenied only when non-null; onDestroy clears it.
     */
    public ControlPanelFragment controlPanel;
    public BottomNavigationView bottomNavigationView;
    public ConnectionHelper connectionHelper;
    public AppUpdateHelper appUpdateHelper;
    public ScheduledJob scheduler;
    public PendingTask pendingTask;
    public boolean stateFlag;
    public ImageView batteryOptimizationIcon;
    /**
     * True once the battery-optimisation dialog has been shown for this activity. It is saved in
     * onSaveInstanceState and restored in onCreate, so recreating the activity does not show the
     * dialog again.
     */
    public boolean hidden;
    public ActivityMainBinding binding;
    public Fragment fragment;
    public TextView textPRO;
    /**
     * Permission callbacks and onTrimMemory use it only when non-null; onDestroy sets it back to
     * null so later callbacks skip it.
     */
    public GameModeFragment permissionFragment;
    public ScreenCaptureFragment screenCaptureFragment;
    public UsageStatsHandler usageStatsHandler;
    /**
     * Added to App.listeners in onCreate, or posted at once if the app is already initialised, and
     * removed again in onDestroy.
     */
    public final DispatchFunction appStateListener = new DispatchFunction(this, (byte) 5);
    public final BackPressedCallback backPressedCallback = new BackPressedCallback(this, (byte) 2);
    /**
     * Registered for four actions in onCreate and unregistered in onDestroy after super.onDestroy
     * returns.
     */
    public final BroadcastDispatcher statusReceiver = new BroadcastDispatcher(this, (byte) 7);
    public final ListenerBridge dispatcher = new ListenerBridge(this, (byte) 23);
    /**
     * Scratch arrays reused by updateRippleAnimation for screen coordinates, so no array is
     * allocated on each layout pass.
     */
    public final int[] iconLocation = new int[2];
    public final int[] rippleLocation = new int[2];
    /**
     * Added to the boost icon and ripple views in onCreate and removed from them in onDestroy.
     */
    public final LayoutListener iconLayoutListener = new LayoutListener(this, (byte) 0);
    public final LayoutListener rippleLayoutListener = new LayoutListener(this, (byte) 1);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Saves the package under launchPkg before starting BoostActivity, and passes the same package
     * as the pkg extra. The intent is limited to this app's own package, so only a component of
     * this app can receive it.
     */
    public final void launchBoostActivity(String str) {
        Intent intent = new Intent(this, BoostActivity.class);
        intent.putExtra("pkg", str);
        intent.setPackage(getPackageName());
        ((SharedPreferences.Editor) this.preferenceStore.editor).putString("launchPkg", str).apply();
        AppUtils.startActivitySafely(this, intent);
    }

    /**
     * Shows the dialog only if all of these hold: it has not been shown yet, the user has not
     * cancelled it before, the app is still subject to battery optimisation, the lifecycle is at
     * least RESUMED, no state has been saved, and the activity is neither finishing nor destroyed.
     */
    public final void showBatteryOptimizationDialog() {
        if (!this.hidden && !((SharedPreferences) this.preferenceStore.preference).getBoolean("batteryOptimizationDialogCancelled", false) && !PermissionUtils.isIgnoringBatteryOptimizations(this)
                && ((a) getLifecycle()).c.compareTo(LifecycleState.RESUMED) >= 0 && !getSupportFragmentManager().isStateSaved() && !isFinishing() && !isDestroyed()) {
            // Set before the dialog is shown, so a second call cannot create a duplicate even when
            // the show below is skipped.
            this.hidden = true;
            DialogFragment dialog = new BatteryOptimizationDialog();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // The tag lookup stops a second dialog from appearing when the fragment manager has
            // already restored one.
            if (!supportFragmentManager.isStateSaved() && supportFragmentManager.findFragmentByTag("BatteryOptimizationDialog") == null) {
                dialog.show(supportFragmentManager, "BatteryOptimizationDialog");
            }
        }
    }

    /**
     * Replaces any earlier update helper, then asks the update service for this package's update
     * info. The resulting Task reports to an AppUpdateListener on both success and failure, and an
     * InstallStateListener is registered to receive install-state changes.
     */
    public final void checkForAppUpdate() {
        AppUpdateConfig appUpdateConfig = new AppUpdateConfig((byte) 28);
        AppUpdateHelper previousHelper = this.appUpdateHelper;
        if (previousHelper != null) {
            ((ListenerBridge) previousHelper.bridge).reset((HostAdapter) previousHelper.host);
        }
        AppUpdateHelper updateHelper = new AppUpdateHelper(this, appUpdateConfig);
        ((ListenerBridge) updateHelper.bridge).reset((HostAdapter) updateHelper.host);
        com.google.android.play.core.appupdate.a manager = (com.google.android.play.core.appupdate.a) updateHelper.manager;
        UpdateInfoService service = manager.a;
        String packageName = manager.c.getPackageName();
        ServiceConnector connector = service.connector;
        Task task;
        // Without a connector the request cannot be sent. A Task that has already failed with
        // UpdateException is returned instead, so the success and failure listeners attached below
        // still run.
        if (connector == null) {
            // No connection to the update service: fail with install error code -9
            PlayCoreLogger logger = UpdateInfoService.LOGGER;
            Object[] args = {-9};
            // Level 6 is Log.ERROR, so the message is formatted only when error logging is enabled
            // for the PlayCore tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
            }
            task = Tasks.forException(new UpdateException(-9));
        } else {
            UpdateInfoService.LOGGER.debug("requestUpdateInfo(%s)", packageName);
            // The same TaskCompletionSource is handed to both request tasks, so the returned Task
            // completes through whichever of them settles it.
            TaskCompletionSource source = new TaskCompletionSource<>();
            UpdateRequestTask requestTask = new UpdateRequestTask(service, source, packageName, source);
            UpdateRequestTask connectTask = new UpdateRequestTask(connector, source, source, requestTask, (byte) 2);
            // The work is posted to the connector's handler, so this method returns before the
            // request runs and the result arrives only through the task.
            connector.getHandler().post(connectTask);
            task = source.getTask();
        }
        // Listeners added without an executor run on the main thread, so AppUpdateListener can
        // touch the UI.
        task.addOnSuccessListener(new AppUpdateListener(updateHelper));
        task.addOnFailureListener(new AppUpdateListener(updateHelper));
        InstallStateListener installStateListener = new InstallStateListener(updateHelper);
        ListenerBridge bridge = (ListenerBridge) updateHelper.bridge;
        HostAdapter hostAdapter = (HostAdapter) updateHelper.host;
        // The bridge is reset before its target is set, so it holds only this listener.
        bridge.reset(hostAdapter);
        bridge.target = installStateListener;
        com.google.android.play.core.appupdate.a registeredManager = (com.google.android.play.core.appupdate.a) ((AppUpdateHelper) hostAdapter.delegate).manager;
        // Locks the manager and then its state updater, in that order, so the listener is added
        // and notifyChanged runs while both locks are held.
        synchronized (registeredManager) {
            StateUpdater stateUpdater = registeredManager.b;
            synchronized (stateUpdater) {
                stateUpdater.logger.debug("registerListener");
                stateUpdater.listeners.add(installStateListener);
                stateUpdater.notifyChanged();
            }
        }
        // Stored last, so the next call and onDestroy can detach this helper.
        this.appUpdateHelper = updateHelper;
    }

    public final void updateBoostProgress() {
        ActivityMainBinding binding = this.binding;
        // Returns early before onCreate has built the binding. onStart and onCreate both call this
        // method.
        if (binding == null) {
            return;
        }
        ((BoostIconView) binding.boostIconView).setProgress(this.preferenceStore.getBoostProgress());
        updateRippleAnimation();
    }

    // Centres the ripple on the boost icon while boosting is enabled, otherwise stops it.
    public final void updateRippleAnimation() {
        if (this.binding == null) {
            return;
        }
        boolean enabled = this.preferenceStore.getBoostSettings().isEnabled();
        ActivityMainBinding binding = this.binding;
        if (!enabled) {
            ((BoostRippleView) binding.boostRippleView).stop();
            ((BoostIconView) binding.boostIconView).setVisibility(8);
            return;
        }
        ((BoostIconView) binding.boostIconView).setVisibility(0);
        BoostIconView iconView = (BoostIconView) binding.boostIconView;
        BoostRippleView rippleView = (BoostRippleView) binding.boostRippleView;
        // When the icon has its ripple turned off, the ripple stops while the icon itself stays
        // visible.
        if (!iconView.rippleEnabled) {
            rippleView.stop();
            return;
        }
        // A zero width or height means the icon has not been laid out yet, so the ripple stops
        // until a later call finds real sizes.
        if (iconView.getWidth() != 0 && iconView.getHeight() != 0) {
            iconView.getLocationOnScreen(this.iconLocation);
            rippleView.getLocationOnScreen(this.rippleLocation);
            // The centre is the middle of the icon, expressed in the ripple view's coordinates.
            // Example: icon at screen (300, 500), ripple at (100, 200), icon 80×80; the offset is
            // (200, 300), so the centre is (240, 340).
            float offsetX = this.iconLocation[0] - this.rippleLocation[0];
            float x = iconView.getWidth() / 2.0f + offsetX;
            float offsetY = this.iconLocation[1] - this.rippleLocation[1];
            float y = iconView.getHeight() / 2.0f + offsetY;
            boolean started = rippleView.started;
            boolean paused = rippleView.paused;
            // There are four cases. Started and paused: resume without moving the centre. Started
            // and running: only move the centre. Not started but paused: resume, then start. Not
            // started and not paused: set the centre, then start.
            if (started) {
                if (paused) {
                    rippleView.resume(true);
                    return;
                }
                rippleView.setCenter(x, y);
                return;
            }
            if (paused) {
                rippleView.resume(true);
                rippleView.started = true;
                rippleView.start();
                return;
            }
            rippleView.setCenter(x, y);
            rippleView.started = true;
            rippleView.start();
            return;
        }
        rippleView.stop();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        info.Init(this);
        super.onCreate(bundle);
        // Restores the dialog-shown flag across recreation; on a fresh launch the bundle is null
        // and the flag is false.
        this.hidden = bundle != null && bundle.getBoolean("batteryOptimizationDialogShown");
        DispatchFunction dispatchFunction = this.appStateListener;
        // Run the listener right away if the app is already initialised, otherwise queue it.
        boolean alreadyInitialized;
        // The flag is checked and the listener added under one lock, so initialisation cannot
        // finish between the check and the add and leave the listener never called.
        synchronized (App.lock) {
            if (App.initialized) {
                alreadyInitialized = true;
            } else {
                App.listeners.add(dispatchFunction);
                alreadyInitialized = false;
            }
        }
        if (alreadyInitialized) {
            // Posted to App.mainHandler so that it runs later rather than inside onCreate.
            App.mainHandler.post(new DispatchRunnable(dispatchFunction, (byte) 0));
        }
        // For non-subscribers, subsPageSessionCount counts down from a default of 5. When it is 0
        // or below, the billing screen opens and the count resets to 5. Example: 5→4, 4→3, 3→2,
        // 2→1, 1→0, then the sixth onCreate opens billing, and the cycle repeats every sixth
        // launch.
        if (!this.preferenceStore.getSubscriptionPrefs().isSubscribed()) {
            PreferenceStore store = this.preferenceStore;
            int i = ((SharedPreferences) store.preference).getInt("subsPageSessionCount", 5);
            if (i <= 0) {
                startActivity(new Intent(this, BillingActivity.class));
                ((SharedPreferences.Editor) store.editor).putInt("subsPageSessionCount", 5).apply();
            } else {
                ((SharedPreferences.Editor) store.editor).putInt("subsPageSessionCount", i - 1).apply();
            }
        }
        // Inflated without a parent. Each required child is then looked up in turn, and missingId
        // holds the ID being checked, so a failure names the first view that is absent.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId = R.id.appbar;
        if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.appbar) != null) {
            missingId = R.id.appbarDivider;
            View appbarDivider = ViewFinder.findChildViewById(view, R.id.appbarDivider);
            if (appbarDivider != null) {
                missingId = R.id.batteryOptimization;
                ImageView batteryOptimization = (ImageView) ViewFinder.findChildViewById(view, R.id.batteryOptimization);
                if (batteryOptimization != null) {
                    missingId = R.id.boostIconView;
                    BoostIconView boostIconView = (BoostIconView) ViewFinder.findChildViewById(view, R.id.boostIconView);
                    if (boostIconView != null) {
                        missingId = R.id.boostRippleView;
                        BoostRippleView boostRippleView = (BoostRippleView) ViewFinder.findChildViewById(view, R.id.boostRippleView);
                        if (boostRippleView != null) {
                            missingId = R.id.bottomNavigationView;
                            BottomNavigationView navigationView = (BottomNavigationView) ViewFinder.findChildViewById(view, R.id.bottomNavigationView);
                            if (navigationView != null) {
                                missingId = R.id.frame;
                                ViewPager2 frame = (ViewPager2) ViewFinder.findChildViewById(view, R.id.frame);
                                if (frame != null) {
                                    missingId = R.id.settings;
                                    ImageView settings = (ImageView) ViewFinder.findChildViewById(view, R.id.settings);
                                    if (settings != null) {
                                        missingId = R.id.textPRO;
                                        TextView textPro = (TextView) ViewFinder.findChildViewById(view, R.id.textPRO);
                                        if (textPro != null) {
                                            missingId = R.id.toolbar_title;
                                            if ((TextView) ViewFinder.findChildViewById(view, R.id.toolbar_title) != null) {
                                                // Reached only when all ten looked-up views exist.
                                                // The appbar and toolbar_title views are checked but
                                                // not stored in the binding.
                                                this.binding = new ActivityMainBinding((RelativeLayout) view, appbarDivider, batteryOptimization, boostIconView, boostRippleView,
                                                        navigationView, frame, settings, textPro);
                                                // If AppCompat's setContentView throws
                                                // NullPointerException, the root is set directly on
                                                // the Window instead. The logging is wrapped in its
                                                // own try so it cannot stop that fallback.
                                                try {
                                                    setContentView((RelativeLayout) this.binding.root);
                                                } catch (NullPointerException e) {
                                                    try {
                                                        Log.w("ContentViewGuard", "AppCompat setContentView failed. Falling back.", e);
                                                    } catch (Throwable ignored) {
                                                    }
                                                    Window window = getWindow();
                                                    window.setContentView((RelativeLayout) this.binding.root);
                                                }
                                                // Registered with this activity as its lifecycle
                                                // owner, so the callback is active only while the
                                                // activity is started and is removed when it is
                                                // destroyed.
                                                getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
                                                ActivityMainBinding binding = this.binding;
                                                this.textPRO = (TextView) binding.textPRO;
                                                ViewPager2 viewPager = (ViewPager2) binding.frame;
                                                this.bottomNavigationView = (BottomNavigationView) binding.bottomNavigationView;
                                                this.batteryOptimizationIcon = (ImageView) binding.batteryOptimization;
                                                HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, this);
                                                // Keeps one page on each side alive. Swiping is
                                                // disabled, so pages change only from code, such as
                                                // the navigation listener set below.
                                                viewPager.setOffscreenPageLimit(1);
                                                viewPager.setUserInputEnabled(false);
                                                viewPager.setAdapter(pagerAdapter);
                                                // One dispatcher handles clicks on the boost icon,
                                                // the settings icon and the battery icon.
                                                ClickDispatcher clickListener = new ClickDispatcher(this, (byte) 16);
                                                // Called only after the binding is set, because it
                                                // returns early without one.
                                                updateBoostProgress();
                                                ((BoostIconView) this.binding.boostIconView).setOnClickListener(clickListener);
                                                ((ImageView) this.binding.settings).setOnClickListener(clickListener);
                                                // The battery icon is made visible and clickable
                                                // only while the app is still subject to battery
                                                // optimisation; onPermissionGranted hides it again.
                                                if (!PermissionUtils.isIgnoringBatteryOptimizations(this)) {
                                                    ((ImageView) this.binding.batteryOptimization).setVisibility(0);
                                                    ((ImageView) this.binding.batteryOptimization).setOnClickListener(clickListener);
                                                }
                                                ((BoostIconView) this.binding.boostIconView).addOnLayoutChangeListener(this.iconLayoutListener);
                                                ((BoostRippleView) this.binding.boostRippleView).addOnLayoutChangeListener(this.rippleLayoutListener);
                                                ((BoostIconView) this.binding.boostIconView).post(new PostRunnable(this, (byte) 1));
                                                this.bottomNavigationView.setOnItemSelectedListener(new SwitchedCallback(viewPager, this, (byte) 12));
                                                this.fragment = new GameModeFragment();
                                                IntentFilter filter = new IntentFilter();
                                                filter.addAction("actionGameEngineStatus");
                                                filter.addAction("actionCheckPermissionStatus");
                                                filter.addAction("com.melbeto.gamemode.action.GAME_MODE_WARNING_RESULT");
                                                filter.addAction("com.melbeto.gamemode.action.GAME_LAUNCHER_STATS_RESULT");
                                                // Registered through AppUtils for the four actions
                                                // above; onDestroy unregisters it.
                                                AppUtils.registerReceiverCompat(this, this.statusReceiver, filter);
                                                ((StatusViewModel) new ViewModelLoader((StoreOwner) this).get(StatusViewModel.class)).statusLiveData
                                                        .observe(this, new StatusObserver(this, (byte) 1));
                                                ((RelativeLayout) this.binding.root).post(new PostRunnable(this, (byte) 2));
                                                // A successful setup returns here; falling through
                                                // to the line below means a required view was
                                                // missing.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing view, taken from missingId.
        ErrorUtils.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        DispatchFunction dispatchFunction = this.appStateListener;
        // Removed under the same lock that onCreate uses when adding it.
        synchronized (App.lock) {
            App.listeners.remove(dispatchFunction);
        }
        // Each helper is cancelled and then set to null, so a second teardown finds nothing left
        // to cancel.
        PendingTask pendingTask = this.pendingTask;
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        this.pendingTask = null;
        ScheduledJob scheduler = this.scheduler;
        if (scheduler != null) {
            scheduler.cancel();
        }
        this.scheduler = null;
        ConnectionHelper connectionHelper = this.connectionHelper;
        if (connectionHelper != null) {
            // The callback and connection are dropped after disconnecting, so the helper no longer
            // holds references back to this activity.
            connectionHelper.disconnect();
            connectionHelper.callback = null;
            if (connectionHelper.connection != null) {
                connectionHelper.connection = null;
            }
        }
        this.connectionHelper = null;
        AppUpdateHelper updateHelper = this.appUpdateHelper;
        if (updateHelper != null) {
            ((ListenerBridge) updateHelper.bridge).reset((HostAdapter) updateHelper.host);
        }
        this.appUpdateHelper = null;
        BottomNavigationView navigationView = this.bottomNavigationView;
        if (navigationView != null) {
            navigationView.setOnItemSelectedListener(null);
        }
        this.batteryOptimizationIcon = null;
        ActivityMainBinding binding = this.binding;
        // The layout listeners are removed and the ripple stopped while the views still exist,
        // before super.onDestroy runs.
        if (binding != null) {
            ((BoostIconView) binding.boostIconView).removeOnLayoutChangeListener(this.iconLayoutListener);
            ((BoostRippleView) binding.boostRippleView).removeOnLayoutChangeListener(this.rippleLayoutListener);
            ((BoostRippleView) binding.boostRippleView).stop();
        }
        super.onDestroy();
        // The receiver is unregistered only after super.onDestroy returns.
        AppUtils.unregisterReceiverSafely(this, this.statusReceiver);
        // These references are cleared, so permission callbacks that arrive later find null and do
        // nothing.
        this.fragment = null;
        this.permissionFragment = null;
        this.screenCaptureFragment = null;
        this.usageStatsHandler = null;
        this.controlPanel = null;
        this.bottomNavigationView = null;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        AppPreferences store = this.preferenceStore;
        // PRO is shown only when the user is subscribed, a purchase token is stored and
        // expiryTimeMillis is non-zero; otherwise the label is left as it is.
        if (store.getSubscriptionPrefs().isSubscribed()) {
            String string = ((SharedPreferences) store.getSubscriptionPrefs().preference).getString("purchaseToken", "");
            if (string.length() > 0 && ((SharedPreferences) store.getSubscriptionPrefs().preference).getLong("expiryTimeMillis", 0L) != 0L) {
                this.textPRO.setText("PRO");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((RelativeLayout) this.binding.root).post(new PostRunnable(this, (byte) 3));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Written before calling super, so the flag is in the bundle whatever super adds.
        bundle.putBoolean("batteryOptimizationDialogShown", this.hidden);
        super.onSaveInstanceState(bundle);
        Bundle registryState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        if (registryState != null) {
            // Keep fragment and activity-result state out of the saved bundle.
            registryState.remove("android:support:activity-result");
            registryState.remove("android:support:fragments");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes the boost icon and ripple each time the activity becomes visible; onStop stops
        // the ripple.
        updateBoostProgress();
        // Unlike onPostResume, this sets PRO from the subscription flag alone, without checking
        // the stored token or expiry.
        if (this.preferenceStore.getSubscriptionPrefs().isSubscribed()) {
            this.textPRO.setText("PRO");
            ((RelativeLayout) this.binding.root).post(new PostRunnable(this, (byte) 0));
        }
    }

    @Override
    public final void onStop() {
        ActivityMainBinding binding = this.binding;
        // Stops the ripple while the screen is hidden; onStart starts it again through
        // updateBoostProgress.
        if (binding != null) {
            ((BoostRippleView) binding.boostRippleView).stop();
        }
        super.onStop();
    }

    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // 20 is TRIM_MEMORY_UI_HIDDEN, and 40 and above (TRIM_MEMORY_BACKGROUND and higher) apply
        // when the process is in the background. The running-state levels 5, 10 and 15 are
        // ignored.
        if (i == 20 || i >= 40) {
            GameModeFragment gameModeFragment = this.permissionFragment;
            if (gameModeFragment != null) {
                gameModeFragment.releaseMemory();
            }
            UsageStatsHandler handler = this.usageStatsHandler;
            if (handler != null) {
                handler.releaseMemory();
            }
            ActivityMainBinding binding = this.binding;
            if (binding != null) {
                ((BoostRippleView) binding.boostRippleView).stop();
            }
        }
    }

    @Override
    public final void onPermissionGranted(PermissionType permissionType) {
        int i;
        // A null type maps to -1 and takes the general branch. Mapped index 3 only hides the
        // battery icon, and mapped index 2 does nothing.
        if (permissionType == null) {
            i = -1;
        } else {
            i = PermissionTypeMappings.$SwitchMap$unnamed$PermissionType[permissionType.ordinal()];
        }
        if (i != 2) {
            if (i != 3) {
                // The type is passed to every receiver that is currently set, not only the one
                // that made the request.
                GameModeFragment gameModeFragment = this.permissionFragment;
                if (gameModeFragment != null) {
                    gameModeFragment.onPermissionResult(permissionType, null);
                }
                ScreenCaptureFragment captureFragment = this.screenCaptureFragment;
                if (captureFragment != null) {
                    captureFragment.onPermissionResult(permissionType, null);
                }
                UsageStatsHandler handler = this.usageStatsHandler;
                if (handler != null && handler.binding != null) {
                    handler.refresh();
                    // Usage access is checked again instead of being assumed from the type.
                    if (PermissionUtils.hasUsageAccess(handler.getHostContext())) {
                        handler.onUsageAccessGranted();
                    }
                }
                ControlPanelFragment panel = this.controlPanel;
                if (panel != null) {
                    GamePanelPrefs prefs = panel.prefs;
                    MainActivity activity = panel.activity;
                    if (activity != null) {
                        // Each branch checks the real system permission again before turning a
                        // switch on, so a grant callback without the permission changes nothing.
                        if (permissionType == PermissionType.OVERLAY && PermissionUtils.canDrawOverlays(activity)) {
                            panel.setPanelEnabled(true);
                            SwitchButton panelSwitch = panel.panelSwitch;
                            if (panelSwitch != null) {
                                panelSwitch.setChecked(true);
                            }
                            ((SharedPreferences.Editor) prefs.editor).putBoolean("enableGamePanel", true).apply();
                            // On Android 13 and later, enabling the panel moves on to
                            // notifications. If the check does not return 0 (PERMISSION_GRANTED),
                            // a request is posted to the handler; otherwise this method calls
                            // itself with NOTIFICATION so every receiver sees that grant.
                            if (AppUtils.isAtLeastAndroid13()) {
                                if (PermissionCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                                    activity.handler.post(new PermissionRequestRunnable(activity, (byte) 0));
                                    return;
                                }
                                activity.onPermissionGranted(PermissionType.NOTIFICATION);
                                return;
                            }
                        } else {
                            if (permissionType == PermissionType.WRITE_SETTINGS_BRIGHTNESS && Settings.System.canWrite(activity)) {
                                SwitchButton brightnessSwitch = panel.brightnessSwitch;
                                if (brightnessSwitch != null) {
                                    brightnessSwitch.setChecked(true);
                                }
                                ((SharedPreferences.Editor) prefs.getDisplayPrefs().editor).putBoolean("enablePanelScreenBrightness", true)
                                        .apply();
                                return;
                            }
                            if (permissionType == PermissionType.WRITE_SETTINGS_VOLUME && Settings.System.canWrite(activity)) {
                                SwitchButton volumeSwitch = panel.volumeSwitch;
                                if (volumeSwitch != null) {
                                    volumeSwitch.setChecked(true);
                                }
                                ((SharedPreferences.Editor) ((VolumePrefs) prefs.volumePrefs.getValue()).editor)
                                        .putBoolean("enablePanelDeviceVolume", true).apply();
                                return;
                            }
                            // Do-not-disturb is saved only when notification-policy access has
                            // really been granted.
                            if (permissionType == PermissionType.DND) {
                                Object systemService = activity.getSystemService("notification");
                                if (((NotificationManager) systemService).isNotificationPolicyAccessGranted()) {
                                    ((SharedPreferences.Editor) prefs.editor).putBoolean("controlPanelEnableNoAlerts", true)
                                            .apply();
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                ImageView icon = this.batteryOptimizationIcon;
                if (icon != null) {
                    icon.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onPermissionResult(PermissionType permissionType, Intent intent) {
        // permissionType must not be null, because its ordinal indexes the map directly. Mapped
        // indices 4, 5 and 6 pass the result Intent on: to the permission fragment, to the
        // screen-capture fragment, or to the fragment and then the usage-stats handler. Every
        // other index is ignored.
        switch (PermissionTypeMappings.$SwitchMap$unnamed$PermissionType[permissionType.ordinal()]) {
            case 4: {
                GameModeFragment gameModeFragment = this.permissionFragment;
                if (gameModeFragment != null) {
                    gameModeFragment.onPermissionResult(PermissionType.VPN, intent);
                }
                break;
            }
            case 5: {
                ScreenCaptureFragment captureFragment = this.screenCaptureFragment;
                if (captureFragment != null) {
                    captureFragment.onPermissionResult(PermissionType.SCREEN_CAPTURE, intent);
                    return;
                }
                break;
            }
            case 6: {
                GameModeFragment gameModeFragment = this.permissionFragment;
                if (gameModeFragment != null) {
                    gameModeFragment.onPermissionResult(PermissionType.USAGE_STATS_SETTINGS, intent);
                }
                UsageStatsHandler handler = this.usageStatsHandler;
                if (handler != null && handler.binding != null) {
                    handler.refresh();
                    if (PermissionUtils.hasUsageAccess(handler.getHostContext())) {
                        handler.onUsageAccessGranted();
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onPermissionDenied(PermissionType permissionType) {
        int i;
        if (permissionType == null) {
            i = -1;
        } else {
            i = PermissionTypeMappings.$SwitchMap$unnamed$PermissionType[permissionType.ordinal()];
        }
        // Mapped index 1 is treated as a NOTIFICATION grant, and index 2 does nothing. A null type
        // maps to -1 and takes the general branch.
        if (i != 1) {
            if (i != 2) {
                UsageStatsHandler handler = this.usageStatsHandler;
                if (handler != null) {
                    handler.refresh();
                }
                ControlPanelFragment panel = this.controlPanel;
                // Denial of any one of these five types turns off the brightness-lock preference,
                // whichever of them was denied.
                if (panel != null && (permissionType == PermissionType.WRITE_SETTINGS_BRIGHTNESS || permissionType == PermissionType.WRITE_SETTINGS_VOLUME
                        || permissionType == PermissionType.WRITE_SETTINGS_LOCK_ROTATION || permissionType == PermissionType.DND || permissionType == PermissionType.ACCESSIBILITY)) {
                    ((SharedPreferences.Editor) panel.prefs.getDisplayPrefs().editor).putBoolean("enablePanelScreenBrightnessLock", false).apply();
                }
            }
            return;
        }
        onPermissionGranted(PermissionType.NOTIFICATION);
    }
}

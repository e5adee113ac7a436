/*
 * Hosts the app's main screen: it builds the layout by hand, wires a non-swipeable pager to the
 * bottom navigation, and sets up consent, rating, subscription-page, update and banner-ad flows on
 * each create. Permission results from the base activity arrive through the three permission
 * callbacks and are routed to whichever child fragment or dialog field is currently set. The
 * lifecycle methods share state through fields: onPause sets wasPaused so the next onResume can
 * show an interstitial, onStart chooses between subscription checking and a new billing
 * connection, and onResume rebuilds reward countdowns and drops expired rewards. Back presses
 * return to the first tab or page before sending the task to the background.
 */
package z.activity

import actions.ActivityAction
import ads.AppClickListener
import ads.InterstitialAds
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ads.MultiTaskHandler
import app.dispatch3.LaunchStatusCallback
import app.rewards.CountdownListener
import broadcast.BroadcastUtils
import callbacks.ConsentListener
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melbeto.gamemode.R
import compat.ConnectionTypeResolver
import app.player.ObjectWrapper
import databinding.ActivityMainBinding
import app.panel.GameModePanelFragment
import app.home.HomeFragment
import listeners.BannerLoadListener
import main.BillingListener
import main.DelayedAction
import main.MainPagerAdapter
import navigation.NavItemSelectedListener
import app.ping.ElneLorFragment
import permissions.PermissionType
import billing.BillingManager
import app.rating.RatingDialogFragment
import receiver.StatusReceiver
import receivers.ReceiverRegistrar
import rewards.RewardManager
import app.ui.capture.ScreencastFragment
import app.gallery.screens.ScreencastSettingsFragment
import app.gallery.screens.ScreenshotsFragment
import app.ui.servers.ServerListFragment
import app.social.SocialLinksFragment
import app.signal.SignalStatusDialog
import status.ViewClickListener
import subscription.SubscriptionChecker
import tasks.UpdateTaskListener
import app.util2.AppUtils
import viewmodel.StateViewModel
import z.App
import z.activity.base.BaseActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.BottomNavigationView

class MainActivity : BaseActivity() {
    /**
     * Set only for non-subscribers with stored rewards; onResume skips all reward work when it is
     * null. [rewardTimers] holds the countdown of each reward.
     */
    @JvmField
    var rewardManager: RewardManager? = null
    @JvmField
    var rewardTimers: HashMap<String, Any?>? = null
    /**
     * Set to true only after checkAppUpdate has run from onCreate, so that one activity instance
     * does not start the update check a second time.
     */
    @JvmField
    var smartUpdateChecked = false
    /**
     * Set in onPause and cleared in onResume, so the interstitial logic in onResume runs only on a
     * resume that follows a pause, not on the first resume after onCreate.
     */
    @JvmField
    var wasPaused = false
    /**
     * Assigned in onCreate. It is made visible only when the audio-permission check fails, and
     * hidden again when a BATTERY_OPTIMIZATION grant arrives.
     */
    @JvmField
    var batteryOptimizationIcon: ImageView? = null
    /**
     * onCreate sets this to a new HomeFragment; onBackPressed decides what Back does by checking
     * its type, or whether it is the same instance as one of the fragment fields.
     */
    @JvmField
    var currentFragment: Fragment? = null
    /**
     * Assigned in onCreate from the inflated layout. getProTextView reads it, so any call before
     * onCreate has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var textPRO: TextView
    @JvmField
    var homeFragment: HomeFragment? = null
    @JvmField
    var screencastFragment: ScreencastFragment? = null
    @JvmField
    var signalStatusDialog: SignalStatusDialog? = null
    @JvmField
    var serverListFragment: ServerListFragment? = null
    @JvmField
    var gameModePanelFragment: GameModePanelFragment? = null
    @JvmField
    var bottomNavigationView: BottomNavigationView? = null
    /**
     * Holds the bottom banner's AdView once a banner load starts. onDestroy destroys it, and so
     * does onResume for a subscriber.
     */
    @JvmField
    var bannerAds: AppClickListener? = null
    /**
     * Replaced with a new manager on every onStart for a user who is not subscribed; it stays null
     * while the user is subscribed.
     */
    @JvmField
    var bm: BillingManager? = null
    /**
     * Registered in onCreate for the "actionGameEngineStatus" broadcast and unregistered in
     * onDestroy, so both calls must stay paired for the same instance.
     */
    @JvmField
    val receiver = StatusReceiver(1)


    /**
     * Dispatches a grant by type. Battery and SIM grants each touch only their own view, and every
     * other type goes to all fragments that are currently attached. A null field just skips that
     * target, so a grant that arrives while a screen is absent does nothing for it.
     */
    override fun onPermissionGranted(type: PermissionType?) {
        when (type) {
            PermissionType.BATTERY_OPTIMIZATION -> {
                if (batteryOptimizationIcon != null) {
                    batteryOptimizationIcon!!.visibility = View.GONE
                }
            }


            PermissionType.READ_SIM_CARD -> {
                if (signalStatusDialog != null) {
                    signalStatusDialog!!.refreshStatus()
                }
            }


            else -> {
                if (homeFragment != null) {
                    homeFragment!!.forwardEvent(type, null)
                }

                if (screencastFragment != null && type != null) {
                    screencastFragment!!.handleCaptureResult(type, null)
                }

                if (serverListFragment != null) {
                    serverListFragment!!.onResume()
                }

                if (gameModePanelFragment != null) {
                    val fragment = gameModePanelFragment!!
                    val settings = fragment.settings
                    // The overlay grant turns the game panel on and saves "enableGamePanel". The
                    // canDrawOverlays recheck means a callback with no real permission changes
                    // nothing.
                    if (type == PermissionType.OVERLAY && AppUtils.canDrawOverlays(fragment.activity)) {
                        fragment.setGamePanelEnabled(true)
                        fragment.gameModeSwitch!!.setChecked(true)
                        settings.editor.putBoolean("enableGamePanel", true).apply()
                        // After enabling the panel, notification permission is requested with
                        // request code 101 if it is missing. If it is already held, a NOTIFICATION
                        // grant is replayed at once. That replay enters the else branch again, but
                        // none of the panel-specific type checks match NOTIFICATION, so it cannot
                        // recurse further.
                        if (ConnectionTypeResolver.isAvailable()) {
                            val activity: MainActivity = fragment.activity!!
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    101
                                )
                            } else {
                                activity.onPermissionGranted(PermissionType.NOTIFICATION)
                            }
                        }
                    }
                    // Each write-settings type rechecks Settings.System.canWrite before it turns
                    // on its own switch and saves its preference key; the brightness and volume
                    // branches differ only in which switch and key they touch.
                    if (type == PermissionType.WRITE_SETTINGS_BRIGHTNESS && Settings.System.canWrite(
                            fragment.activity
                        )
                    ) {
                        fragment.brightnessSwitch!!.setChecked(true)
                        settings.editor.putBoolean(
                            "enablePanelScreenBrightness",
                            true
                        ).apply()
                    }
                    if (type == PermissionType.WRITE_SETTINGS_VOLUME && Settings.System.canWrite(
                            fragment.activity
                        )
                    ) {
                        fragment.volumeSwitch!!.setChecked(true)
                        settings.editor.putBoolean(
                            "enablePanelDeviceVolume",
                            true
                        ).apply()
                    }
                    // The do-not-disturb preference is saved only if policy access is actually
                    // granted, so returning from the settings screen without granting leaves the
                    // preference unchanged.
                    if (type == PermissionType.DND) {
                        val mNotificationManager =
                            fragment.activity!!.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        if (mNotificationManager.isNotificationPolicyAccessGranted) {
                            settings.editor.putBoolean("controlPanelEnableNoAlerts", true).apply()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles grants that carry a result Intent. The VPN and screen-capture results go only to
     * their own fragment with that Intent. A usage-stats grant also makes the server list reload
     * through its onResume. Every other type is ignored here.
     */
    override fun onPermissionGrantedWithIntent(type: PermissionType?, intent: Intent?) {
        when (type) {
            PermissionType.VPN -> {
                if (homeFragment != null) {
                    homeFragment!!.forwardEvent(PermissionType.VPN, intent)
                }
            }


            PermissionType.SCREEN_CAPTURE -> {
                if (screencastFragment != null) {
                    screencastFragment!!.handleCaptureResult(PermissionType.SCREEN_CAPTURE, intent)
                }
            }

            PermissionType.USAGE_STATS_SETTINGS -> {
                if (homeFragment != null) {
                    homeFragment!!.forwardEvent(type, intent)
                }
                if (serverListFragment != null) {
                    serverListFragment!!.onResume()
                }
            }

            else -> {}
        }
    }

    /**
     * Handles refusals: a refused notification request is passed on as if it had been granted, so
     * fragments continue their flow either way, and a refused SIM read still refreshes the signal
     * dialog.
     */
    override fun onPermissionDenied(type: PermissionType?) {
        when (type) {
            PermissionType.NOTIFICATION -> onPermissionGranted(PermissionType.NOTIFICATION)
            PermissionType.READ_SIM_CARD -> if (signalStatusDialog != null) {
                signalStatusDialog!!.refreshStatus()
            }

            else -> {
                homeFragment!!
                screencastFragment!!
            }
        }
    }

    /**
     * On the home tab, Back goes to page 0 of the home pager only when the selected inner page is
     * the optimizer or community fragment. Any other selected page, or no home fragment, sends the
     * task to the background instead of finishing. On the panel, server and capture tabs, Back
     * first resets the inner capture pager and otherwise selects the first bottom tab.
     */
    override fun onBackPressed() {
        if (currentFragment is HomeFragment) {
            if (homeFragment == null || homeFragment!!.selectedFragment == null) {
                super.moveTaskToBack(true)
            } else if (homeFragment!!.selectedFragment is ElneLorFragment ||
                homeFragment!!.selectedFragment is SocialLinksFragment
            ) {
                // If the selected page is one of these fragment types but not one of the two
                // stored instances, nothing happens and the Back press is consumed.
                if (homeFragment!!.selectedFragment === homeFragment!!.optimizerFragment ||
                    homeFragment!!.selectedFragment === homeFragment!!.communityFragment
                ) {
                    homeFragment!!.viewPager!!.setCurrentItem(0)
                }
            } else {
                super.moveTaskToBack(true)
            }
        } else if (currentFragment === gameModePanelFragment || currentFragment === serverListFragment ||
            currentFragment === screencastFragment
        ) {
            // In the capture tab, the screenshots and capture-settings sub-pages go back to
            // capture page 0 without animation. Any other sub-page, or none, returns to the first
            // bottom tab.
            if (currentFragment is ScreencastFragment) {
                if (screencastFragment!!.hostFragment != null) {
                    if (screencastFragment!!.hostFragment is ScreenshotsFragment ||
                        screencastFragment!!.hostFragment is ScreencastSettingsFragment
                    ) {
                        screencastFragment!!.viewPager?.setCurrentItem(0, false)
                    } else {
                        bottomNavigationView?.setSelectedItemIndex(0)
                    }
                } else {
                    bottomNavigationView?.setSelectedItemIndex(0)
                }
            } else {
                bottomNavigationView?.setSelectedItemIndex(0)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds the layout and then runs the one-time start-up work in order: pager and navigation,
     * receiver, consent, rewards, update check, rating and subscription counters, banner, and
     * finally the view-model observer. The nested lookups return early only when every required
     * view is found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        val rootView = layoutInflater.inflate(R.layout.ai, null, false)

        // Id of the first required view that is missing from the layout
        var missingId = R.id.cd
        // Each lookup first sets missingId to the view it is about to check. If a lookup fails,
        // control drops to the end of the method, which throws with the resource name of exactly
        // that view.
        val adView = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.cd)
        if (adView != null) {
            missingId = R.id.db
            val fragContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.db)
            if (fragContainer != null) {
                missingId = R.id.dj
                val ivBatteryOptimization = ViewBindings.findChildViewById<ImageView>(rootView, R.id.dj)
                if (ivBatteryOptimization != null) {
                    missingId = R.id.e3
                    val bottomNavigationView = ViewBindings.findChildViewById<BottomNavigationView>(rootView, R.id.e3)
                    if (bottomNavigationView != null) {
                        missingId = R.id.ml
                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.ml)
                        if (viewPager != null) {
                            missingId = R.id.a1u
                            val textService = ViewBindings.findChildViewById<ImageView>(rootView, R.id.a1u)
                            if (textService != null) {
                                missingId = R.id.a56
                                val textPRO = ViewBindings.findChildViewById<TextView>(rootView, R.id.a56)
                                if (textPRO != null) {
                                    missingId = R.id.a6r
                                    val textFreeNav = ViewBindings.findChildViewById<TextView>(rootView, R.id.a6r)
                                    if (textFreeNav != null) {
                                        missingId = R.id.a6s
                                        val textProNav = ViewBindings.findChildViewById<TextView>(rootView, R.id.a6s)
                                        if (textProNav != null) {
                                            // The binding is built from the views already found
                                            // and is passed to the click listener, so the listener
                                            // uses these same views.
                                            val root = rootView as RelativeLayout
                                            val binding =
                                                ActivityMainBinding(
                                                    root, fragContainer,
                                                    ivBatteryOptimization, bottomNavigationView, viewPager,
                                                    textService, textPRO, textFreeNav, textProNav
                                                )

                                            setContentView(root)
                                            this.textPRO = textPRO
                                            this.bottomNavigationView = bottomNavigationView
                                            batteryOptimizationIcon = ivBatteryOptimization
                                            val adapter = MainPagerAdapter(this, this)
                                            // Swiping is disabled, so pages change only through
                                            // NavItemSelectedListener from the bottom bar. Keeping
                                            // four offscreen pages keeps the tab fragments alive
                                            // while other tabs are shown.
                                            viewPager.offscreenPageLimit = 4
                                            viewPager.isUserInputEnabled = false
                                            viewPager.adapter = adapter
                                            val listener = ViewClickListener(1, binding, this)
                                            textService.setOnClickListener(listener)
                                            // The icon is shown and made clickable only when
                                            // AppUtils.hasAudioPermission returns false; otherwise
                                            // it keeps its layout visibility and has no click
                                            // listener.
                                            if (!AppUtils.hasAudioPermission(this)) {
                                                ivBatteryOptimization.visibility = View.VISIBLE
                                                ivBatteryOptimization.setOnClickListener(listener)
                                            }
                                            bottomNavigationView.setOnItemSelectedListener(NavItemSelectedListener(textFreeNav, textProNav, viewPager, this))
                                            currentFragment = HomeFragment()
                                            // The ConnectionTypeResolver.isAvailable result
                                            // chooses whether registration goes through
                                            // ReceiverRegistrar or through plain registerReceiver;
                                            // both use the same receiver and action.
                                            if (ConnectionTypeResolver.isAvailable()) {
                                                ReceiverRegistrar.register(
                                                    this,
                                                    receiver,
                                                    IntentFilter("actionGameEngineStatus")
                                                )
                                            } else {
                                                registerReceiver(receiver, IntentFilter("actionGameEngineStatus"))
                                            }
                                            val ed = prefsManager
                                            val prefs = ed.remoteConfig()
                                            val editor = ed.editor as SharedPreferences.Editor
                                            val editPrefs = ed.sharedPreferences as SharedPreferences
                                            // The consent update runs only while the remote-config
                                            // store lacks "userConsentGranted". The ObjectWrapper
                                            // singleton is created on first use and then reused,
                                            // so later activities share the same consent object.
                                            if (!(prefs.a as SharedPreferences).getBoolean("userConsentGranted", false)) {
                                                if (ObjectWrapper.sInstance == null) {
                                                    ObjectWrapper.sInstance = ObjectWrapper(this)
                                                }
                                                val singleton: ObjectWrapper = ObjectWrapper.sInstance!!
                                                val callback = MultiTaskHandler(
                                                    11,
                                                    singleton,
                                                    this
                                                )
                                                val s = ConsentRequestParameters.Builder().build()
                                                // The wrapper's target is cast to
                                                // ConsentInformation. The same ConsentListener type,
                                                // with the same MultiTaskHandler, is given as both
                                                // the success and the failure callback.
                                                val consentInformation = singleton.target as ConsentInformation
                                                consentInformation.requestConsentInfoUpdate(
                                                    this,
                                                    s,
                                                    ConsentListener(singleton, callback),
                                                    ConsentListener(singleton, callback)
                                                )
                                            }
                                            // Only a non-subscriber who has at least one stored
                                            // reward gets a RewardManager here; this non-null
                                            // field is what later turns on the reward work in
                                            // onResume.
                                            if (!ed.subscriptionPrefs().isSubscribed() && ed.rewardPrefs().rewardIds().isNotEmpty()) {
                                                rewardManager = RewardManager(this)
                                            }
                                            try {
                                                if (!smartUpdateChecked &&
                                                    !editPrefs.getBoolean("enableAppUpdateSmartManager", true)
                                                ) {
                                                    checkAppUpdate()
                                                    smartUpdateChecked = true
                                                }
                                            } catch (exception: Exception) {
                                                FirebaseCrashlytics.getInstance().recordException(exception)
                                            }
                                            // A rating countdown runs until the user has rated.
                                            // The default 6 drops by 2 on each create: 6 to 4,
                                            // then 2, then 0. On the fourth create 0 is below 1,
                                            // so the dialog is shown and the value is reset to 5.
                                            // After that it goes 5, 3, 1, -1, so the dialog
                                            // appears on every fourth create.
                                            val rating = editPrefs.getInt("rating", 6)
                                            if (!editPrefs.getBoolean("isRated", false)) {
                                                if (rating < 1) {
                                                    try {
                                                        // The dialog is skipped when the fragment manager
                                                        // has already saved state, but the counter is still
                                                        // reset to 5. A skipped prompt therefore waits for
                                                        // the next full cycle.
                                                        if (!supportFragmentManager.isStateSaved) {
                                                            RatingDialogFragment(
                                                                LaunchStatusCallback(
                                                                    this
                                                                )
                                                            ).show(supportFragmentManager, "this")
                                                        }
                                                        editor.putInt("rating", 5).apply()
                                                    } catch (e: Exception) {
                                                        FirebaseCrashlytics.getInstance().recordException(e)
                                                    }
                                                } else {
                                                    editor.putInt("rating", rating - 2).apply()
                                                }
                                            }
                                            // A separate counter opens the subscription screen.
                                            // From the default 5 it goes 4, 3, 2, 1, 0 over five
                                            // creates. On the sixth create 0 is at most 0, so
                                            // BillingActivity starts and the count resets to 5,
                                            // giving one visit every sixth create.
                                            val subsPageSessionCnt = editPrefs.getInt("subsPageSessionCount", 5)
                                            if (subsPageSessionCnt <= 0) {
                                                val intent = Intent(this, BillingActivity::class.java)
                                                startActivity(intent)
                                                editor.putInt("subsPageSessionCount", 5).apply()
                                            } else {
                                                editor.putInt("subsPageSessionCount", subsPageSessionCnt - 1).apply()
                                            }
                                            // A banner is attempted only for a non-subscriber when
                                            // the remote-config flag "enableAdmobBannerAds" is
                                            // true. In every other case the bottom container is
                                            // set to wrap its content.
                                            if (!ed.subscriptionPrefs().isSubscribed() &&
                                                (ed.remoteConfig().a as SharedPreferences).getBoolean("enableAdmobBannerAds", false)
                                            ) {
                                                val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
                                                val size = Point()
                                                display.getSize(size)
                                                // The height gap is the display's getSize height
                                                // minus the resource display-metrics height. For
                                                // example, 2400 minus 2280 gives 120, which is above
                                                // 48, so no banner is loaded and the container only
                                                // wraps its content.
                                                val navigationBarHeight = size.y - resources.displayMetrics.heightPixels
                                                if (navigationBarHeight > 48) {
                                                    val lp = fragContainer.layoutParams
                                                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                                    fragContainer.layoutParams = lp
                                                } else {
                                                    val holder = AppClickListener()
                                                    bannerAds = holder
                                                    val adUnitSuffix = (ed.remoteConfig().a as SharedPreferences)
                                                        .getString("admobBannerAdId_MAIN_ACTIVITY_BOTTOM", "")!!
                                                    // The ad unit id is a fixed prefix with the
                                                    // remote-config suffix appended; the suffix falls
                                                    // back to an empty string when the key is missing.
                                                    val admobId = "ca-app-pub-0000000000000000/".plus(adUnitSuffix)
                                                    // Build the banner request and load it into the bottom container
                                                    val bannerView = AdView(this)
                                                    holder.adView = bannerView
                                                    val adSize = AdSize.BANNER
                                                    val request = BannerAdRequest.Builder(admobId, adSize).build()
                                                    // The load listener receives both the bottom
                                                    // container and the holder, so what happens to the
                                                    // container after the load is left to that listener.
                                                    val loadListener = BannerLoadListener(fragContainer, holder)
                                                    bannerView.loadAd(request, loadListener)
                                                }
                                            } else {
                                                val lp = fragContainer.layoutParams
                                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                                fragContainer.layoutParams = lp
                                            }
                                            // StateViewModel state is observed with this activity
                                            // as lifecycle owner, so LaunchStatusCallback gets
                                            // updates only while the activity is started.
                                            val viewModel = ViewModelProvider(this).get(StateViewModel::class.java)
                                            viewModel.state.observe(this, LaunchStatusCallback(this))
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only when one of the required views is absent, and it names the first missing
        // view.
        val name = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    /**
     * Releases the banner and unregisters the status receiver registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bannerAds != null) {
            bannerAds!!.destroy()
        }
        IS_MAIN_ACTIVITY_PAUSED = false
        BroadcastUtils.unregisterReceiver(this, receiver)
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    /**
     * Shows "PRO" only when the subscription flag is set, the subscription key is non-empty and a
     * non-zero expiry time is stored. onStart checks only the flag.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (prefsManager.subscriptionPrefs().isSubscribed() && !prefsManager.subscriptionPrefs()
                .subscriptionKey().isEmpty() &&
            prefsManager.subscriptionPrefs().sharedPreferences.getLong("expiryTimeMillis", 0L) != 0L
        ) {
            getProTextView().text = "PRO"
        }
    }

    /**
     * The interstitial and banner work runs before super.onResume. The reward work after it runs
     * only when onCreate created a RewardManager.
     */
    override fun onResume() {
        if (prefsManager.subscriptionPrefs().isSubscribed()) {
            bannerAds?.destroy()
        }
        // Only a resume after a pause can show an interstitial. On that path InterstitialAds must
        // already be set up, or an IllegalStateException is thrown. The ad is posted 100 ms later
        // on the app handler, and only if it is ready and IS_MAIN_ACTIVITY_PAUSED is false.
        if (wasPaused) {
            val ads = InterstitialAds
                .instance
                ?: throw IllegalStateException("InterstitialAds not initialized")
            if (ads.isReady() && !IS_MAIN_ACTIVITY_PAUSED) {
                App.handler.postDelayed(DelayedAction(2, ads, this), 100L)
            }
            wasPaused = false
        }
        super.onResume()
        if (rewardManager != null) {
            // Register a listener for each stored reward
            rewardManager = RewardManager(this)
            val timers = HashMap<String, Any?>()
            rewardTimers = timers

            // Each countdown listener is stored in timers under its reward id and removes itself
            // from that map when it finishes, so the map holds only countdowns that are still
            // running.
            for (rewardID in rewardManager!!.rewardPrefs.rewardIds()) {
                rewardManager!!.listen("hms", rewardID, object : CountdownListener {
                    override fun onFinished() {
                        timers.remove(rewardID)
                    }

                    override fun onProgress(progress: Int, timeText: String) {
                    }
                })
                    .also { timers[rewardID] = it }
            }
            // Check for expired rewards
            try {
                for (rewardID in rewardManager!!.rewardPrefs.rewardIds()) {
                    // A reward with no stored expiry time reads as 0, which is always at or below
                    // the current time, so it is removed as expired.
                    if (System.currentTimeMillis() >=
                        rewardManager!!.rewardPrefs.sharedPreferences
                            .getLong("rewardExpiryTime_" + rewardID, 0L)
                    ) {
                        rewardManager!!.removeReward(rewardID)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * A subscriber gets "PRO" and a subscription check. A non-subscriber gets a new BillingManager
     * on every start, after the stored subscription data has been cleared.
     */
    override fun onStart() {
        super.onStart()
        if (prefsManager.subscriptionPrefs().isSubscribed()) {
            getProTextView().text = "PRO"
            SubscriptionChecker(
                this,
                ActivityAction(this, 11)
            ).check(null)
        } else {
            bm =
                BillingManager(this, BillingListener(this), false)
            // The subscription preferences are cleared before the billing connection starts, so a
            // user who is not subscribed starts each billing session with no stored subscription
            // data.
            prefsManager.subscriptionPrefs().editor.clear().apply()
            bm!!.startConnection()
        }
    }

    /**
     * Returns the PRO label found in onCreate; onStart and onPostResume use it to show the
     * subscribed state.
     */
    fun getProTextView(): TextView {
        return textPRO
    }

    /**
     * Requests the update info, and UpdateTaskListener handles both success and failure. The
     * install listener registered here finishes a flexible update as soon as its download
     * completes.
     */
    fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // The same listener handles both success and failure of the update-info task.
        val it = appUpdateManager.appUpdateInfo
        val updateTaskListener = UpdateTaskListener(this, appUpdateManager)
        it.addOnSuccessListener(updateTaskListener)
        it.addOnFailureListener(updateTaskListener)

        // A flexible update that finishes downloading is installed at once.
        val installStateUpdatedListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }
        appUpdateManager.registerListener(installStateUpdatedListener)
    }

    companion object {
        const val DEFAULT: Int = 0
        /** While set, a resume shows no interstitial; onDestroy clears it. */
        @JvmField
        var IS_MAIN_ACTIVITY_PAUSED = false
    }
}

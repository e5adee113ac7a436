package z.activity

import actions.ActivityAction
import ads.AppClickListener
import dramerex.ac0
import dramerex.al
import dramerex.ba0
import dramerex.jc1
import dramerex.m7_2
import dramerex.ot0
import dramerex.pq2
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.x0_2
import androidx.viewpager2.widget.ViewPager2
import app.ads2.da
import broadcast.BroadcastUtils
import callbacks.ConsentListener
import com.melbeto.gamemode.R
import com.google.android.gms.internal.consent_sdk.zzj
import connection.ConnectionTypeResolver
import app.player.ObjectWrapper
import databinding.ActivityMainBinding
import app.panel.GameModePanelFragment
import helpers.ConsentCallback
import helpers.SingleValueProvider
import app.home.HomeFragment
import install.InstallListener
import interstitial.InterstitialAds
import listeners.BannerLoadListener
import listeners.CallbackBuilder
import main.ActivityHandler
import main.BillingListener
import main.DelayedAction
import main.MainPagerAdapter
import main.ResultCallback
import navigation.NavItemSelectedListener
import app.ping.ElneLorFragment
import permissions.PermissionType
import prefs.RewardPrefs
import prefs.SoundPrefs
import billing.BillingManager
import app.rating.RatingDialogFragment
import receiver.StatusReceiver
import registration.ReceiverRegistrar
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
import updates.UpdateConfig
import app.util2.AppUtils
import viewmodel.MainViewModel
import z.App
import z.activity.base.BaseActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.BottomNavigationView

class MainActivity : BaseActivity() {
    @JvmField
    var valueProvider: SingleValueProvider? = null
    @JvmField
    var smartUpdateChecked = false
    @JvmField
    var wasPaused = false
    @JvmField
    var batteryOptimizationIcon: ImageView? = null
    @JvmField
    var currentFragment: Fragment? = null
    /**
     * This is set in onCreate, so getProTextView throws if it is called earlier.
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
    @JvmField
    var bannerAds: AppClickListener? = null
    @JvmField
    var bm: BillingManager? = null
    /**
     * The receiver is registered in onCreate and unregistered in onDestroy.
     */
    @JvmField
    val receiver = StatusReceiver(1)
    @JvmField
    val activityHandler = ActivityHandler(this)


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
                // Any other permission type is forwarded to both tab fragments, and each one
                // ignores types it does not handle.
                if (homeFragment != null) {
                    homeFragment!!.forwardEvent(type, null)
                }

                if (screencastFragment != null) {
                    screencastFragment!!.forwardEvent(type, null)
                }

                // The server list is refreshed by calling its onResume again, so it re-reads the
                // new permission state.
                if (serverListFragment != null) {
                    serverListFragment!!.onResume()
                }

                if (gameModePanelFragment != null) {
                    val fragment = gameModePanelFragment!!
                    val settings = fragment.settings
                    // Each switch is turned on and its preference saved only when the system check
                    // confirms the grant. A callback without a real grant changes nothing.
                    if (type == PermissionType.OVERLAY && AppUtils.canDrawOverlays(fragment.mainActivity)) {
                        fragment.updateTextColors(true)
                        fragment.gameModeSwitch.setChecked(true)
                        (settings.prefs as SharedPreferences.Editor).putBoolean("enableGamePanel", true).apply()
                        // After the overlay grant, the notification permission is also requested
                        // with code 101. If it is already held, the grant path for NOTIFICATION
                        // runs at once instead.
                        if (ConnectionTypeResolver.isAvailable()) {
                            val activity: MainActivity = fragment.mainActivity!!
                            if (g0.d_2.checkSelfPermission(
                                    activity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                f0.b_2.a(
                                    activity,
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    101
                                )
                            } else {
                                activity.onPermissionGranted(PermissionType.NOTIFICATION)
                            }
                        }
                    }
                    if (type == PermissionType.WRITE_SETTINGS_BRIGHTNESS && Settings.System.canWrite(
                            fragment.mainActivity
                        )
                    ) {
                        fragment.brightnessSwitch.setChecked(true)
                        (settings.brightnessPrefs().prefs as SharedPreferences.Editor).putBoolean(
                            "enablePanelScreenBrightness",
                            true
                        ).apply()
                    }
                    if (type == PermissionType.WRITE_SETTINGS_VOLUME && Settings.System.canWrite(
                            fragment.mainActivity
                        )
                    ) {
                        fragment.volumeSwitch.setChecked(true)
                        ((settings.soundPrefs.value as SoundPrefs).prefs as SharedPreferences.Editor).putBoolean(
                            "enablePanelDeviceVolume",
                            true
                        ).apply()
                    }
                    if (type == PermissionType.DND) {
                        val mNotificationManager =
                            fragment.mainActivity!!.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        if (mNotificationManager.isNotificationPolicyAccessGranted) {
                            (settings.prefs as SharedPreferences.Editor).putBoolean("controlPanelEnableNoAlerts", true).apply()
                        }
                    }
                }
            }
        }
    }

    override fun onPermissionGrantedWithIntent(type: PermissionType, intent: Intent?) {
        when (type) {
            PermissionType.VPN -> {
                if (homeFragment != null) {
                    homeFragment!!.forwardEvent(PermissionType.VPN, intent)
                }
            }


            // The result intent goes only to the fragment that made the request.
            PermissionType.SCREEN_CAPTURE -> {
                if (screencastFragment != null) {
                    screencastFragment!!.forwardEvent(type, intent)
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

    override fun onPermissionDenied(type: PermissionType?) {
        when (type) {
            // A denied notification request is handled like a grant, so the flow that asked for it
            // goes on either way.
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

    override fun onBackPressed() {
        // On the home tab, Back moves the task to the background instead of finishing the
        // activity. The one exception is when the optimizer or community page is selected, and
        // then Back returns to page 0.
        if (currentFragment is HomeFragment) {
            if (homeFragment == null || homeFragment!!.selectedFragment == null) {
                super.moveTaskToBack(true)
            } else if (homeFragment!!.selectedFragment is ElneLorFragment ||
                homeFragment!!.selectedFragment is SocialLinksFragment
            ) {
                if (homeFragment!!.selectedFragment === homeFragment!!.optimizerFragment ||
                    homeFragment!!.selectedFragment === homeFragment!!.communityFragment
                ) {
                    homeFragment!!.viewPager.setCurrentItem(0)
                }
            } else {
                super.moveTaskToBack(true)
            }
        } else if (currentFragment === gameModePanelFragment || currentFragment === serverListFragment ||
            currentFragment === screencastFragment
        ) {
            // On the screencast tab, Back leaves the screenshots or settings sub-page for page 0
            // without animation. In every other case, and on the other known tabs, it selects the
            // first bottom item.
            if (currentFragment is ScreencastFragment) {
                if (screencastFragment!!.hostFragment != null) {
                    if (screencastFragment!!.hostFragment is ScreenshotsFragment ||
                        screencastFragment!!.hostFragment is ScreencastSettingsFragment
                    ) {
                        screencastFragment!!.viewPager?.c(0, false)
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
            // Fragments this activity does not track get the default Back behavior.
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved state is not passed up, so nothing the superclass restores from it is restored
        // here.
        super.onCreate(null)

        val rootView = layoutInflater.inflate(R.layout.ai, null, false)

        // Id of the first required view that is missing from the layout
        var missingId = R.id.cd
        // Each lookup sets missingId before it runs, so if the chain stops, the throw at the end
        // names the view that was not found.
        val adView = n8.b_2.t<FrameLayout>(rootView, R.id.cd)
        if (adView != null) {
            missingId = R.id.db
            val fragContainer = n8.b_2.t<FrameLayout>(rootView, R.id.db)
            if (fragContainer != null) {
                missingId = R.id.dj
                val ivBatteryOptimization = n8.b_2.t<ImageView>(rootView, R.id.dj)
                if (ivBatteryOptimization != null) {
                    missingId = R.id.e3
                    val bottomNavigationView = n8.b_2.t<BottomNavigationView>(rootView, R.id.e3)
                    if (bottomNavigationView != null) {
                        missingId = R.id.ml
                        val viewPager = n8.b_2.t<ViewPager2>(rootView, R.id.ml)
                        if (viewPager != null) {
                            missingId = R.id.a1u
                            val textService = n8.b_2.t<ImageView>(rootView, R.id.a1u)
                            if (textService != null) {
                                missingId = R.id.a56
                                val textPRO = n8.b_2.t<TextView>(rootView, R.id.a56)
                                if (textPRO != null) {
                                    missingId = R.id.a6r
                                    val textFreeNav = n8.b_2.t<TextView>(rootView, R.id.a6r)
                                    if (textFreeNav != null) {
                                        missingId = R.id.a6s
                                        val textProNav = n8.b_2.t<TextView>(rootView, R.id.a6s)
                                        if (textProNav != null) {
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
                                            // Keeping four pages off screen stops the tab
                                            // fragments from being rebuilt on each switch. Swiping
                                            // is off, so pages change only through the bottom
                                            // navigation listener.
                                            viewPager.offscreenPageLimit = 4
                                            viewPager.isUserInputEnabled = false
                                            viewPager.adapter = adapter
                                            val listener = ViewClickListener(1, binding, this)
                                            textService.setOnClickListener(listener)
                                            // The icon is shown and clickable only while the
                                            // record-audio permission is missing. A
                                            // BATTERY_OPTIMIZATION grant hides it again.
                                            if (!AppUtils.hasRecordAudioPermission(this)) {
                                                ivBatteryOptimization.visibility = View.VISIBLE
                                                ivBatteryOptimization.setOnClickListener(listener)
                                            }
                                            bottomNavigationView.setOnItemSelectedListener(NavItemSelectedListener(textFreeNav, textProNav, viewPager, this))
                                            // The home tab is assumed current at start; only its
                                            // type is checked in onBackPressed.
                                            currentFragment = HomeFragment()
                                            // Both branches register the same receiver and filter,
                                            // and onDestroy unregisters it in either case.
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
                                            // Consent is requested only until "userConsentGranted"
                                            // is stored. The shared wrapper is created on first
                                            // use and bound to this activity.
                                            if (!(prefs.a as SharedPreferences).getBoolean("userConsentGranted", false)) {
                                                if (ObjectWrapper.sInstance == null) {
                                                    ObjectWrapper.sInstance = ObjectWrapper(this)
                                                }
                                                val singleton: ObjectWrapper = ObjectWrapper.sInstance!!
                                                val callback = ConsentCallback(
                                                    11,
                                                    singleton,
                                                    this
                                                )
                                                val builder = CallbackBuilder(
                                                    this,
                                                    20
                                                )
                                                val cVar = r5.c_2(20)
                                                cVar.b = builder.build()
                                                val s = r8.g_2(
                                                    cVar
                                                )
                                                val consentInformation = singleton.target as zzj
                                                // One listener type serves both the success callback
                                                // and the failure callback.
                                                consentInformation.requestConsentInfoUpdate(
                                                    this,
                                                    s,
                                                    ConsentListener(singleton, callback),
                                                    ConsentListener(singleton, callback)
                                                )
                                            }
                                            // The provider exists only for non-subscribers with
                                            // stored rewards. onResume skips all reward work when
                                            // it is null.
                                            if (!ed.subscriptionPrefs().isSubscribed() && ed.rewardPrefs().rewardIds().isNotEmpty()) {
                                                valueProvider = SingleValueProvider(this)
                                            }
                                            try {
                                                // The update check runs only when
                                                // "enableAppUpdateSmartManager" is false, which is
                                                // not the default, and at most once per instance. A
                                                // failure is logged and does not stop startup.
                                                if (!smartUpdateChecked &&
                                                    !editPrefs.getBoolean("enableAppUpdateSmartManager", true)
                                                ) {
                                                    checkAppUpdate()
                                                    smartUpdateChecked = true
                                                }
                                            } catch (exception: Exception) {
                                                n9.b_2.a().b(exception)
                                            }
                                            // The rating counter starts at 6 and drops by 2 on
                                            // each launch until the app is rated. Reads go 6, 4,
                                            // 2, 0, so the dialog first comes on the fourth
                                            // launch. The counter then resets to 5 and reads go 5,
                                            // 3, 1, -1, so later prompts come every fourth launch.
                                            val rating = editPrefs.getInt("rating", 6)
                                            if (!editPrefs.getBoolean("isRated", false)) {
                                                if (rating < 1) {
                                                    try {
                                                        if (!d().H) {
                                                            RatingDialogFragment(
                                                                ResultCallback(
                                                                    this
                                                                )
                                                            ).show(d(), "this")
                                                        }
                                                        // The counter is reset whether or not the dialog was
                                                        // shown, so a skipped prompt waits a full cycle.
                                                        editor.putInt("rating", 5).apply()
                                                    } catch (e: Exception) {
                                                        n9.b_2.a().b(e)
                                                    }
                                                } else {
                                                    editor.putInt("rating", rating - 2).apply()
                                                }
                                            }
                                            // The counter starts at 5 and drops by 1 per launch.
                                            // BillingActivity opens when it reads 0, which is the
                                            // sixth launch, and then on every sixth launch after
                                            // the reset.
                                            val subsPageSessionCnt = editPrefs.getInt("subsPageSessionCount", 5)
                                            if (subsPageSessionCnt <= 0) {
                                                val intent = Intent(this, BillingActivity::class.java)
                                                startActivity(intent)
                                                editor.putInt("subsPageSessionCount", 5).apply()
                                            } else {
                                                editor.putInt("subsPageSessionCount", subsPageSessionCnt - 1).apply()
                                            }
                                            // A banner is considered only for non-subscribers when
                                            // the remote flag "enableAdmobBannerAds" is set.
                                            if (!ed.subscriptionPrefs().isSubscribed() &&
                                                (ed.remoteConfig().a as SharedPreferences).getBoolean("enableAdmobBannerAds", false)
                                            ) {
                                                val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
                                                val size = Point()
                                                display.getSize(size)
                                                // The difference between the display size and the
                                                // metrics height counts as the navigation bar. For
                                                // example, 2400 - 2280 = 120 is over 48, so no
                                                // banner is loaded and the container only wraps its
                                                // content.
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
                                                    val admobId = "ca-app-pub-0000000000000000/".plus(adUnitSuffix)
                                                    // Build the banner request and load it into the bottom container
                                                    val bannerView = s6.b_2(this)
                                                    holder.adView = bannerView
                                                    val adSize = s6.a_2.d
                                                    val adSizes = AppUtils.listOf(adSize)
                                                    val request = s6.f_2(
                                                        admobId, LinkedHashSet(), null, LinkedHashMap(), Bundle(),
                                                        HashSet(), HashSet(), LinkedHashMap(),
                                                        null, adSize, adSizes, null, false
                                                    )
                                                    val loadListener = BannerLoadListener(fragContainer, holder)
                                                    bannerView.a()
                                                    val adCallback = m7_2(loadListener, bannerView)
                                                    val component = ot0.c
                                                    val loader = ((component.value as da) as ba0).j2.get() as jc1
                                                    val adComponent = ((component.value as da) as ba0).c
                                                    val adLoad = ac0(adComponent, request, pq2.BANNER, false, false, request)
                                                    loader.a(al(adLoad, adCallback, true, null))
                                                    bannerView.c = adLoad.j.get() as te.l_2
                                                }
                                            } else {
                                                val lp = fragContainer.layoutParams
                                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                                fragContainer.layoutParams = lp
                                            }
                                            // The observer is tied to this activity's lifecycle,
                                            // so updates stop after it is destroyed.
                                            val viewModel = SingleValueProvider(this as x0_2).get(MainViewModel::class.java) as MainViewModel
                                            viewModel.liveData.d(this, ResultCallback(this))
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
        // This is reached only when one of the lookups returned null, because the complete path
        // returns early.
        val name = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (bannerAds != null) {
            bannerAds!!.destroy()
        }
        // The flag is reset so that a later instance of this activity is not blocked from showing
        // interstitials.
        IS_MAIN_ACTIVITY_PAUSED = false
        BroadcastUtils.unregister(this, receiver)
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onPostResume() {
        super.onPostResume()
        // Here the label needs more than the subscribed flag: a non-empty key and a non-zero
        // expiry are also required.
        if (prefsManager.subscriptionPrefs().isSubscribed() && !prefsManager.subscriptionPrefs()
                .subscriptionKey().isEmpty() &&
            (prefsManager.subscriptionPrefs().sharedPreferences as SharedPreferences).getLong("expiryTimeMillis", 0L) != 0L
        ) {
            getProTextView().text = "PRO"
        }
    }

    override fun onResume() {
        // A banner created before a subscription is destroyed on the next resume.
        if (prefsManager.subscriptionPrefs().isSubscribed()) {
            bannerAds?.destroy()
        }
        // An interstitial is tried only on a resume that follows a pause, never on the first
        // resume after launch. InterstitialAds.instance must already be set by then, or this
        // throws.
        if (wasPaused) {
            val ads = InterstitialAds
                .instance
                ?: throw IllegalStateException("InterstitialAds not initialized")
            if (ads.isReady() && !IS_MAIN_ACTIVITY_PAUSED) {
                // The 100 ms delay lets the resume finish before the ad action runs.
                App.handler.postDelayed(DelayedAction(2, ads, this), 100L)
            }
            // Clearing the flag limits this to one attempt per pause.
            wasPaused = false
        }
        super.onResume()
        // Reward listeners and the data map are rebuilt on every resume, so listeners registered
        // on an earlier resume are replaced, not added to.
        if (valueProvider != null) {
            // Register a listener for each stored reward
            valueProvider!!.rewardManager = RewardManager(valueProvider!!.activity as MainActivity)
            valueProvider!!.data = HashMap<String, Any?>()

            for (rewardID in ((valueProvider!!.rewardManager as RewardManager).rewardPrefs as RewardPrefs).rewardIds() as Set<String>) {
                (valueProvider!!.rewardManager as RewardManager).listen("hms", rewardID, CallbackBuilder(
                    valueProvider!!,
                    13,
                    rewardID,
                    false
                ))
                    .also { (valueProvider!!.data as HashMap<String, Any?>)[rewardID] = it }
            }
            // Check for expired rewards
            val provider = valueProvider!!
            try {
                for (rewardID in ((provider.rewardManager as RewardManager).rewardPrefs as RewardPrefs).rewardIds() as Set<String>) {
                    val manager = provider.rewardManager as RewardManager
                    // A reward with no stored expiry reads as 0, so it counts as expired and is
                    // removed on the first resume.
                    if (System.currentTimeMillis() >=
                        ((manager.rewardPrefs as RewardPrefs).sharedPreferences as SharedPreferences)
                            .getLong("rewardExpiryTime_" + rewardID, 0L)
                    ) {
                        (provider.rewardManager as RewardManager).removeReward(rewardID)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                n9.b_2.a().b(e)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribers get the PRO label right away and are checked again. For everyone else,
        // stored subscription data is wiped before billing connects.
        if (prefsManager.subscriptionPrefs().isSubscribed()) {
            getProTextView().text = "PRO"
            SubscriptionChecker(
                this,
                ActivityAction(this, 11)
            ).check(null)
        } else {
            bm =
                BillingManager(this, BillingListener(this), false)
            (prefsManager.subscriptionPrefs().editor as SharedPreferences.Editor).clear().apply()
            bm!!.startConnection()
        }
    }

    fun getProTextView(): TextView {
        return textPRO
    }

    fun checkAppUpdate() {
        val SUCCESS_TASK_IDLE = UpdateConfig(20)
        val smartUpdateManagerInternal = SingleValueProvider(this, SUCCESS_TASK_IDLE)
        val appUpdateManager =
            smartUpdateManagerInternal.data as com.google.android.play.core.appupdate.a_2
        // The same wrapper handles both success and failure of the update-info task.
        val it = appUpdateManager.b()
        it.addOnSuccessListener(UpdateTaskListener(smartUpdateManagerInternal))
        it.addOnFailureListener(UpdateTaskListener(smartUpdateManagerInternal))

        val installStateUpdatedListener = InstallListener(smartUpdateManagerInternal, 1)
        // The manager's lock is taken first, then its inner object's lock. Any other code that
        // locks both must use the same order, or it risks a deadlock.
        synchronized(appUpdateManager) {
            val appUpdateManagerInternal = appUpdateManager.b
            synchronized(appUpdateManagerInternal) {
                appUpdateManagerInternal.a.c("registerListener")
                appUpdateManagerInternal.d.add(installStateUpdatedListener)
                appUpdateManagerInternal.a()
            }
        }
    }

    companion object {
        const val DEFAULT: Int = 0
    }
}

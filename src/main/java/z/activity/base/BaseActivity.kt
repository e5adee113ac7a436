/*
 * Routes permission requests and results and the interstitial ad flow for the app's screens. A
 * request stores its code in the shared static pendingRequestCode and then either launches a
 * system intent through permissionLauncher or passes the code to PermissionActivity. Results come
 * back through onRequestPermissionsResult or handleActivityResult, which map the code to a
 * PermissionType and call one of the abstract callbacks. The launcher is registered in onCreate.
 * onDestroy, showInterstitialAd and startWithInterstitial all throw IllegalStateException unless
 * InterstitialAds.instance already exists.
 */
package z.activity.base

import ads.InterstitialAds
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import callbacks.InterstitialCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.melbeto.gamemode.R
import compat.ConnectionTypeResolver
import app.deferred.BackgroundTask
import app.ping.ConfirmDialogFragment
import app.signal.ClickHandler
import host.ActivityHolder
import permissions.PermissionInfo
import permissions.PermissionType
import app.prefs.AppListPreference
import app.dispatch3.TaskRunnable
import ads.nativead.callbacks.DeferredTask
import app.util2.AppUtils
import z.App
import z.AppSettings
import z.activity.base.permission.PermissionActivity

abstract class BaseActivity : AppCompatActivity(), ActivityHolder {

    /**
     * These fields are static, so every BaseActivity instance shares them. The initial
     * pendingRequestCode of -1 matches no branch in handleActivityResult, so a result that arrives
     * before any request does nothing.
     */
    companion object {
        @JvmField
        var pendingRequestCode: Int = -1
        @JvmField
        var screenCaptureStarted = false
        @JvmField
        var screenCaptureIntent: Intent? = null
    }

    /** The app settings, under the two names the activities' callers use. */
    @JvmField
    val prefsManager: AppSettings = AppSettings.getInstance()
    @JvmField
    val prefs: AppSettings = prefsManager

    /**
     * Created once by initResultLauncher and released in onDestroy. Every intent launched through
     * it reports to handleActivityResult.
     */
    var permissionLauncher: ActivityResultLauncher<Intent?>? = null
    val permissionState = AppListPreference()

    /**
     * Subclasses learn every outcome through these callbacks. The type is null when a request code
     * has no entry in PermissionInfo.permissionsByRequestCode.
     */
    abstract fun onPermissionGranted(type: PermissionType?)
    abstract fun onPermissionGrantedWithIntent(type: PermissionType?, intent: Intent?)
    abstract fun onPermissionDenied(type: PermissionType?)

    // -------------------------------- Interstitial Ads  --------------------------------
    /**
     * **IMPORTANT**: Always call super.onCreate FIRST in subclasses
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidX requires result launchers to be registered before the activity is STARTED, so
        // registration happens here. The later calls before each launch find the launcher already
        // set and do nothing.
        initResultLauncher()
    }


    override fun onDestroy() {
        super.onDestroy()
        permissionLauncher = null

        // The helper lives beyond this activity, so its listener, which holds this activity, is
        // cleared. If the ad was already shown, the used ad and the loading flag are reset, so the
        // next showInterstitialAd call starts a new load.
        val helper = InterstitialAds.instance ?: throw IllegalStateException("InterstitialAds not initialized")
        helper.listener = null
        if (helper.shown) {
            helper.ad = null
            helper.loading = false
        }
    }


    // -------------------------------- permission   --------------------------------

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result decides. An empty array, which Android delivers when the
        // request is interrupted, counts as a denial.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onPermissionDenied(PermissionInfo.permissionsByRequestCode[requestCode])
        } else {
            onPermissionGranted(PermissionInfo.permissionsByRequestCode[requestCode])
        }
    }

    fun initResultLauncher() {
        if(permissionLauncher == null){
            permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }
        }
    }

    fun requestPermission(requestCode: Int){

        // Codes 107 (screen capture) and 108 (VPN) are handled here. Any other code is stored and
        // passed to PermissionActivity through a TaskRunnable posted to App.handler.
        when (requestCode) {

            // screen capture
            107 -> {

                // The code is stored before the launch, so a plain RESULT_OK or RESULT_CANCELED
                // result is routed to the screen-capture branch.
                BaseActivity.pendingRequestCode = requestCode

                // The capture intent is made only once and cached in the static field, so later
                // requests from any screen reuse it. screenCaptureStarted is set only when the
                // intent is first created.
                if (BaseActivity.screenCaptureIntent == null) {
                    val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                    BaseActivity.screenCaptureIntent = mediaProjectionManager?.createScreenCaptureIntent()
                    initResultLauncher()
                    permissionLauncher!!.launch(BaseActivity.screenCaptureIntent)
                    BaseActivity.screenCaptureStarted = true
                } else {
                    initResultLauncher()
                    permissionLauncher!!.launch(BaseActivity.screenCaptureIntent)
                }
            }

            // VPN
            108 -> {

                // prepare returns null when VPN consent already exists, so the grant is reported
                // at once with no intent. Otherwise a confirm dialog passes the consent intent to
                // ClickHandler.
                val vpnIntent = VpnService.prepare(applicationContext)
                if (vpnIntent != null) {
                    ConfirmDialogFragment(ClickHandler(3, this, vpnIntent)).show(supportFragmentManager, "this")
                }else{
                    onPermissionGrantedWithIntent(PermissionType.VPN, null)
                }
            }
            else -> {
                BaseActivity.pendingRequestCode = requestCode
                val intent = Intent(this, PermissionActivity::class.java)
                    .putExtra("requestCode", requestCode)
                    .setPackage(packageName)
                App.handler.post(TaskRunnable(3, this, intent))
            }
        }
    }

    fun requestIgnoreBatteryOptimization() {
        // Code 102 is the branch that handleActivityResult checks with
        // isBatteryOptimizationIgnored. The code is stored even when no power service is found and
        // nothing is launched.
        pendingRequestCode = 102

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.setData(Uri.parse("package:" + packageName))
            initResultLauncher()
            permissionLauncher!!.launch(intent)
        }
    }


    //  -------------------------------- permission   --------------------------------

    fun handleActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val intent = result.data
        // Update pendingRequestCode if a valid result code is provided
        if (resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
            pendingRequestCode = resultCode
        }

        // Example: PermissionActivity finishes with setResult(1007), so resultCode is 1007.
        // pendingRequestCode becomes 1007 and the location check runs. A plain RESULT_OK keeps the
        // code stored by the request.
        when (pendingRequestCode) {
            100 -> {
                // On devices that need the overlay workaround, nothing is checked now and a
                // DeferredTask is posted one second later. On other devices canDrawOverlays
                // decides at once.
                if (ConnectionTypeResolver.needsOverlayWorkaround()) {
                    App.handler.postDelayed(DeferredTask(this, 14), 1000)
                } else {
                    if (AppUtils.canDrawOverlays(this)) {
                        onPermissionGranted(PermissionType.OVERLAY)
                    } else {
                        onPermissionDenied(PermissionType.OVERLAY)
                    }
                }
            }

            107 -> {
                // Screen capture is judged only by the result code, and the returned data intent
                // is passed to the subclass with the grant.
                if (resultCode == RESULT_OK) {
                    onPermissionGrantedWithIntent(PermissionType.SCREEN_CAPTURE, intent)
                } else {
                    onPermissionDenied(PermissionType.SCREEN_CAPTURE)
                }
            }

            102 -> if (AppUtils.isBatteryOptimizationIgnored(this)) {
                onPermissionGranted(PermissionType.BATTERY_OPTIMIZATION)
            } else {
                onPermissionDenied(PermissionType.BATTERY_OPTIMIZATION)
            }

            // Codes 104, 103 and 105 share the Settings.System.canWrite check and differ only in
            // the PermissionType they report.
            104 -> if (Settings.System.canWrite(this)) {
                onPermissionGranted(PermissionType.WRITE_SETTINGS_VOLUME)
            } else {
                onPermissionDenied(PermissionType.WRITE_SETTINGS_VOLUME)
            }

            103 -> if (Settings.System.canWrite(this)) {
                onPermissionGranted(PermissionType.WRITE_SETTINGS_BRIGHTNESS)
            } else {
                onPermissionDenied(PermissionType.WRITE_SETTINGS_BRIGHTNESS)
            }

            105 -> if (Settings.System.canWrite(this)) {
                onPermissionGranted(PermissionType.WRITE_SETTINGS_LOCK_ROTATION)
            } else {
                onPermissionDenied(PermissionType.WRITE_SETTINGS_LOCK_ROTATION)
            }

            1007 -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                onPermissionGranted(PermissionType.READ_LOCATION)
            } else {
                onPermissionDenied(PermissionType.READ_LOCATION)
            }

            108 -> {
                if (resultCode == RESULT_OK) {
                    onPermissionGrantedWithIntent(PermissionType.VPN, intent)
                } else {
                    onPermissionDenied(PermissionType.VPN)
                }
            }

            1003 -> if (AppUtils.hasPhonePermission(this)) {
                onPermissionGranted(PermissionType.READ_PHONE_STATE)
            } else {
                onPermissionDenied(PermissionType.READ_PHONE_STATE)
            }

            1004 -> if (AppUtils.hasLocationPermission(this)) {
                // Code 1004 reports READ_SIM_CARD but is decided by the location check, the same
                // test that PermissionActivity.onPostResume applies to that type.
                onPermissionGranted(PermissionType.READ_SIM_CARD)
            } else {
                onPermissionDenied(PermissionType.READ_SIM_CARD)
            }

            1002 -> if (AppUtils.hasStoragePermission(this)) {
                onPermissionGranted(PermissionType.WRITE_STORAGE)
            } else {
                onPermissionDenied(PermissionType.WRITE_STORAGE)
            }

            1005 -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == 0) {
                onPermissionGranted(PermissionType.RECORD_AUDIO_SCREENCAST)
            } else {
                onPermissionDenied(PermissionType.RECORD_AUDIO_SCREENCAST)
            }

            106 -> {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (notificationManager.isNotificationPolicyAccessGranted) {
                    onPermissionGranted(PermissionType.DND)
                } else {
                    onPermissionDenied(PermissionType.DND)
                }
            }

            109 -> if (AppUtils.hasUsageStatsPermission(this)) {
                onPermissionGranted(PermissionType.USAGE_STATS_SETTINGS)
            } else {
                onPermissionDenied(PermissionType.USAGE_STATS_SETTINGS)
            }

            else -> {}
        }
    }
    /**
     * Sets the toolbar as the action bar with an up arrow drawn from R.drawable.jh. Each subclass
     * still has to handle android.R.id.home itself.
     */
    fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.jh)
        }
    }



    fun showInterstitialAd() {

        // Nothing is shown here. The method attaches a callback bound to this activity and starts
        // a load if none is running.
        val helper = InterstitialAds.instance ?: throw IllegalStateException("InterstitialAds not initialized")


        helper.listener = InterstitialCallback(this)
        // The shown flag is reset on every call before a load is started.
        helper.shown = false


        // Only the ad unit id is set.
        fun performMobilePingInit(channel: String): AdRequest {
            return AdRequest.Builder(channel).build()
        }


        val settings = prefsManager.remoteConfig()
        // The ad unit suffix is read from remote config. An empty value is replaced by a fixed
        // fallback suffix.
        var channel = (settings.a as SharedPreferences).getString("admobInterstitialAdId_MAIN_ACTIVITY", "")!!
        if (channel.isEmpty()) {
            channel = "0000000000"
        }
        // loading is set before the load call, so repeated calls during a load start no second
        // request. In this class only onDestroy clears it.
        if (!helper.loading) {
            helper.loading = true
            val request = performMobilePingInit("ca-app-pub-0000000000000000/" + channel)
            // The load result arrives at the helper's load callback, not here.
            InterstitialAd.load(request, helper.loadCallback())
            return
        }
    }


    final override fun startWithInterstitial(intent: Intent?) {
        val helper = InterstitialAds.instance ?: throw IllegalStateException("InterstitialAds not initialized")

        // With a loaded ad, a BackgroundTask built from the helper and the intent is posted 500 ms
        // later. Otherwise the intent starts at once, so navigation never waits on an ad load.
        if (helper.isLoaded()) {
            App.handler.postDelayed(
                BackgroundTask(
                    helper,
                    2,
                    this, intent,
                ), 500
            )
        } else {
            this.startActivity(intent)
        }
    }
}

package app.main


import app.encoder.VideoSize

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.media.CamcorderProfile
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Choreographer
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView


import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

import app.rewards.CountdownListener

import z.service.OverlayService
import z.service.elnelor.dns.DNSService
import compat.ConnectionTypeResolver
import logging.Logger2
import app.overlay.EngineStatus
import app.monitor.ControlPanel
import app.http.VideoActionItem
import app.gallery.screens.FragmentHolder
import app.gallery.screens.LottieListFragment
import android.widget.Toast
import com.melbeto.gamemode.R
import ads.RewardAdapter
import rewarded.RewardedAdHandler

/**
 * Each constructor stores a different kind of object in target, and each method casts target to
 * the one type it needs. A holder must only be called through methods that match how it was built:
 * the Context returned when i is 26 for getVideoSize. A mismatch throws ClassCastException at the
 * first cast.
 */
class DelegatingHolder : RewardedAdLoadListener, CountdownListener, OnUserEarnedRewardListener
{
    val target: Any?
    constructor(target: Any?) { this.target = target }

    companion object {
        /**
         * From API 30, asks the insets controller to show the status and navigation bars, and does
         * nothing when there is no controller. Below 30, the assignment replaces every other
         * system UI visibility flag.
         */
        @JvmStatic
        fun showSystemUi(activity: Activity){
            if (Build.VERSION.SDK_INT >= 30) {
                if (activity.window.insetsController != null) {
                    activity.window.insetsController!!.show(
                        WindowInsets.Type.statusBars()
                                or WindowInsets.Type.navigationBars()
                    )
                }
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

        /**
         * When i is 26 this returns the context itself, which getVideoSize needs as its target.
         * Any other value returns the default display's metrics.
         */
        private fun createForContext(context: Context, i: Int): Any
        {
            if (i == 26){
                ArrayList<Any>()
                ArrayList<Any>()
                HashMap<Any, Any>()
                HashMap<Any, Any>()
                return context
            }

            val windowManager = context.getSystemService("window") as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics
        }

    }

    constructor(context: Context, i: Int) : this(createForContext(context, i))
    // Only clears keepAlive on the DNSService held in target.
    override fun onFinished() { (target as DNSService).keepAlive = false }

    // The action string also serves as the extra key. Setting the package limits delivery to
    // receivers in the service's own app. A null timeLeft is sent as a null extra.
    override fun onProgress(progress: Int, timeLeft: String? )
    {
        val service = target as DNSService
        val intent_EXTRA_TIME_LEFT = Intent("actionElneLorStatusConnectionTimeLeft").apply {
            putExtra("actionElneLorStatusConnectionTimeLeft", timeLeft)
            `package` = service.packageName
        }; service.sendBroadcast(intent_EXTRA_TIME_LEFT)
    }

    // Worked example: a landscape screen of 3200x1440 with a 1920x1080 profile does not fit, and
    // 3200*1080/1440 = 2400 exceeds 1920, so the height becomes 1440*1920/3200 = 864, giving
    // 1920x864. Integer division truncates.
    fun getVideoSize(): VideoSize {
        val metrics = DisplayMetrics()
        var context = target as Context
        with(context) {

            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Real metrics are used, so the size includes areas covered by system bars.
            windowManager.defaultDisplay.getRealMetrics(metrics)
            var screenWidth = metrics.widthPixels; var screenHeight = metrics.heightPixels
            var screenDensity = metrics.densityDpi

            val orientation = resources.configuration.orientation
            val isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE)

            val profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
            // A null profile gives -1 for both dimensions, and that case falls back to the screen
            // size.
            var cameraWidth = profile?.videoFrameWidth ?: -1
            var cameraHeight = profile?.videoFrameHeight ?: -1

            // At 100 percent the final size equals the screen size.
            val streamScalePercent = 100

            val finalWidth = (screenWidth * streamScalePercent/100)
            val finalHeight = (screenHeight * streamScalePercent/100)
            val finalScreenDensity = screenDensity

            var useScreenSize = (cameraWidth == -1) && (cameraHeight == -1)

            return if (useScreenSize) VideoSize(finalWidth, finalHeight, finalScreenDensity)
            else {
                // The profile is read as width by height in landscape and is swapped in portrait.
                var profileWidth = if (isLandscape) cameraWidth else cameraHeight
                var profileHeight = if (isLandscape) cameraHeight else cameraWidth
                // When the profile is at least as large as the screen on both axes, the screen
                // size is used unchanged.
                useScreenSize = (profileWidth >= finalWidth) && (profileHeight >= finalHeight)
                if (useScreenSize) VideoSize(finalWidth, finalHeight, finalScreenDensity)
                else {
                    // Keeps the screen's aspect ratio within the camcorder profile's size
                    if (finalWidth.toLong() * profileHeight <= profileWidth.toLong() * finalHeight) {
                        profileWidth = finalWidth * profileHeight / finalHeight
                    } else {
                        profileHeight = finalHeight * profileWidth / finalWidth
                    }
                    VideoSize(profileWidth, profileHeight, finalScreenDensity)
                }
            }
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        val adapter = target as RewardAdapter
        var msg = "Yandex reward ad failed to load."
        Log.e(adapter.logTag, msg)
        // The counter goes up before the next network is asked to load.
        adapter.networkIndex += 1
        adapter.loadNextNetwork()
    }
    override fun onAdLoaded(ad: RewardedAd?) {
        // The timeout is cancelled before anything else, and the step is skipped when
        // rewardActivity or timeoutController is null.
        val adapter = target as RewardAdapter
        adapter.rewardActivity?.timeoutController?.cancel()
        var msg: String = "Yandex reward ad loaded."
        Log.e(adapter.logTag, msg)
        // A null ad is stored as null and nothing is shown.
        adapter.rewardedAd = ad
        if (ad != null) {
            adapter.rewardedAd!!.show(adapter.context)
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as RewardedAdHandler).listener.onUserEarnedReward()
    }


    // A null status, or any status not listed, falls to the empty else branch.
    fun onOverlayStateChanged(status: EngineStatus?) {
        val service = target as OverlayService
        when(status)
        {
            // Creates and attaches the panel only once, so a repeated STARTED keeps the
            // existing one.
            EngineStatus.STARTED ->
                if (service.gameModule == null) {
                    service.gameModule = ControlPanel(service)
                    service.gameModule!!.inflateViews(service)
                }
            EngineStatus.SUCCESS ->
            {
                // SUCCESS may arrive without a prior STARTED, so the panel is created here
                // too.
                if (service.gameModule == null) {
                    service.gameModule = ControlPanel(service)
                    service.gameModule!!.inflateViews(service)
                }
                val mediaModule : ControlPanel = service.gameModule!!

                // ABI icon, toggle backgrounds, brightness observer, volume bar, auto/lock
                // buttons and the gesture detector.
                mediaModule.initSettings()

                // The panel hides itself 2.5 s after it comes up.
                mediaModule.handler.postDelayed(mediaModule::hide, 2500L)

                // Adds the handle and panel windows once; a repeated SUCCESS adds neither again.
                mediaModule.inflatePanel()
            }
            // FAILED removes the overlay, and STOPPED only clears the crash helper.
            EngineStatus.FAILED ->
                service.destroyOverlay()
            EngineStatus.STOPPED ->
                service.engineCrashHelper = null
            else -> {}
        }
    }

    // Target is the VideoActionItem of the row whose video VideoOperation deleted. A deleted file's
    // row leaves the videos list; a failed delete leaves the list as it is and says so.
    fun onVideoDeleted(deleted: Boolean) {
        val item = target as VideoActionItem
        val fragment = (item.owner as FragmentHolder).fragment as LottieListFragment
        if (!deleted) {
            fragment.context?.let { Toast.makeText(it, R.string.video_delete_failed, Toast.LENGTH_SHORT).show() }
            return
        }
        val adapter = fragment.adapter ?: return
        val items = adapter.items ?: return
        // Rows may have moved since the click, so the video's current row is used.
        val path = (item.video as z.fragment.game_recorder.model.Video).path
        val position = items.indexOfFirst { it is z.fragment.game_recorder.model.Video && it.path == path }
        if (position >= 0) {
            items.removeAt(position)
            adapter.notifyItemRemoved(position)
            // A date header left with no video under it goes too, and an empty list shows the
            // empty state.
            val header = position - 1
            if (header >= 0 && items[header] is groups.DateGroup && (position >= items.size || items[position] is groups.DateGroup)) {
                items.removeAt(header)
                adapter.notifyItemRemoved(header)
            }
            if (items.isEmpty()) fragment.emptyView.visibility = android.view.View.VISIBLE
        }
    }
}

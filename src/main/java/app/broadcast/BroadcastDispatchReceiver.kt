/*
 * Routes each broadcast this receiver gets to one handler chosen by the constructor's kind,
 * casting target to the object that handler updates. Handlers read the intent's action and extras,
 * then change fields of that target, call its methods, or send follow-up broadcasts and service
 * starts. The receiver itself keeps only lastCallState between calls. The control-panel handler
 * carries most of the logic: it stores projection data in the static ControlPanel.pendingIntent,
 * starts sound viz, haptic or magnifier capture by request code, and refreshes battery, volume,
 * overlay and handle views. Other handlers drive the screencast, audio projection and DNS
 * services, the stats overlay and several fragments.
 */
package app.broadcast

import unnamed.MediaUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.capture.CaptureSession
import app.gamelauncher.applist.AppListFragment
import app.ui.gstats.GStatsOverlay
import app.monitor.ControlPanel
import app.monitor.ViewUpdater
import app.prefs.MeterPreference
import z.AppSettings
import app.ping.ElneLorFragment
import common.AudioProjectionMode
import broadcast.BroadcastUtils
import compat.ConnectionTypeResolver
import logging.Logger2
import unnamed.GameModeUtils
import overlay.OverlayView
import app.ui.capture.ScreencastFragment
import app.ui.capture.TabPresenter
import app.gallery.screens.DeleteResultCallback
import app.util2.AppUtils
import app.vibration.VibrationHelper
import soundviz.FrameOverlay
import com.melbeto.gamemode.R
import loader.MediaLoadTask
import magnification.CaptureController
import magnification.ScreenCaptureOverlay
import z.service.OverlayService
import z.service.common.audio.AudioProjectionService
import z.service.elnelor.dns.DNSService
import z.service.elnelor.model.Server
import z.service.screencast.ScreencastService

/**
 * Shared broadcast receiver; [kind] selects how the broadcast is applied to [target].
 */
class BroadcastDispatchReceiver(
    val target: Any,
    val kind: Int,
) : BroadcastReceiver() {
    /**
     * Holds the state from the previous PHONE_STATE broadcast so kind 13 can recognise an IDLE
     * that follows RINGING. Each receiver instance has its own copy, so a new receiver starts with
     * no prior state. A broadcast without a state extra leaves the stored value unchanged.
     */
    private var lastCallState: String? = null

    /**
     * kind picks both the cast of target and the handler, so a target of the wrong type throws
     * ClassCastException. Kinds 7, 12 and 13 throw on a null intent. Any kind not listed treats
     * target as a DNSService.
     */
    override fun onReceive(ctx: Context, intent: Intent?) {
        // The raw, possibly null intent is passed on unchanged. Apart from kinds 7, 12 and 13,
        // each handler either returns early on null or, for kind 8, matches no action.
        when (kind) {
            0 -> (target as ScreencastService).onBroadcastIntent(intent)
            2 -> onControlPanel(target as ControlPanel, ctx, intent)
            3 -> onScreencastPanel(target as ScreencastPanel, intent)
            5 -> onAppListBroadcast(target as AppListFragment, intent)
            6 -> onElneLorBroadcast(target as ElneLorFragment, intent)
            7 -> onOverlayServiceBroadcast(target as OverlayService, intent!!)
            8 -> onAudioProfileServiceBroadcast(target as AudioProjectionService, intent)
            11 -> onGStatsOverlayBroadcast(target as GStatsOverlay, intent)
            12 -> onScreencastViewBroadcast(target as ScreencastFragment, intent!!)
            13 -> onOverlayPhoneBroadcast(target as OverlayView, intent!!)
            else -> onDnsServiceBroadcast(target as DNSService, intent)
        }
    }

    /**
     * When a projection result arrives and an audio projection is running, only a stop request is
     * sent and nothing is recorded in this pass. Otherwise projection is acquired and recording
     * starts at once, and request code 200 also calls ScreencastService.abortRecording afterwards.
     */
    private fun ScreencastService.onBroadcastIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS" -> {
                // A missing extra gives -1, which only fails the 200 check below.
                val projectionRequestCode = intent.getIntExtra("requestCode", -1)
                // The data is stored before the branch, even when the audio service is running.
                // The later actionStartFromAudioMediaProjection branch reads no extras of its own,
                // so it runs with whatever was stored here.
                projectionData = IntentCompat.getParcelableExtra(
                    intent,
                    "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA",
                    Intent::class.java
                )
                if (MediaUtils.isServiceRunning(this, AudioProjectionService::class.java)) {
                    BroadcastUtils.sendAction(this, "actionStopAudioMediaProjection")
                } else {
                    Logger2.log(BroadcastDispatchReceiver::class.java.simpleName, "permissionResultData: updated")
                    acquireProjection(true)
                    startRecording()

                    if (projectionRequestCode == 200) {
                        ScreencastService.abortRecording(this)
                    }
                }
            }

            "actionStartFromAudioMediaProjection" -> {
                // Same steps as the status branch without the audio-service check, and
                // abortRecording is called whatever the request code.
                acquireProjection(true)
                startRecording()
                ScreencastService.abortRecording(this)
            }

            "dismiss_screencast" -> releaseResources()
            "stopScreencastService" -> stopRecording()
            "destroyScreencastService" -> releaseResources()
        }
    }

    /**
     * Shared by every control-panel action. ControlPanel.pendingIntent is static, so a value
     * stored by one status broadcast is what the 100, 300 and 400 branches and the
     * actionStartFromAudioMediaProjection branch read later.
     */
    private fun onControlPanel(self: ControlPanel, ctx: Context, intent: Intent?) {
        val appCtx = self.context
        // The panel's net-optimizer views are updated through a kind-0 view updater.
        val updater = ViewUpdater(self, 0)
        if (intent == null) return

        when (intent.action) {
            "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS" -> {
                // Each status broadcast overwrites pendingIntent, with null when the data extra is
                // absent. A null value sends each request-code branch below to its turn-off path.
                ControlPanel.pendingIntent = IntentCompat.getParcelableExtra(
                    intent,
                    "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA",
                    Intent::class.java
                )
                // The views each branch updates show the mapping: 200 is screencast, 100 sound
                // viz, 300 haptic and 400 magnifier. Any other code, including the -1 default,
                // does nothing.
                when (intent.getIntExtra("requestCode", -1)) {
                    200 -> {
                        // Code 200 does nothing while the screencast service is already running.
                        if (!MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
                            if (ControlPanel.pendingIntent != null) {
                                // With an audio projection running, the audio service is only
                                // asked to stop, and no screencast service is started here.
                                if (MediaUtils.isServiceRunning(ctx, AudioProjectionService::class.java)) {
                                    BroadcastUtils.sendAction(
                                        appCtx,
                                        "actionStopAudioMediaProjection"
                                    )
                                } else {
                                    val projectionData = ControlPanel.pendingIntent
                                    if (MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
                                        Logger2.log("ScreencastLauncher", "Service already running")
                                    } else {
                                        // Starts the screencast service in the foreground with the
                                        // stored projection data and reinit false. setPackage
                                        // limits the intent to this app's package.
                                        ContextCompat.startForegroundService(
                                            ctx,
                                            Intent(ctx, ScreencastService::class.java).apply {
                                                putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", projectionData)
                                                putExtra("reinit", false)
                                                setPackage(ctx.packageName)
                                            }
                                        )
                                    }
                                }
                            } else {
                                // Without projection data, the screencast toggle goes back to its
                                // inactive background and its flag is cleared.
                                self.screencastView!!.setBackgroundResource(R.drawable.ds)
                                self.screencastActive = false
                            }
                        }
                    }

                    100 -> {
                        when (ControlPanel.pendingIntent) {
                            null -> {
                                // Sound viz is turned off without touching audioCapture, so haptic
                                // keeps any capture it shares.
                                self.soundVizOverlay = null
                                self.soundVizView!!.setBackgroundResource(R.drawable.ds)
                                self.soundVizActive = false
                            }

                            else -> {
                                // audioCapture is shared by branches 100 and 300. It is created once
                                // and reused by whichever toggle runs next.
                                if (self.audioCapture == null) {
                                    self.audioCapture = DrawableUtils.createCapture(ctx, self.projectionCallback)
                                }
                                // A fresh FrameOverlay is made on each start attempt, but it is
                                // started only after the projection succeeds.
                                self.soundVizOverlay = FrameOverlay(ctx)
                                val status = self.audioCapture!!.startProjection(ControlPanel.pendingIntent, AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ)
                                // The frame overlay starts only when startProjection returns 0; otherwise
                                // sound viz is turned off again, as in ClickRouter.
                                if (status == 0) {
                                    self.soundVizOverlay!!.start()
                                    self.soundVizView!!.setBackgroundResource(R.drawable.dr)
                                    self.soundVizActive = true
                                } else {
                                    // After a failed start, the shared capture is released only
                                    // when haptic is not using it. While haptic is active, the
                                    // capture stays for that feature.
                                    if (!self.hapticActive) {
                                        self.audioCapture?.release()
                                        self.audioCapture = null
                                    }
                                    self.soundVizOverlay = null
                                    self.soundVizView!!.setBackgroundResource(R.drawable.ds)
                                    self.soundVizActive = false
                                }
                            }
                        }
                    }

                    300 -> {
                        when (ControlPanel.pendingIntent) {
                            null -> {
                                self.hapticPlayer = null
                                // While sound viz is off, clearing audioCapture here also drops the
                                // instance that branch 100 would reuse, so the next start creates a new one.
                                if (!self.soundVizActive) {
                                    self.audioCapture = null
                                }
                                self.hapticView!!.setBackgroundResource(R.drawable.ds)
                                self.hapticActive = false
                            }

                            else -> {
                                if (self.audioCapture == null) {
                                    self.audioCapture = DrawableUtils.createCapture(ctx, self.projectionCallback)
                                }
                                // The vibration helper is created only when absent and is kept
                                // across toggles. It is set to null only on the null-projection
                                // path.
                                if (self.hapticPlayer == null) {
                                    self.hapticPlayer = VibrationHelper(ctx)
                                }
                                val result = self.audioCapture!!.startProjection(ControlPanel.pendingIntent, AudioProjectionMode.AUDIO_PROJECTION_HAPTIC)
                                // A non-zero result changes no view or flag, and the capture and
                                // player created above are kept.
                                if (result == 0) {
                                    self.hapticView!!.setBackgroundResource(R.drawable.dr)
                                    self.hapticPlayer!!.start()
                                    self.hapticActive = true
                                }
                            }
                        }
                    }

                    400 -> {
                        when (ControlPanel.pendingIntent) {
                            null -> {
                                self.magnifier = null
                                self.magnifierView!!.setBackgroundResource(R.drawable.ds)
                                self.magnifierActive = false
                            }

                            else -> {
                                // ConnectionTypeResolver.isNewApi picks CaptureController,
                                // otherwise ScreenCaptureOverlay. Both are CaptureSession, so
                                // magnifier can hold either.
                                val capture: CaptureSession = when {
                                    ConnectionTypeResolver.isNewApi() -> CaptureController(ctx)
                                    else -> ScreenCaptureOverlay(ctx)
                                }
                                self.magnifier = capture
                                // Unlike the null path, this path leaves magnifierView and
                                // magnifierActive unchanged.
                                capture.startCapture(ControlPanel.pendingIntent)
                            }
                        }
                    }
                }
            }

            "actionStartFromAudioMediaProjection" -> {
                // Starts the screencast service with the data stored by an earlier status
                // broadcast and with reinit true. Nothing happens if the service is already
                // running.
                val projectionData = ControlPanel.pendingIntent
                if (MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
                    Logger2.log("ScreencastLauncher", "Service already running")
                } else {
                    ContextCompat.startForegroundService(
                        ctx,
                        Intent(ctx, ScreencastService::class.java).apply {
                            putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", projectionData)
                            putExtra("reinit", true)
                            setPackage(ctx.packageName)
                        }
                    )
                }
            }

            "com.melbeto.game.ACTION_PERMISSION_RECORD_AUDIO" -> {
                val requestCode = intent.getIntExtra("requestCode", -1)
                val animTarget = View(ctx)
                when (requestCode) {
                    1005 -> animTarget.id = R.id.a0l
                    1006 -> animTarget.id = R.id.a2y
                    else -> {}
                }
            }

            "com.melbeto.game.ACTION_VPN_DIALOG" -> {
                val servers = Server.loadServers(ctx)
                // The saved position indexes the loaded server list and defaults to 0, the first
                // entry. A position outside the list throws an index-out-of-bounds exception, and
                // the element is cast to Server.
                val selectedIndex = AppSettings.getInstance().prefs
                    .getInt("elneLorServerPosition", 0)
                val selectedServer = servers[selectedIndex] as Server
                AppUtils.sendElneLorStatus(ctx, selectedServer)
            }

            "dismiss_screencast" -> {
                // Kind 0 of this receiver handles the forwarded destroyScreencastService action by
                // calling releaseResources.
                BroadcastUtils.sendAction(ctx, "destroyScreencastService")
            }

            "actionElneLorStatus" -> {
                // String?.equals is null-safe, so a missing status extra counts as not dismissed
                // and goes to the time-left path, which then shows an empty label. The forwarded
                // stopDNSService action is handled like dismiss_net_optimizer by the DNS handler
                // below.
                if (intent.getStringExtra("actionElneLorStatus").equals("dismiss_net_optimizer")
                    || intent.action.equals("stopDNSService")
                ) {
                    val stopIntent = Intent("stopDNSService").apply { setPackage(ctx.packageName) }
                    ctx.sendBroadcast(stopIntent)
                } else {
                    val timeLeft = intent.getStringExtra("actionElneLorStatusConnectionTimeLeft")
                    updater.setLabelText(timeLeft ?: "")
                }
            }

            "actionElneLorStatusConnection" -> {
                // A missing code reaches applyState as -1.
                val statusCode = intent.getIntExtra("intentElneLorStatusCode", -1)
                updater.applyState(statusCode)
            }

            "actionElneLorStatusConnectionImg" -> {}

            "dismiss_audio_projection" -> {
                // Each feature is stopped only if its flag is set, then the shared capture is
                // released once for both. hapticPlayer is not cleared, so the 300 branch reuses
                // it.
                if (self.soundVizActive) {
                    self.soundVizOverlay?.stop()
                }
                if (self.hapticActive) {
                    self.hapticPlayer?.stop()
                }
                self.audioCapture?.release()
                self.soundVizOverlay = null
                self.audioCapture = null
                self.soundVizActive = false
                self.hapticActive = false
                self.hapticView!!.setBackgroundResource(R.drawable.ds)
                self.soundVizView!!.setBackgroundResource(R.drawable.ds)
            }

            "com.melbeto.game.ACTION_PERMISSION_WRITE_STORAGE" -> {}

            "action_overlay_control_status" -> {
                // A missing extra defaults to 3, the one status that turns the crosshair toggle
                // off. Any other value leaves the toggle as it is.
                val status = intent.getIntExtra("overlay_control_status", 3)
                if (status == 3) {
                    self.crosshairView!!.setBackgroundResource(R.drawable.ds)
                    self.crosshairEnabled = false
                }
            }

            "action_overlay_crosshair_visibility_status" -> {
                val visible = intent.getBooleanExtra("overlay_crosshair_status", false)
                // The lite setting chooses one of two icon pairs, and visible picks the first icon
                // of that pair.
                if (self.crosshairLiteEnabled) {
                    self.crosshairView!!.setImageResource(if (visible) R.drawable.fz else R.drawable.fy)
                } else {
                    self.crosshairView!!.setImageResource(if (visible) R.drawable.ki else R.drawable.kh)
                }
            }

            "action_overlay_touchLock_status" -> {
                val locked = intent.getBooleanExtra("action_overlay_touch_mode_status", false)
                self.touchLockView!!.setBackgroundResource(R.drawable.ds)
                // The touch-lock flag is the inverse of the reported lock state, and the cached
                // overlay is taken off the screen and dropped either way.
                self.touchLocked = !locked
                // The overlay's phone-state receiver is unregistered from the panel context and
                // its queued handler work is removed before its root view leaves the screen.
                self.touchLockOverlay?.let { lock ->
                    lock.phoneStateReceiver?.let { self.context.unregisterReceiver(it) }
                    lock.handler.removeCallbacksAndMessages(null)
                    unnamed.ComponentHolder.getInstance(self.context).removeViewSafely(lock.root)
                }
                self.touchLockOverlay = null
            }

            "actionScreencastStatus" -> {
                // A missing extra counts as 0, the stopped state. On newer API levels, stopping
                // also clears the stored projection data, so later reads of pendingIntent see
                // null.
                val statusCode = intent.getIntExtra("stopScreencastStatusCode", 0)
                if (statusCode == 0) {
                    self.screencastView!!.setBackgroundResource(R.drawable.ds)
                    self.screencastActive = false
                    if (ConnectionTypeResolver.isNewApi()) {
                        ControlPanel.pendingIntent = null
                    }
                } else if (statusCode == 1) {
                    self.screencastView!!.setBackgroundResource(R.drawable.dr)
                    self.screencastActive = true
                }
            }

            "android.media.VOLUME_CHANGED_ACTION" -> {
                // Nothing happens without a volume controller. Its audioManager must be an
                // AudioManager, or the cast throws.
                val data = self.volumeController
                if (data != null) {
                    // volumeController.streamType is the stream whose volume is read, and the seek
                    // bar mirrors that value.
                    val volume = (data.audioManager as AudioManager).getStreamVolume(data.streamType)
                    self.volumeSeek!!.setProgress(volume)
                }
            }

            Intent.ACTION_BATTERY_CHANGED -> {
                val level = intent.getIntExtra("level", -1)
                val scale = intent.getIntExtra("scale", -1)
                val status = intent.getIntExtra("status", -1)
                // 2 = charging, 5 = full
                val charging = (status == 2 || status == 5)

                // The percentage is level / scale * 100, truncated. Level 45 with scale 100 gives
                // 45. With both extras missing, -1 / -1 * 100 gives 100, so the N/A label needs
                // exactly -1, for example level -1 with scale 100. A positive level with scale 0
                // gives infinity, which toInt turns into Int.MAX_VALUE.
                val percentage = (level.toFloat() / scale * 100).toInt()
                self.crosshairSpec = when (percentage) {
                    -1 -> "N/A"
                    else -> "$percentage%"
                }
                // settingsVersion holds the battery icon's drawable resource id, chosen by the
                // charging flag from the same percentage.
                self.settingsVersion = when {
                    charging -> GameModeUtils.chargingBatteryIconRes(percentage)
                    else -> GameModeUtils.batteryIconRes(percentage)
                }
                // The temperature is read in the preferred unit, and the unit is read again for
                // the label suffix. Each read builds a new MeterPreference.
                self.alphaValue = GameModeUtils.getBatteryTemperature(ctx, MeterPreference().batteryTempUnit)
                val unit = MeterPreference().batteryTempUnit

                if (self.labelBottom != null) {
                    self.labelBottom!!.setCompoundDrawablesWithIntrinsicBounds(0, self.settingsVersion, 0, 0)
                    self.labelBottom!!.text = self.crosshairSpec
                }
                if (self.labelMiddle != null) {
                    // Formats to two decimals before appending the unit, so 36.5 with unit U gives
                    // 36.50U.
                    self.labelMiddle!!.text = "%.2f".format(self.alphaValue) + unit
                }

                val meter = self.meterOverlay
                // The meter overlay is touched only when it has a root view and canAttach is true.
                // Filling its battery view also sets overlayHidden to true.
                if (meter != null && meter.rootView != null && meter.canAttach) {
                    val batteryIcon = self.settingsVersion
                    val batterySpec = self.crosshairSpec
                    if (meter.batteryView != null) {
                        meter.batteryView!!.text = batterySpec
                        meter.batteryView!!.setCompoundDrawablesWithIntrinsicBounds(batteryIcon, 0, 0, 0)
                        meter.overlayHidden = true
                    }
                    self.meterOverlay!!.updateMeterText(unit, self.alphaValue)
                }

                // The touch-lock window gets battery updates only while touch lock is on and the
                // window is attached.
                if (self.touchLocked) {
                    val touchLock = self.touchLockOverlay
                    if (touchLock != null && touchLock.attached) {
                        touchLock.setStatus(self.settingsVersion, self.crosshairSpec)
                    }
                }
            }

            "android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED" -> {
                // The width is the stored base width plus the broadcast offset, so offsets do not
                // add up. Base 40 with value 10 gives 50, and a later value of 5 gives 45, not 55.
                val value = intent.getIntExtra("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED", 0)
                if (self.handleView != null) {
                    val layoutParams = self.handleView!!.layoutParams
                    layoutParams.width = self.handleWidth + value
                    self.handleView!!.layoutParams = layoutParams
                }
            }

            "android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED" -> {
                // The height follows the same rule: the stored base height plus the latest offset,
                // with 0 when the extra is missing.
                val value = intent.getIntExtra("android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED", 0)
                if (self.handleView != null) {
                    val layoutParams = self.handleView!!.layoutParams
                    layoutParams.height = self.handleHeight + value
                    self.handleView!!.layoutParams = layoutParams
                }
            }

            "android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED" -> {
                // The check is on handleView, but the alpha goes to panelContainer, which must
                // then be non-null. The default of 1.0 is fully opaque.
                if (self.handleView != null) {
                    val value = intent.getFloatExtra("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED", 1.0f)
                    self.panelContainer!!.alpha = value
                }
            }
        }
    }

    /**
     * Hides or shows the container for the two overlay actions. A null container is skipped.
     */
    private fun onScreencastPanel(self: ScreencastPanel, intent: Intent?) {
        intent ?: return
        when (intent.action) {
            "actionHideOverlay" -> self.containerView?.visibility = View.GONE
            "actionShowOverlay" -> self.containerView?.visibility = View.VISIBLE
        }
    }

    private fun onAppListBroadcast(self: AppListFragment, intent: Intent?) {
        if (intent == null) return
        if (intent.action != null && intent.action == "dismiss_control_panel") {
            // Clearing the ad container is the only response, and only to dismiss_control_panel.
            self.adContainer?.removeAllViews()
        }
    }

    /**
     * Drives the fragment's update task. Dismissal maps to state 0, connection codes pass through
     * with -1 for a missing extra, and connection info fills the fragment's binding.
     */
    private fun onElneLorBroadcast(self: ElneLorFragment, intent: Intent?) {
        val updater = self.updateTask
        if (intent == null) return
        when (intent.action) {
            "dismiss_net_optimizer" -> updater.applyState(0)
            "actionElneLorStatusConnection" -> {
                val statusCode = intent.getIntExtra("intentElneLorStatusCode", -1)
                updater.applyState(statusCode)
            }
            "actionElneLorStatusConnectionTimeLeft" -> {
                val timeLeft = intent.getStringExtra("actionElneLorStatusConnectionTimeLeft")
                updater.setLabelText(timeLeft ?: "")
            }
            "actionElneLorStatusConnectionInfo" -> {
                val server: Server? = IntentCompat.getParcelableExtra(intent, "actionElneLorStatusConnectionInfo", Server::class.java)
                // The fragment is taken from the updater's target rather than from self, and its
                // binding must be non-null here.
                val fragment = updater.target as ElneLorFragment
                val binding = fragment.binding!!

                val flag = if (server != null) R.drawable.m0 else R.drawable.ly
                (binding.statusIcon as ImageView).setImageResource(flag)

                (binding.pingText as TextView).text = (server?.ping ?: "--").toString()
                (binding.nameText as TextView).text = (server?.name ?: "--").toString()
                (binding.primaryDnsText as TextView).text = (server?.firstDNS ?: "--").toString()
                (binding.secondaryDnsText as TextView).text = (server?.secondDNS ?: "--").toString()

                if (server == null) {
                    (binding.flagImage as ImageView).setImageResource(R.drawable.sg)
                } else {
                    // With a server, the flag image is a bitmap loaded for its country code;
                    // without one, a fixed placeholder drawable is used.
                    val flagBitmap = Server.loadFlag(fragment.requireContext(), server.countryCode)
                    (binding.flagImage as ImageView).setImageBitmap(flagBitmap)
                }
            }
        }
    }

    /**
     * Kind 7 asserts a non-null intent before calling this handler.
     */
    private fun onOverlayServiceBroadcast(self: OverlayService, intent: Intent) {
        when (intent.action) {
            "dismiss_control_panel" -> self.destroyOverlay()
            "actionHideOverlay" -> self.gameModule?.setPanelVisibility(View.GONE)
            "actionShowOverlay" -> self.gameModule?.setPanelVisibility(View.VISIBLE)
            // The volume booster's gain (mB), applied to the output mix (session 0).
            "com.melbeto.gamemode.LOUDNESS_ENHANCER_GAIN_CHANGED" -> {
                // The enhancer is created on the first gain change and cached on the service, so
                // later changes only set the target gain. The gain extra defaults to 0, and the
                // effect is enabled again each time.
                val enhancer = self.loudnessEnhancer ?: LoudnessEnhancer(0).also { self.loudnessEnhancer = it }
                enhancer.setTargetGain(intent.getIntExtra("extra_gain", 0))
                enhancer.enabled = true
            }
        }
    }

    private fun onAudioProfileServiceBroadcast(self: AudioProjectionService, intent: Intent?) {
        when (intent?.action) {
            "actionStopAudioMediaProjection" -> {
                // restartRequested is set before stopRecording on a stop request. The
                // notification's dismiss path stops without setting it.
                self.restartRequested = true
                self.stopRecording()
            }

            "actionRestartAudioMediaProjection" -> {
                // Restarting calls initProjection with an empty Intent that carries no extras.
                self.initProjection(Intent())
            }

            // The notification's Stop ends the capture and the service.
            "dismiss_audio_projection" -> {
                self.stopRecording()
                self.stopSelf()
            }
        }
    }



    /**
     * Each visibility action calls its matching update method. The opacity actions read their
     * values from preferences, not from the intent, so the preference must be saved before the
     * broadcast is sent.
     */
    private fun onGStatsOverlayBroadcast(self: GStatsOverlay, intent: Intent?) {
        val prefs = self.prefs
        if (intent == null || intent.action == null) return
        when (intent.action) {
            "com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS",
            "com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS" -> self.updateSensorVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS" -> self.updateCpuVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS" -> self.updateRamVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS" -> self.updateSwapVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS" -> self.updateCpuClockVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS" -> self.updateFrameRateVisibility()
            "com.melbeto.gamemode.ACTION_GSTATS_TEXT_OPACITY" -> {
                // Text opacity defaults to 1.0 when unset, and a missing extra layout is skipped.
                self.extraLayout?.alpha = prefs.prefs.getFloat("panelGStatsTextOpacity", 1.0f)
            }
            "com.melbeto.gamemode.ACTION_GSTATS_BACKGROUND_OPACITY" -> {
                val root = self.rootView
                if (root != null) {
                    // Clamped to 0..255 so the shift below fills only the alpha byte: 300 becomes
                    // 255 and -5 becomes 0.
                    var opacity = prefs.prefs.getInt("panelGStatsBackgroundOpacity", 100)
                    if (opacity < 0) opacity = 0
                    if (opacity > 255) opacity = 255
                    val bg = root.background
                    if (bg is ColorDrawable) {
                        // Keep the RGB part, replace the alpha byte
                        val baseColor = bg.color and 0x00FFFFFF
                        // Opacity 128 on color 0xFF202020 keeps 0x00202020 and yields 0x80202020.
                        // A background that is not a ColorDrawable is left unchanged.
                        root.background = ColorDrawable((opacity shl 24) or baseColor)
                    }
                }
            }
            "com.melbeto.gamemode.ACTION_GSTATS_HORIZONTAL_DIRECTION",
            "com.melbeto.gamemode.ACTION_GSTATS_VERTICAL_DIRECTION" -> {
                // Either direction change calls showOverlay(true).
                self.showOverlay(true)
            }
        }
    }

    private fun onScreencastViewBroadcast(self: ScreencastFragment, intent: Intent) {
        val tabCallback = self.backPressHandler
        when (intent.action) {
            "actionScreencastStatus" -> {
                // backPressHandler serves as the tab callback here. A missing status code is
                // passed on as -1.
                tabCallback.onScreencastStatus(intent.getIntExtra("stopScreencastStatusCode", -1))
            }

            "actionScreencastStatusVideoPath" -> {
                val path = intent.getStringExtra("intentScreencastVideoPath")
                // A missing or empty path is ignored.
                if (path != null && path.length != 0) {
                    val inner = tabCallback.owner as ScreencastFragment
                    // The tab presenter leads the loaded video to the videos page.
                    val callback = TabPresenter(inner)
                    // MediaLoadTask gets mode 1 with the video path here, while the snapshot
                    // branch below uses mode 0 with the screenshot items.
                    MediaLoadTask(callback, 1).execute(path)
                }
            }

            "actionScreencastSnapshot" -> {
                // A new screenshot rescans the screenshot folders and rebinds the screenshots page.
                val screenshots = (tabCallback.owner as ScreencastFragment).screenshotsFragment
                // Skipped while the screenshots page or its item list is not set.
                if (screenshots != null && screenshots.items != null) {
                    MediaLoadTask(DeleteResultCallback(screenshots), 0).execute(screenshots.items)
                }
            }
        }
    }

    private fun onOverlayPhoneBroadcast(self: OverlayView, intent: Intent) {
        // lastCallState is updated before the checks, so a RINGING broadcast is recorded and then
        // returns, and the next IDLE finds previousState RINGING. For RINGING, OFFHOOK, IDLE
        // nothing is counted, because OFFHOOK replaces the stored state.
        if (intent.action == null || intent.action != "android.intent.action.PHONE_STATE") return
        val state = intent.getStringExtra("state")
        val previousState = lastCallState
        if (state != null) lastCallState = state
        if (state != null && state == TelephonyManager.EXTRA_STATE_RINGING) return
        if (state != null && state == TelephonyManager.EXTRA_STATE_IDLE && previousState == TelephonyManager.EXTRA_STATE_RINGING) {
            if (intent.hasExtra("state") && intent.getStringExtra("state") == TelephonyManager.EXTRA_STATE_IDLE) {
                // An IDLE state right after RINGING adds one to the missed-call counter while the setting is on.
                // The setting defaults to on.
                val missedCallPref = self.settings.prefs.getBoolean("controlPanelEnableTouchLockMissedCalls", true)
                if (missedCallPref) {
                    // Counting needs missedCallsText to be non-null. The count lives on the
                    // overlay, not on the receiver, so it outlives this receiver.
                    val missedCallsView = self.missedCallsText!!
                    self.missedCallCount++
                    missedCallsView.text = self.missedCallCount.toString()
                }
            }
        }
    }


    private fun onDnsServiceBroadcast(self: DNSService, intent: Intent?) {
        if (intent == null) return

        // cancelDNSService is matched and ignored, and any other action is ignored too.
        when (intent.action) {
            "stopDNSService",
            "dismiss_net_optimizer" -> {
                // When status is 3, listeners get status code 4 and the worker is told to stop.
                // Otherwise only keepAlive is cleared.
                if (self.status == 3) {
                    // Code 4 reaches the connection listeners, such as the control-panel and
                    // fragment handlers in this class, which pass it to applyState. setPackage
                    // keeps the broadcast within the app.
                    val statusIntent = Intent("actionElneLorStatusConnection").apply {
                        putExtra("intentElneLorStatusCode", 4)
                        setPackage(self.packageName)
                    }
                    self.sendBroadcast(statusIntent)
                    // The running pings are told to stop and the test task is marked inactive.
                    // Without them, only the status broadcast is sent.
                    self.resolver?.stopRequested = true
                    self.tunnel?.active = false
                } else {
                    self.keepAlive = false
                }
            }
            "cancelDNSService" -> {}
        }
    }
}

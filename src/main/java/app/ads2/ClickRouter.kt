/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind picks a
 * branch, the branch casts target to the type it expects, and the clicked view's id picks the
 * action. Most branches start activities, flip flags, write preferences or send package-scoped
 * broadcasts. The control-panel branch holds most of the logic. There, screencast, SoundViz,
 * haptic and magnifier share a static projection Intent kept on ControlPanel, and SoundViz and
 * haptic also share one audio capture object, so each toggle checks the other's flag before
 * releasing it. A kind with no branch makes the click do nothing.
 */
package app.ads2


import unnamed.MediaUtils
import android.Manifest
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.dispatch.CircleAnimatorListener
import base.Logger2
import audio.encode.AudioEncoder
import broadcast.BroadcastUtils
import callbacks.DialogCallback
import app.broadcast.DrawableUtils
import colorpicker.ColorPickerDialog
import androidx.core.content.ContextCompat
import reporting.ErrorReporter
import ads.nativead.callbacks.DeferredTask
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog2.DismissClickListener
import app.vibration.VibrationHelper
import app.home.HomeFragment
import app.ui.legacy.DelegatingHandler
import magnification.CaptureController
import app.capture.CaptureSession
import magnification.ScreenCaptureOverlay
import app.ping.ConfirmDialogFragment
import app.ping.ElneLorFragment
import projection.AudioProjectionAction
import common.AudioProjectionMode
import unnamed.ComponentHolder
import app.monitor.ControlPanel
import app.monitor.GestureListener
import app.monitor.SeekListener
import permissions.PermissionType
import app.util2.AppUtils
import settings.SettingsRepository
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import compat.ConnectionTypeResolver
import screen.ScreenUtils
import ui.tooltip.TooltipFragment
import ui.tooltip.PreviewView
import projection.ProjectionState
import consent.ConsentParams
import app.receiver.DispatchReceiver
import app.broadcast.ScreencastPanel
import screenshot.ScreenshotCapturer
import soundviz.FrameOverlay
import app.panel.listener.SoundVizListener
import app.dialog.TaskDispatcher
import overlay.OverlayView
import overlay.SystemUiVisibilityListener
import app.update.UpdateAction
import app.ui.listeners.UpdateHost
import androidx.viewbinding.ViewBindings
import web.WebPage

import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton

import z.activity.WebViewActivity
import z.activity.base.BaseActivity
import z.activity.base.permission.OverlayPermissionActivity
import z.activity.base.permission.PermissionActivity
import z.activity.settings.ReportIssueActivity
import z.activity.settings.TutorialActivity
import z.activity.tutorial.GameModeDownloadActivity
import z.activity.tutorial.GameModeTutorialActivity
import z.ads.rewards.RewardActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.fragment.mygames.AppListActivity
import z.fragment.game_launcher.fragment.elnelor.ServerListActivity
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity
import z.fragment.game_mode.panel.FlashFeedbackActivity
import z.fragment.game_mode.panel.HapticActivity
import z.fragment.game_mode.panel.ElneLorActivity
import z.fragment.game_mode.panel.SoundVizActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity
import z.service.elnelor.dns.DNSService
import z.service.elnelor.model.Server
import z.service.screencast.ScreencastService
import z.ui.CircleView
import z.ui.ExpandableLinearLayout
import z.ui.FSLyt
import z.ui.indicatorSeekbar.IndicatorSeekBar
import z.widget.UpdateLinearLayout

/**
 * Click listener shared by many screens; [kind] selects how a click on [target] is handled.
 */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts target without a check, so pairing a kind with a target of the wrong type
     * throws ClassCastException when the view is clicked rather than when the router is built.
     */
    override fun onClick(view: View) {
        val t = target
        when (kind) {
            // Control panel: the clicked id is compared against the panel's views one after
            // another, and each comparison uses !!, so every view tested before the matching one
            // must be non-null or the click throws.
            3 -> {
                val m = t as ControlPanel
                val clicked = view.id
                val dismissView = m.dismissView
                val projectionCallback = m.projectionCallback
                val settings = m.appSettings
                val ctx = m.context
                // setPackage limits the dismiss broadcast to receivers inside this app's own
                // package.
                if (clicked == dismissView!!.id) ctx.sendBroadcast(
                    Intent("dismiss_control_panel").setPackage(
                        ctx.packageName
                    )
                )
                else if (view.id == m.autoBrightnessView!!.id) {
                    // The flag is flipped first, then applied, then stored, so the stored
                    // preference always holds the new state rather than the old one.
                    m.autoBrightnessEnabled = !m.autoBrightnessEnabled
                    m.setAutoBrightness(m.autoBrightnessEnabled)

                    val prefs = settings.preferences().panelPrefs()
                    val enabled = m.autoBrightnessEnabled
                    prefs.editor.putBoolean("enablePanelScreenBrightnessAuto", enabled).apply()
                } else if (view.id == m.brightnessLockView!!.id) {
                    // The seek bar's current progress is recorded on every press, whether the
                    // press locks or unlocks.
                    val bar = m.brightnessBar
                    m.lockedBrightness = bar!!.progress
                    // wasLocked keeps the value from before the toggle, so true here means this
                    // press is unlocking.
                    val wasLocked = m.brightnessLocked
                    m.brightnessLocked = !wasLocked

                    // Settings.System.putInt needs write-settings access, so without it no system
                    // value is written and the button gets the ep colour on every press, locking
                    // or unlocking alike.
                    if (Settings.System.canWrite(ctx)) {
                        if (wasLocked) {
                            m.brightnessLockView!!.setBackgroundResource(0)
                            m.brightnessLockView!!.setColorFilter(Color.WHITE)

                            //release the brightness to system mode
                            val controller = m.brightnessController
                            // On unlock, the system brightness mode is set back to automatic
                            // through the controller's resolver, which is cast to ContentResolver.
                            Settings.System.putInt(
                                controller!!.resolver as ContentResolver,
                                Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                            )
                        } else {
                            m.brightnessLockView!!.setBackgroundResource(R.drawable.dj)
                            m.brightnessLockView!!.setColorFilter(
                                ctx.getColor(
                                    R.color.b0
                                )
                            )
                        }
                    } else {
                        m.brightnessLockView!!.setBackgroundResource(R.drawable.dj)
                        m.brightnessLockView!!.setColorFilter(
                            ctx.getColor(
                                R.color.ep
                            )
                        )
                    }
                    // The lock flag is stored on all three paths, including the one where system
                    // settings could not be written.
                    val prefs = settings.preferences().panelPrefs()
                    val locked = m.brightnessLocked
                    prefs.editor.putBoolean("enablePanelScreenBrightnessLock", locked).apply()
                } else if (view.id == m.modeView!!.id) {
                    // This toggle changes only the button's look and modeEnabled; nothing is
                    // stored, so the state does not survive a rebuild of the panel.
                    if (m.modeEnabled) {
                        m.modeView!!.setBackgroundResource(0)
                        m.modeView!!.setImageResource(R.drawable.na)
                        m.modeView!!.setColorFilter(Color.WHITE)
                        m.modeEnabled = false
                    } else {
                        m.modeView!!.setBackgroundResource(R.drawable.dj)
                        m.modeView!!.setImageResource(R.drawable.nb)
                        m.modeView!!.setColorFilter(
                            ctx.getColor(
                                R.color.b0
                            )
                        )
                        m.modeEnabled = true
                    }
                } else if (view.id == m.actionView!!.id) m.performAction()
                else if (view.id == m.crosshairView!!.id) m.showCrosshair(
                    settings.preferences().panelPrefs().prefs.getBoolean("panelEnableCrosshair", true)
                )
                else if (view.id == m.shortcutView!!.id) m.performShortcut()
                else if (view.id == m.touchLockView!!.id) {
                    // Turning the lock on builds a new OverlayView each time. Turning it off, in
                    // the else branch, only resets the button and the flag.
                    if (!m.touchLocked) {
                        m.touchLockView!!.setBackgroundResource(R.drawable.dr)
                        m.touchLocked = true

                        val lockOverlay = OverlayView(ctx)
                        m.touchLockOverlay = lockOverlay

                        // The layout is inflated with no parent, so its root is not attached to
                        // anything until it is added to the window manager below.
                        val inflated =
                            LayoutInflater.from(ctx).inflate(R.layout.gf, null, false)

                        // Bind the touch-lock layout; the first missing view is reported below.
                        var missingId = R.id.by
                        run binding@{
                            // return@binding leaves only the run block. The success path ends with
                            // a plain return out of onClick, so the throw after the block runs
                            // only when one of these lookups returned null.
                            val batteryLevelText = ViewBindings.findChildViewById<TextView>(inflated, R.id.by) ?: return@binding
                            missingId = R.id.dg
                            val batteryIcon = ViewBindings.findChildViewById<ImageView>(inflated, R.id.dg) ?: return@binding
                            missingId = R.id.dh
                            val batteryLayout = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.dh) ?: return@binding
                            missingId = R.id.dm
                            val batteryStatusText = ViewBindings.findChildViewById<TextView>(inflated, R.id.dm) ?: return@binding
                            missingId = R.id.dx
                            val dimView = ViewBindings.findChildViewById<View>(inflated, R.id.dx) ?: return@binding
                            missingId = R.id.rr
                            // This view and the one found through wd are looked up only to check
                            // that they exist; their results are not kept.
                            ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.rr) ?: return@binding
                            missingId = R.id.s3
                            val unlockIcon = ViewBindings.findChildViewById<ImageView>(inflated, R.id.s3) ?: return@binding
                            missingId = R.id.u9
                            val missedCallsLayout = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.u9) ?: return@binding
                            missingId = R.id.u_
                            val missedCallsText = ViewBindings.findChildViewById<TextView>(inflated, R.id.u_) ?: return@binding
                            missingId = R.id.wd
                            ViewBindings.findChildViewById<TextView>(inflated, R.id.wd) ?: return@binding
                            missingId = R.id.a5l
                            val periodText = ViewBindings.findChildViewById<TextView>(inflated, R.id.a5l) ?: return@binding
                            missingId = R.id.a6d
                            val clockLayout = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.a6d) ?: return@binding
                            missingId = R.id.a6g
                            val timeText = ViewBindings.findChildViewById<TextView>(inflated, R.id.a6g) ?: return@binding
                            missingId = R.id.a_l
                            val brightnessBar = ViewBindings.findChildViewById<IndicatorSeekBar>(inflated, R.id.a_l) ?: return@binding

                            // The layout's root must be an FSLyt, or this cast throws.
                            lockOverlay.root = inflated as FSLyt

                            lockOverlay.dimView = dimView
                            lockOverlay.unlockIcon = unlockIcon
                            lockOverlay.clockLayout = clockLayout
                            lockOverlay.timeText = timeText
                            lockOverlay.periodView = periodText
                            lockOverlay.batteryLevelText = batteryLevelText
                            lockOverlay.batteryIcon = batteryIcon
                            lockOverlay.batteryStatusText = batteryStatusText
                            lockOverlay.missedCallsText = missedCallsText
                            val prefs = lockOverlay.settings
                            val timePrefs = prefs.prefs
                            val lockPrefs = prefs.prefs
                            // Every touch-lock option defaults to true, so each feature shows
                            // until the user turns it off.
                            lockOverlay.showTime = timePrefs.getBoolean("panelEnableTouchLockTime", true)
                            lockOverlay.use24Hour = lockPrefs.getBoolean("panelEnableTouchLockTime24", true)
                            lockOverlay.showBrightness = lockPrefs.getBoolean("panelEnableTouchLockBrightness", true)
                            lockOverlay.showMissedCalls = lockPrefs.getBoolean("controlPanelEnableTouchLockMissedCalls", true)
                            lockOverlay.showBatteryStatus = lockPrefs.getBoolean("controlPanelEnableTouchLockBatteryStatus", true)
                            // GONE removes the optional rows from the layout entirely, so the rows
                            // that remain close up instead of leaving gaps.
                            brightnessBar.visibility = if (lockOverlay.showBrightness) View.VISIBLE else View.GONE
                            missedCallsLayout.visibility = if (lockOverlay.showMissedCalls) View.VISIBLE else View.GONE
                            batteryLayout.visibility = if (lockOverlay.showBatteryStatus) View.VISIBLE else View.GONE

                            // The seek bar and the gesture detector are both bound to the new
                            // overlay, so brightness changes and gestures act on this instance
                            // rather than on any earlier one.
                            brightnessBar.setOnSeekChangeListener(SeekListener(lockOverlay, 5))
                            lockOverlay.gestureDetector = GestureDetector(ctx, GestureListener(lockOverlay, 2))

                            lockOverlay.unlockIcon!!.setOnTouchListener(TouchDispatcher(lockOverlay, 3))

                            // The root is added to the window manager only while it is not already
                            // attached to a window.
                            if (!lockOverlay.root!!.isAttachedToWindow) {
                                // The dim layer is black at half opacity.
                                lockOverlay.dimView!!.setBackgroundColor(Color.BLACK)
                                lockOverlay.dimView!!.alpha = 0.5f

                                val overlayManager = ComponentHolder.getInstance(ctx)
                                val root = lockOverlay.root
                                val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                val metrics = DisplayMetrics()
                                windowManager.defaultDisplay.getMetrics(metrics)
                                // The window is as wide as the default display in pixels, from the
                                // metrics just read. For example, a 1080-pixel-wide display gives
                                // a width of 1080. The window type depends on what isAtLeastOreo
                                // reports.
                                val params = WindowManager.LayoutParams(
                                    metrics.widthPixels,
                                    -1,
                                    if (ConnectionTypeResolver.isAtLeastOreo()) 2038 else 2002,
                                    16844552,
                                    -3
                                )
                                // The overlay window's origin is set to 0,0 before it is added.
                                params.x = 0
                                params.y = 0
                                overlayManager.addViewSafely(ctx, root, params)
                            }

                            // The system UI visibility listener is attached only when
                            // supportsSystemUiVisibility reports true.
                            if (ConnectionTypeResolver.supportsSystemUiVisibility()) lockOverlay.root!!.setOnSystemUiVisibilityChangeListener(
                                SystemUiVisibilityListener(lockOverlay)
                            )

                            // INVISIBLE, unlike GONE, keeps the clock's space in the layout when
                            // the time is hidden.
                            if (lockOverlay.showTime) {
                                System.currentTimeMillis().toString()
                                lockOverlay.startClock()
                            } else {
                                lockOverlay.clockLayout!!.visibility = View.INVISIBLE
                            }

                            // The phone-state receiver is registered only when missed calls are
                            // shown, and it is stored on the overlay in phoneStateReceiver.
                            if (lockOverlay.showMissedCalls) {
                                lockOverlay.phoneStateReceiver = DispatchReceiver(lockOverlay, 4)
                                ScreenUtils.registerReceiver(
                                    ctx,
                                    lockOverlay.phoneStateReceiver,
                                    IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                                )
                            }

                            OverlayView.applyFullscreen(lockOverlay.root!!)
                            // The overlay is positioned at the control panel's current panelX and
                            // panelY coordinates.
                            m.touchLockOverlay!!.applyPosition(m.panelX, m.panelY)
                            // This return exits onClick, skipping the NullPointerException below.
                            return
                        }
                        // The message names the view by its resource name, taken from the id that
                        // missingId held when the lookup failed.
                        throw NullPointerException(
                            "Missing required view with ID: " + inflated.resources.getResourceName(missingId)
                        )
                    } else {
                        m.touchLockView!!.setBackgroundResource(R.drawable.ds)
                        m.touchLocked = false
                    }
                } else if (view.id == m.toolView!!.id) m.openTool()
                else if (view.id == m.screencastView!!.id) {
                    // Below SDK 29, screencast is refused with a toast.
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk < 29)
                        Toast.makeText(ctx, "Screencast Not Supported in <= Android 9", Toast.LENGTH_SHORT)
                            .show()
                    else if (!m.screencastActive) {
                        // Audio permission is always required. Storage permission is required only
                        // up to SDK 29. For example, SDK 30 with audio granted goes ahead without
                        // storage; SDK 29 with audio granted but no storage goes to the branches
                        // below.
                        if (AppUtils.hasAudioPermission(ctx) && (AppUtils.hasStoragePermission(ctx) || sdk > 29)) {
                            // Stored projection data is reused directly only when projection
                            // consent is not single-use.
                            if (ControlPanel.pendingIntent != null && !ConnectionTypeResolver.isProjectionSingleUse()) {
                                val data = ControlPanel.pendingIntent
                                // If ScreencastService is already running, the click is only
                                // logged, so a second copy is never started from here.
                                if (MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
                                    Logger2.log("ScreencastLauncher", "Service already running")
                                } else {
                                    val serviceIntent = Intent(ctx, ScreencastService::class.java)
                                    // The service receives the projection data under this extra,
                                    // with reinit set to false.
                                    serviceIntent.putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", data)
                                    serviceIntent.putExtra("reinit", false)
                                    serviceIntent.setPackage(ctx.packageName)
                                    ContextCompat.startForegroundService(ctx, serviceIntent)
                                }
                            } else if (m.audioCapture != null && Logger2.active) {
                                // This path runs when an audio capture already exists and
                                // Logger2.active is set.
                                if (ControlPanel.pendingIntent != null) {
                                    val state = ProjectionState.getInstance()
                                    // Reuse projection data granted within the last four minutes.
                                    if (System.currentTimeMillis() - state.grantTime <= 240000L) {
                                        // clone() gives the service its own Intent, separate from
                                        // the shared static ControlPanel.pendingIntent.
                                        val data = ControlPanel.pendingIntent!!.clone() as Intent
                                        // The running-service check comes before the start, as in
                                        // the branch above.
                                        if (MediaUtils.isServiceRunning(ctx, ScreencastService::class.java)) {
                                            Logger2.log("ScreencastLauncher", "Service already running")
                                            return
                                        }
                                        val serviceIntent = Intent(ctx, ScreencastService::class.java)
                                        serviceIntent.putExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", data)
                                        serviceIntent.putExtra("reinit", false)
                                        serviceIntent.setPackage(ctx.packageName)
                                        ContextCompat.startForegroundService(ctx, serviceIntent)
                                        return
                                    }
                                }
                                // Reached when there is no pending Intent or the grant is too old.
                                // For example, a grant at time T and a click at T plus 300000 ms
                                // gives 300000, which is more than 240000, so consent is requested
                                // again with code 200.
                                AppUtils.requestPermission(ctx, 200, OverlayPermissionActivity::class.java)
                            } else {
                                // With neither reusable data nor an active capture, projection
                                // consent is requested with code 200.
                                AppUtils.requestPermission(ctx, 200, OverlayPermissionActivity::class.java)
                            }
                        } else if (!AppUtils.hasAudioPermission(ctx)) {
                            // Missing audio permission is requested first, with code 1005.
                            AppUtils.requestPermission(ctx, 1005, PermissionActivity::class.java)
                        } else if (!AppUtils.hasStoragePermission(ctx) && sdk < 33) {
                            // Storage permission is requested only below SDK 33, with code 1002.
                            AppUtils.requestPermission(ctx, 1002, PermissionActivity::class.java)
                        }
                    } else {
                        // A second press while screencast is active asks the service to shut down
                        // through a broadcast.
                        BroadcastUtils.sendAction(ctx, "destroyScreencastService")
                    }
                } else if (view.id == m.soundVizView!!.id) {
                    if (Build.VERSION.SDK_INT < 29) {
                        Toast.makeText(ctx, "SoundViz Not Supported in Android 9", Toast.LENGTH_SHORT)
                            .show()
                    } else if (!m.soundVizActive) {
                        if (AppUtils.hasAudioPermission(ctx)) {
                            // The active flag is set before the projection result is known and is
                            // cleared below if starting fails.
                            m.soundVizActive = true
                            // In single-use mode, a ProjectionState of 7 clears the pending Intent
                            // so that fresh consent is requested. Any other state fills the Intent
                            // from ProjectionState only if it is empty.
                            if (ConnectionTypeResolver.isProjectionSingleUse()) {
                                if (ProjectionState.getInstance().state != 7) {
                                    if (ControlPanel.pendingIntent == null) ControlPanel.pendingIntent =
                                        ProjectionState.getInstance().data as Intent?
                                } else {
                                    ControlPanel.pendingIntent = null
                                }
                            } else if (ControlPanel.pendingIntent == null) {
                                // In reusable mode, the stored projection data is copied only when
                                // no pending Intent exists yet.
                                val projectionData = ProjectionState.getInstance().data as Intent?
                                ControlPanel.pendingIntent = projectionData
                            }
                            // With no projection data, consent is requested with code 100.
                            if (ControlPanel.pendingIntent == null) AppUtils.requestPermission(
                                ctx,
                                100,
                                OverlayPermissionActivity::class.java
                            )
                            else {
                                // The capture is created only if none exists, because haptic may
                                // already have created it and be using it.
                                if (m.audioCapture == null) m.audioCapture = DrawableUtils.createCapture(ctx, projectionCallback)
                                val frameOverlay = FrameOverlay(ctx)
                                m.soundVizOverlay = frameOverlay
                                // When Logger2.active, the capture is already projecting for
                                // the other feature, so SoundViz is added as another consumer.
                                // Otherwise a new projection starts, and the overlay starts only
                                // if startProjection returns 0.
                                if (Logger2.active) {
                                    frameOverlay.start()
                                    m.audioCapture!!.updateProjection(
                                        AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ,
                                        AudioProjectionAction.ADD
                                    )
                                } else {
                                    val granted = m.audioCapture!!.startProjection(
                                        ControlPanel.pendingIntent,
                                        AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ
                                    )
                                    // A result of 0 starts the overlay. Any other result undoes
                                    // the setup.
                                    if (granted == 0) {
                                        m.soundVizOverlay!!.start()
                                    } else {
                                        // The capture is released on failure only when haptic is
                                        // not also using it.
                                        if (!m.hapticActive && m.audioCapture != null) {
                                            m.audioCapture!!.release()
                                            m.audioCapture = null
                                        }
                                        m.soundVizOverlay = null
                                        m.soundVizActive = false
                                    }
                                }
                                // The button background follows the final value of soundVizActive,
                                // so a failed start shows the inactive look.
                                m.soundVizView!!.setBackgroundResource(if (m.soundVizActive) R.drawable.dr else R.drawable.ds)
                            }
                        } else AppUtils.requestPermission(ctx, 1006, PermissionActivity::class.java)
                    } else {
                        // Stopping: if haptic is still active, only the SoundViz consumer is
                        // removed from the shared capture; otherwise the capture is released and
                        // its reference cleared.
                        val frameOverlay = m.soundVizOverlay
                        if (frameOverlay != null) {
                            frameOverlay.stop()
                            val audioCapture = m.audioCapture
                            if (audioCapture != null) {
                                if (!m.hapticActive)
                                    audioCapture.release()
                                else
                                    audioCapture.updateProjection(
                                        AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ,
                                        AudioProjectionAction.REMOVE
                                    )
                            }
                        }
                        m.soundVizOverlay = null
                        if (!m.hapticActive)
                            m.audioCapture = null
                        m.soundVizView!!.setBackgroundResource(R.drawable.ds)
                        m.soundVizActive = false
                    }
                } else if (view.id == m.magnifierView!!.id) {
                    if (Build.VERSION.SDK_INT < 29) {
                        Toast.makeText(
                            ctx,
                            "Magnification Not Supported in Android 10+",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (!m.magnifierActive) {
                        // The button turns active and the flag is set before capture starts.
                        m.magnifierView!!.setBackgroundResource(R.drawable.dr)
                        m.magnifierActive = true
                        // Single-use consent with no data opens the consent activity with code
                        // 400. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that
                        // is not an Activity.
                        if (ControlPanel.pendingIntent == null && ConnectionTypeResolver.isProjectionSingleUse()) {
                            val intent =
                                Intent(ctx, OverlayPermissionActivity::class.java)
                            intent.putExtra("requestCode", 400)
                            intent.putExtra("fromPanel", true)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                            ctx.startActivity(intent)
                        } else {
                            // Single-use mode uses ScreenCaptureOverlay and reusable mode uses
                            // CaptureController; both are driven through the CaptureSession
                            // interface.
                            val magnifierOverlay: CaptureSession =
                                if (ConnectionTypeResolver.isProjectionSingleUse()) ScreenCaptureOverlay(
                                    ctx
                                ) else CaptureController(ctx)
                            m.magnifier = magnifierOverlay
                            val data = ControlPanel.pendingIntent
                            // In reusable mode this branch is also reached with a null pending
                            // Intent, and that null is passed to startCapture as it is.
                            magnifierOverlay.startCapture(data)
                        }
                    } else {
                        // Stopping the magnifier drops the session reference after stopping
                        // capture, so the next press builds a new session.
                        val magnifierOverlay = m.magnifier
                        if (magnifierOverlay != null) {
                            magnifierOverlay.stopCapture()
                        }
                        m.magnifier = null
                        m.magnifierView!!.setBackgroundResource(R.drawable.ds)
                        m.magnifierActive = false
                    }
                } else if (view.id == m.hapticView!!.id) {
                    // Haptic feedback works only with an active subscription; otherwise a toast is
                    // shown.
                    if (settings.billing().isSubscribed()) {
                        if (!m.hapticActive) {
                            if (AppUtils.hasAudioPermission(ctx)) {
                                // Missing projection data is requested with code 300.
                                if (ControlPanel.pendingIntent == null) {
                                    AppUtils.requestPermission(ctx, 300, OverlayPermissionActivity::class.java)
                                } else {
                                    // The shared capture and the vibration helper are each created
                                    // only if they do not exist yet.
                                    if (m.audioCapture == null) m.audioCapture = DrawableUtils.createCapture(ctx, projectionCallback)
                                    if (m.hapticPlayer == null) m.hapticPlayer = VibrationHelper(ctx)
                                    // If the capture is already projecting, haptic joins it as an
                                    // added consumer instead of starting a new projection.
                                    if (Logger2.active) {
                                        m.hapticView!!.setBackgroundResource(R.drawable.dr)
                                        m.hapticPlayer!!.start()
                                        m.hapticActive = true
                                        m.audioCapture!!.updateProjection(
                                            AudioProjectionMode.AUDIO_PROJECTION_HAPTIC,
                                            AudioProjectionAction.ADD
                                        )
                                    } else {
                                        if (m.audioCapture == null) m.audioCapture = DrawableUtils.createCapture(ctx, projectionCallback)
                                        val granted = m.audioCapture!!.startProjection(
                                            ControlPanel.pendingIntent,
                                            AudioProjectionMode.AUDIO_PROJECTION_HAPTIC
                                        )
                                        // As with SoundViz, a result of 0 means success, and any
                                        // other result undoes the setup.
                                        if (granted == 0) {
                                            m.hapticPlayer!!.start()
                                            m.hapticView!!.setBackgroundResource(R.drawable.dr)
                                            m.hapticActive = true
                                        } else {
                                            // On failure, the capture is released only when
                                            // SoundViz is not also using it.
                                            if (!m.soundVizActive && m.audioCapture != null) {
                                                m.audioCapture!!.release()
                                                m.audioCapture = null
                                            }
                                            if (m.hapticPlayer != null)
                                                m.hapticPlayer!!.stop()
                                            m.hapticView!!.setBackgroundResource(R.drawable.ds)
                                            m.hapticActive = false
                                        }
                                    }
                                }
                            } else {
                                AppUtils.requestPermission(ctx, 1006, PermissionActivity::class.java)
                            }
                        } else {
                            // Stopping haptic mirrors stopping SoundViz: the haptic consumer is
                            // removed when SoundViz still needs the capture, and otherwise the
                            // capture is released.
                            if (m.hapticPlayer != null) m.hapticPlayer!!.stop()
                            if (m.audioCapture != null) {
                                if (!m.soundVizActive)
                                    m.audioCapture!!.release()
                                else
                                    m.audioCapture!!.updateProjection(
                                        AudioProjectionMode.AUDIO_PROJECTION_HAPTIC,
                                        AudioProjectionAction.REMOVE
                                    )
                            }
                            m.hapticPlayer = null
                            if (!m.soundVizActive)
                                m.audioCapture = null
                            m.hapticView!!.setBackgroundResource(R.drawable.ds)
                            m.hapticActive = false
                        }
                    } else {
                        Toast.makeText(ctx, "Subscription is not active", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else if (view.id == m.menuView!!.id) {
                    m.openMenu()
                } else if (view.id == m.settingsView!!.id)
                    m.openSettings()
                else if (view.id == m.lagButton!!.id) m.toggleReduceLag()
                else if (view.id == m.overflowButton!!.id) m.openOverflowMenu()
                else if (view.id == m.handleTab!!.id) m.hide()
            }
            5 -> {
                // Screencast panel: none of its four buttons does anything while the panel's
                // listener is null.
                val screencastPanel = t as ScreencastPanel
                val clicked = view.id
                val pauseButton = screencastPanel.pauseButton
                val listener = screencastPanel.listener
                if (clicked == pauseButton.id) {
                    if (listener != null) {
                        val state = screencastPanel.state
                        val service = screencastPanel.service
                        // States 2 and 7 start recording, 4 pauses and 5 resumes. The pause path
                        // moves the panel to 5 and the resume path moves it back to 4. In state 7,
                        // single-use mode asks for consent again with code 200, and reusable mode
                        // acquires the projection again before recording.
                        if (state == 2 || state == 7) {
                            if (state == 7) {
                                if (ConnectionTypeResolver.isProjectionSingleUse()) {
                                    val intent =
                                        Intent(service, OverlayPermissionActivity::class.java)
                                    intent.putExtra("requestCode", 200)
                                    intent.putExtra("fromPanel", true)
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    )
                                    service.startActivity(intent)
                                } else {
                                    service.acquireProjection(true)
                                    service.startRecording()
                                }
                            } else {
                                service.startRecording()
                            }
                        } else if (state == 4) {
                            val recorder = service.recorder
                            if (recorder != null) {
                                Logger2.log("ScreenRecorder", "paused")
                                val clock = recorder.videoEncoder
                                if (!clock.paused) {
                                    // Times are in microseconds from nanoTime divided by 1000. The
                                    // paused check keeps the first pause time if pause is pressed
                                    // twice.
                                    clock.pauseStartTimeUs = System.nanoTime() / 1000L
                                    clock.paused = true
                                }
                                if (recorder.audioEnabled) {
                                    val audioEncoder = recorder.audioEncoder
                                    // Audio is paused only when the recorder has audio enabled and
                                    // the static AudioEncoder.enabled flag is set.
                                    if (AudioEncoder.enabled) {
                                        if (!audioEncoder.paused) {
                                            audioEncoder.pauseStartUs = System.nanoTime() / 1000
                                            audioEncoder.paused = true
                                        }
                                    }
                                }
                                // The recorder's callback value must be the ScreencastService, or
                                // this cast throws.
                                val owner = recorder.callback.value as ScreencastService
                                val ownerPanel = owner.controller
                                if (ownerPanel != null) {
                                    val timer = ownerPanel.timer()
                                    // The timer's running flag marks it as paused with its
                                    // elapsed time frozen.
                                    if (!timer.running) {
                                        // The pending tick is removed and the elapsed time is
                                        // frozen. For example, a startTime of 10000 and a current
                                        // time of 25000 give an elapsed time of 15000 ms.
                                        timer.getHandler().removeCallbacks(timer.tickTask)
                                        timer.elapsed = System.currentTimeMillis() - timer.startTime
                                        timer.running = true
                                    }
                                    // The panel is moved to state 5 and shows the paused icon and
                                    // text; the animator is paused only if it is running.
                                    ownerPanel.state = 5
                                    ownerPanel.pauseButton.setImageResource(R.drawable.mf)
                                    ownerPanel.statusText.setText(R.string.o1)
                                    val animator = ownerPanel.animator
                                    if (animator != null && animator.isRunning) {
                                        ownerPanel.animator!!.pause()
                                    }
                                }
                                // Status code 5 tells listeners that recording was paused.
                                val statusIntent = Intent("actionScreencastStatus")
                                statusIntent.putExtra("stopScreencastStatusCode", 5)
                                BroadcastUtils.sendBroadcast(owner, statusIntent)
                            }
                        } else if (state == 5) {
                            val recorder = service.recorder
                            if (recorder != null) {
                                Logger2.log("ScreenRecorder", "resumed")
                                val clock = recorder.videoEncoder
                                if (clock.paused) {
                                    val now = System.nanoTime() / 1000L
                                    val pauseStart = clock.pauseStartTimeUs
                                    // The pause length is added only when it is positive. For
                                    // example, a pause at 1000000 µs and a resume at 3500000 µs
                                    // with a previous total of 0 give a total of 2500000 µs.
                                    if (now > pauseStart) {
                                        clock.totalPausedTimeUs = now - pauseStart + clock.totalPausedTimeUs
                                    }
                                    Logger2.log("pauseStartTimeUs", pauseStart.toString())
                                    Logger2.log("pauseEndTimeUs", now.toString())
                                    Logger2.log("totalPausedTimeUs", clock.totalPausedTimeUs.toString())
                                    clock.paused = false
                                    // The pause start is reset to 0, so the next pause records a
                                    // new time.
                                    clock.pauseStartTimeUs = 0L
                                }
                                if (recorder.audioEnabled) {
                                    val audioEncoder = recorder.audioEncoder
                                    if (AudioEncoder.enabled) {
                                        if (audioEncoder.paused) {
                                            val now = System.nanoTime() / 1000
                                            val totalPaused = audioEncoder.totalPausedUs
                                            // The audio path adds its pause length the same way,
                                            // but without the positive-length check.
                                            audioEncoder.totalPausedUs = now - audioEncoder.pauseStartUs + totalPaused
                                            audioEncoder.paused = false
                                            audioEncoder.pauseStartUs = 0L
                                        }
                                    }
                                }
                                val owner = recorder.callback.value as ScreencastService
                                val ownerPanel = owner.controller
                                if (ownerPanel != null) {
                                    val timer = ownerPanel.timer()
                                    // running set to true marks a paused timer, as the pause path
                                    // does, so start() resumes it.
                                    if (timer.running) {
                                        timer.start()
                                    }
                                    ownerPanel.state = 4
                                    ownerPanel.pauseButton.setImageResource(R.drawable.m6)
                                    ownerPanel.statusText.setText(R.string.mi)
                                    val animator = ownerPanel.animator
                                    if (animator != null && animator.isRunning) {
                                        ownerPanel.animator!!.resume()
                                    }
                                }
                                // Status code 6 tells listeners that recording resumed.
                                val statusIntent = Intent("actionScreencastStatus")
                                statusIntent.putExtra("stopScreencastStatusCode", 6)
                                BroadcastUtils.sendBroadcast(owner, statusIntent)
                            }
                        }
                        // The projection state receives the value read before this click was
                        // handled, not the 5 or 4 written to the owner panel.
                        val projectionState = service.projectionState
                        projectionState?.state = state
                    }
                } else if (view.id == screencastPanel.stopButton.id) {
                    if (listener != null) {
                        screencastPanel.service.stopRecording()
                    }
                } else if (view.id == screencastPanel.screenshotButton.id) {
                    if (listener != null) {
                        val service = screencastPanel.service
                        // A new ConsentParams is built on every click, but it is used only when no
                        // tracker exists, so an existing tracker keeps the parameters it was
                        // created with.
                        val params = ConsentParams(service, 6)
                        if (service.tracker == null) {
                            service.tracker = ScreenshotCapturer(service, params)
                        }
                        // The no-argument Handler posts to the current thread's looper, and the
                        // deferred screenshot task runs 500 ms later.
                        Handler().postDelayed(DeferredTask(service, 2), 500L)
                    }
                } else if (view.id == screencastPanel.closeButton.id) {
                    if (listener != null) {
                        screencastPanel.service.releaseResources()
                    }
                }
            }
            6 -> {
                val layout = t as UpdateLinearLayout
                // Collapsing happens only when the layout is both expanded and collapsible. delta
                // is the content's measured height minus collapsedHeight, for example 600 − 200 =
                // 400, and a delta of 0 skips the animation.
                if (layout.expanded && layout.collapsible) {
                    val measuredHeight: Int = layout.content.measuredHeight
                    val delta = measuredHeight - layout.collapsedHeight
                    if (delta != 0) {
                        layout.animateHeight(measuredHeight, delta, 0)
                    }
                } else {
                    layout.expand()
                }
                val listener = layout.listener
                if (listener != null) {
                    // The listener must be a TaskDispatcher whose target is an UpdateHost.
                    val host = (listener as TaskDispatcher).target as UpdateHost
                    val handler = host.handler as DelegatingHandler?
                    if (handler != null) {
                        // The action button's text, compared without regard to case, picks the
                        // action: "download" continues and "install" installs. Any other text
                        // sends no action.
                        if ((host.actionButton as MaterialButton).text.toString().equals("download", ignoreCase = true)) {
                            handler.onAction(UpdateAction.CONTINUE)
                        } else if ((host.actionButton as MaterialButton).text.toString().equals("install", ignoreCase = true)
                        ) {
                            handler.onAction(UpdateAction.INSTALL)
                        }
                    }
                }
            }
            11 -> {
                val activity = t as AppListActivity
                if (view.id == activity.backButton!!.id) {
                    activity.finish()
                }
            }
            12 -> {
                val activity = t as PermissionActivity
                if (view.id == activity.allowButton!!.id) {
                    // clickCount goes up on every press of the allow button, whatever the
                    // permission type.
                    activity.clickCount++
                    if (activity.permissionType === PermissionType.OVERLAY) {
                        // Overlay: the static pendingRequestCode is set to 100 before the settings
                        // screen opens. If overlay drawing is already allowed, grant is reported
                        // only when autoGrantsOverlay reports true; otherwise nothing happens.
                        BaseActivity.pendingRequestCode = 100
                        if (!AppUtils.canDrawOverlays(activity)) {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.packageName)
                            )
                            activity.initResultLauncher()
                            activity.permissionLauncher!!.launch(intent)
                        } else if (ConnectionTypeResolver.autoGrantsOverlay()) {
                            activity.onPermissionGranted(PermissionType.OVERLAY)
                        }
                    } else if (activity.permissionType === PermissionType.WRITE_SETTINGS_BRIGHTNESS || activity.permissionType === PermissionType.WRITE_SETTINGS_VOLUME || activity.permissionType === PermissionType.WRITE_SETTINGS_LOCK_ROTATION) {
                        // Write-settings types take their request code from the activity. When
                        // write access already exists, only codes 103, 104 and 105 report a grant,
                        // and any other code does nothing.
                        BaseActivity.pendingRequestCode = activity.requestCode
                        if (!Settings.System.canWrite(activity)) {
                            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            intent.setData(Uri.parse("package:" + activity.packageName))
                            activity.initResultLauncher()
                            activity.permissionLauncher!!.launch(intent)
                        } else {
                            when (BaseActivity.pendingRequestCode) {
                                103 -> activity.onPermissionGranted(PermissionType.WRITE_SETTINGS_BRIGHTNESS)
                                104 -> activity.onPermissionGranted(PermissionType.WRITE_SETTINGS_VOLUME)
                                105 -> activity.onPermissionGranted(PermissionType.WRITE_SETTINGS_LOCK_ROTATION)
                            }
                        }
                    } else if (activity.permissionType === PermissionType.USAGE_STATS_SETTINGS) {
                        // Usage access uses code 109 and opens the system usage settings only when
                        // access is missing.
                        BaseActivity.pendingRequestCode = 109
                        if (!AppUtils.hasUsageStatsPermission(activity)) {
                            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                            activity.initResultLauncher()
                            activity.permissionLauncher!!.launch(intent)
                        } else {
                            activity.onPermissionGranted(PermissionType.USAGE_STATS_SETTINGS)
                        }
                    } else if (activity.permissionType === PermissionType.DND) {
                        // Do-not-disturb access uses code 106, and a grant is reported at once if
                        // notification policy access is already granted.
                        BaseActivity.pendingRequestCode = 106
                        if ((activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).isNotificationPolicyAccessGranted) {
                            activity.onPermissionGranted(PermissionType.DND)
                        } else {
                            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                            activity.initResultLauncher()
                            activity.permissionLauncher!!.launch(intent)
                        }
                    } else if (activity.permissionType === PermissionType.ACCESSIBILITY) {
                        // Accessibility only records code 1001; nothing is launched here.
                        BaseActivity.pendingRequestCode = 1001
                    } else if (activity.permissionType === PermissionType.READ_PHONE_STATE) {
                        AppUtils.requestPermissions(
                            activity,
                            arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                            1003,
                            PermissionType.READ_PHONE_STATE
                        )
                    } else if (activity.permissionType === PermissionType.READ_SIM_CARD) {
                        // For SIM reading, READ_PHONE_STATE is added to the location request only
                        // when it is not already held; both forms use code 1004.
                        if (AppUtils.hasPhoneStatePermission(activity)) {
                            AppUtils.requestPermissions(
                                activity,
                                arrayOf<String>(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ),
                                1004,
                                PermissionType.READ_SIM_CARD
                            )
                        } else {
                            AppUtils.requestPermissions(
                                activity,
                                arrayOf<String>(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE
                                ),
                                1004,
                                PermissionType.READ_SIM_CARD
                            )
                        }
                    } else if (activity.permissionType === PermissionType.READ_LOCATION) {
                        AppUtils.requestPermissions(
                            activity,
                            arrayOf<String>(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            1007,
                            PermissionType.READ_LOCATION
                        )
                    } else if (activity.permissionType === PermissionType.WRITE_STORAGE) {
                        // With scoped storage, the storage grant is reported without asking.
                        // Otherwise read and write storage are requested with code 1002.
                        if (ConnectionTypeResolver.usesScopedStorage()) {
                            activity.onPermissionGranted(PermissionType.WRITE_STORAGE)
                        } else AppUtils.requestPermissions(
                            activity,
                            arrayOf<String>(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            1002,
                            PermissionType.WRITE_STORAGE
                        )
                    } else if (activity.permissionType === PermissionType.RECORD_AUDIO_SCREENCAST || activity.permissionType === PermissionType.RECORD_AUDIO_SOUNDVIZ) {
                        // Both audio types share code 1005 and keep their own permission type, so
                        // the result can tell screencast apart from SoundViz.
                        AppUtils.requestPermissions(
                            activity,
                            arrayOf<String>(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS
                            ),
                            1005,
                            activity.permissionType!!
                        )
                    }
                } else if (view.id == activity.adbGuideButton!!.id) {
                    // The ADB guide first tries any app that can view the page. If none exists, it
                    // falls back to the in-app WebViewActivity, and if that also fails the
                    // exception is recorded instead of crashing.
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://docs.example/tutorials/adb/index.html")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        try {
                            activity.startActivity(
                                Intent(activity, WebViewActivity::class.java).putExtra(
                                    "webView",
                                    WebPage.GUIDE_ADB
                                )
                            )
                        } catch (notFound: ActivityNotFoundException) {
                            ErrorReporter.getInstance().recordException(notFound)
                        }
                    }
                } else if (view.id == R.id.cn) {
                    // firstLaunch is stored as false before the activity finishes, so this screen
                    // is not treated as a first launch again.
                    activity.prefs.editor.putBoolean("firstLaunch", false).apply()
                    activity.finish()
                }
            }
            13 -> {
                val fragment = t as ElneLorFragment
                // A new SettingsRepository is created on every click.
                val settings = SettingsRepository()
                if (view.id == fragment.actionText!!.id) {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), NetDiagnoseActivity::class.java)
                    )
                } else if (view.id == fragment.dismissButton!!.id) {
                    fragment.contentLayout!!.visibility = View.VISIBLE
                } else if (view.id == fragment.backButton!!.id) {
                    fragment.contentLayout!!.visibility = View.GONE
                } else if (view.id == fragment.actionContainer!!.id) {
                    // The optimizer needs either the unlocked reward feature or a subscription.
                    // Otherwise the feature name is stored and the reward screen opens, and the
                    // click ends there.
                    if (!settings.rewards()
                            .isFeatureUnlocked("GAMEMODE_NET_OPTIMIZER") && !settings.billing()
                            .isSubscribed()
                    ) {
                        settings.preferences().panelPrefs().editor.putString(
                            "selectedRewardFeatureName",
                            "GAMEMODE_NET_OPTIMIZER"
                        ).apply()
                        fragment.startActivity(
                            Intent(fragment.requireContext(), RewardActivity::class.java)
                        )
                        return
                    }

                    // A running DNSService, or its isActive flag, makes this click a stop request
                    // sent as a package-scoped broadcast.
                    if (MediaUtils.isServiceRunning(
                            fragment.requireContext(),
                            DNSService::class.java
                        ) || DNSService.isActive
                    ) {
                        val context: Context = fragment.requireContext()
                        val intent = Intent("stopDNSService")
                        intent.setPackage(context.packageName)
                        context.sendBroadcast(intent)
                    } else {
                        val servers = Server.loadServers(fragment.requireContext())
                        // The stored server position defaults to 0 and indexes the loaded server
                        // list.
                        val pos: Int = settings.preferences().serverPrefs().prefs
                            .getInt("elneLorServerPosition", 0)
                        val server = servers[pos] as Server
                        fragment.selectedServer = server
                        // The shared home model is set to 108 only if it exists.
                        val model = HomeFragment.sharedModel
                        if (model != null) {
                            model.state.setValue(108)
                        }
                    }
                }
            }
            14 -> {
                val dialog = t as ConfirmDialogFragment
                // The dialog's own listener gets the click first, and the dialog is dismissed
                // whether or not a listener is set.
                val clickListener = dialog.clickListener
                if (clickListener != null) {
                    clickListener.onClick(view)
                }
                dialog.dismiss()
            }
            15 -> {
                (t as ServerListActivity).finish()
            }
            16 -> {
                val previewView = t as PreviewView
                // The preview is hidden, and its bitmap is recycled and its reference cleared, so
                // the recycled bitmap is not drawn again.
                previewView.visibility = View.GONE
                val bitmap = previewView.bitmap
                if (bitmap != null) {
                    bitmap.recycle()
                    previewView.bitmap = null
                }
                val dismissListener = previewView.dismissListener
                // The dismiss listener must be a DialogCallback holding a TooltipFragment.
                if (dismissListener != null) {
                    ((dismissListener as DialogCallback).dialog as TooltipFragment).dismiss()
                }
            }
            17 -> {
                val activity = t as ReportIssueActivity
                // With scoped storage, the system photo picker is used for images only, and
                // openImagePicker is the fallback when no activity can handle it. Without scoped
                // storage, read permission is requested with code 2 first if it is missing.
                if (ConnectionTypeResolver.usesScopedStorage()) {
                    try {
                        val launcher = activity.pickImageLauncher
                        val mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                        val request = PickVisualMediaRequest.Builder().setMediaType(mediaType).build()
                        launcher.launch(request)
                    } catch (e: ActivityNotFoundException) {
                        activity.openImagePicker()
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        AppUtils.requestPermissions(
                            activity,
                            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                            2,
                            PermissionType.READ_STORAGE
                        )
                    } else activity.openImagePicker()
                }
            }
            18 -> {
                val activity = t as TutorialActivity
                // Each tutorial card opens its own screen; clicks on other views are ignored.
                if (view.id == activity.cardFirst.id) {
                    activity.startActivity(
                        Intent(activity, GameModeTutorialActivity::class.java)
                    )
                } else if (view.id == activity.cardSecond.id) {
                    activity.startActivity(
                        Intent(activity, GameModeDownloadActivity::class.java)
                    )
                }
            }
            19 -> {
                val activity = t as NetDiagnoseActivity
                if (view.id == activity.diagnoseButton!!.id) {
                    // The same button starts or stops diagnosis, depending on the activity's
                    // diagnosing flag.
                    if (activity.diagnosing) activity.stopDiagnosis()
                    else activity.startDiagnosis()
                }
            }
            20 -> {
                val circle = t as CircleView
                // The target radius is 100 when expanded and 400 otherwise. For example, a
                // collapsed circle at radius 100 animates to 400 over 300 ms. The flag is flipped
                // after the animation starts.
                if (circle.animated) {
                    val animator = ValueAnimator.ofInt(
                        circle.radiusValue,
                        if (circle.expanded) 100 else 400
                    )
                    animator.setDuration(300L)
                    animator.addUpdateListener(CircleAnimatorListener(circle, 4))
                    animator.start()
                    circle.expanded = !circle.expanded
                } else {
                    // Without animation, the radius is set straight to its final value and the
                    // view is redrawn.
                    val wasExpanded = circle.expanded
                    circle.expanded = !wasExpanded
                    circle.radiusValue = if (wasExpanded) 100 else 400
                    circle.invalidate()
                }
            }
            21 -> {
                val layout = t as ExpandableLinearLayout
                // Works like the update layout's toggle, but without the collapsible check and
                // without notifying a listener.
                if (layout.expanded) {
                    val prevHeight: Int = layout.content.measuredHeight
                    val delta = prevHeight - layout.collapsedHeight
                    if (delta != 0) {
                        layout.animateHeight(prevHeight, delta, 0)
                    }
                } else layout.expand()
            }
            22 -> {
                val activity = t as FlashFeedbackActivity
                view.id
                activity.delayButton.id
            }
            23 -> {
                val activity = t as HapticActivity
                if (view.id == activity.delayButton.id) {
                    // The delay values 0, 50, 80 and 100 match the dialog items by index, and the
                    // stored index (default 0) picks the item that starts checked.
                    val delays = intArrayOf(0, 50, 80, 100)
                    val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setTitle("Select Delay")
                    builder.setSingleChoiceItems(
                        activity.delayLabels as Array<CharSequence>,
                        activity.settings.prefs.getInt("panelHapticDelayIndex", 0),
                        PanelClickListener(3, activity, delays)
                    )
                    builder.setNegativeButton("Cancel", DismissClickListener(2))
                    builder.create().show()
                }
            }
            24 -> {
                val activity = t as ElneLorActivity
                if (view.id == activity.checkupButton.id) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setTitle("Select Delay")

                    val labels = activity.delayLabels as Array<CharSequence>
                    // The checked item is the first index whose delay value equals the stored
                    // delay, which defaults to 500. If nothing matches, item 1 stays checked. For
                    // example, delay values 250, 500 and 1000 with a stored 1000 give item 2.
                    var checkedItem = 1
                    for (i in activity.delayValues.indices) {
                        if (activity.delayValues[i] == activity.settingsStore.prefs.getInt(
                                "panelElneLorCheckupDelay",
                                500
                            )
                        ) {
                            checkedItem = i
                            break
                        }
                    }
                    builder.setSingleChoiceItems(labels, checkedItem, ActionClickListener(activity, 2))
                    builder.setNegativeButton("Cancel", DismissClickListener(3))
                    builder.create().show()
                }
            }
            25 -> {
                val activity = t as SoundVizActivity
                if (view.id == activity.colorRow!!.id) {
                    val pickerDialog = ColorPickerDialog()
                    val args =
                        Bundle()
                    // The current colour is passed under both colour keys, and the picker closes
                    // as soon as a colour is chosen.
                    args.putIntArray("colors", activity.resources.getIntArray(R.array.a))
                    args.putInt("selected_color", activity.selectedColor)
                    args.putInt("origina_selected_color", activity.selectedColor)
                    args.putBoolean("should_dismiss_on_color_selected", true)
                    args.putInt("border_width", 2)
                    pickerDialog.setArguments(args)
                    val colorListener = SoundVizListener(activity)
                    // SoundVizListener gets the chosen colour for the activity.
                    pickerDialog.listener = colorListener
                    pickerDialog.show(activity.dialogFragmentManager(), "dialog_for_soundViz")
                } else if (view.id == activity.premiumRow!!.id) {
                    activity.startActivity(
                        Intent(activity, BillingActivity::class.java)
                    )
                }
            }
            26 -> {
                val activity = t as BatterySettingsActivity
                if (view.id == activity.tempUnitRow.id) {
                    val builder = AlertDialog.Builder(activity).setTitle("Select Temperature Unit")
                    // The stored unit index, default 0, picks the item that starts checked.
                    builder.setSingleChoiceItems(
                        BatterySettingsActivity.TEMP_UNITS as Array<CharSequence>,
                        activity.settings.prefs.getInt("panelMeterBatteryTempUnitIndex", 0),
                        ActionClickListener(activity, 3)
                    )
                    // Cancelling the dialog is routed to the DismissClickListener as a
                    // negative-button click.
                    builder.setOnCancelListener { DismissClickListener(4).onClick(it, DialogInterface.BUTTON_NEGATIVE) }
                    builder.create().show()
                }
            }
        }
    }
}

/*
 * Runs a floating game control panel made of system overlay windows, plus the toggles it drives:
 * crosshair, do-not-disturb, stats and meter overlays, DNS service, rotation lock and brightness.
 * inflateViews must run first: it inflates the panel, reads panel prefs, points every button at
 * one ClickRouter and registers the broadcast receiver. inflatePanel then adds the handle (or
 * toggle icon) window and the panel window through ComponentHolder, and initSettings fills the
 * sliders and starts a refresh task every 3 seconds. hide and show2 either slide the panel with a
 * ValueAnimator or switch visibility at once, depending on reduceLagEnabled. Each feature method
 * flips a boolean field and sets its button background to R.drawable.dr when on or R.drawable.ds
 * when off.
 */
package app.monitor

import unnamed.MediaUtils
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.PopupMenu
import android.widget.Toast
import android.view.ContextThemeWrapper
import z.activity.MainActivity
import z.fragment.game_mode.panel.PanelSettingsActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.brightness.BrightnessMonitor
import app.brightness.observer.BrightnessObserver
import app.broadcast.BroadcastDispatchReceiver
import callbacks.PanelCallback
import com.melbeto.gamemode.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.crosshair.CrosshairController
import app.crosshair.CrosshairOverlayManager
import app.crosshair.LiteCrosshairController
import crosshair.TouchBlocker
import databinding.GStatsBinding
import databinding.LayoutBindingFallback
import app.gallery.binding.PanelViewBinding
import app.dialog.TaskDispatcher
import soundviz.FrameOverlay
import app.ui.gstats.GStatsOverlay
import app.vibration.VibrationHelper
import base.Logger2
import app.capture.CaptureSession
import overlay.OverlayView
import app.ads.LayoutUtils
import app.ads.ValueBuffer
import app.util2.AppUtils
import app.ads2.ClickRouter
import overlay.MeterInfoPanel
import unnamed.ComponentHolder
import receivers.ReceiverRegistrar
import app.gamemode.GameModeHelper
import app.ui.legacy.DelegatingHandler
import broadcast.BroadcastUtils
import app.scheduler.RefreshScheduler
import screen.ScreenUtils
import compat.ConnectionTypeResolver
import settings.SettingsRepository
import state.OverlayState
import styles.LiteImages
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import z.activity.base.permission.OverlayPermissionActivity
import z.activity.base.permission.PermissionActivity
import z.ads.rewards.RewardActivity
import z.ads.type.RewardType
import z.service.elnelor.dns.DNSService
import z.service.elnelor.model.Server
import z.service.screencast.ScreencastService
import z.ui.indicatorSeekbar.IndicatorSeekBar

@Suppress("DEPRECATION")
class ControlPanel(@JvmField val context: Context) {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every ControlPanel instance and
         * outlives any single panel.
         */
        @JvmField
        var pendingIntent: Intent? = null
    }

    /**
     * Built with this panel and kind 2; inflateViews registers it through ScreenUtils for every
     * action added to its filter there.
     */
    @JvmField val receiver                        = BroadcastDispatchReceiver(this, 2)

    // ── Core UI ──────────────────────────────────────────────────────────────
    @JvmField var panelLayout          : ConstraintLayout?  = null
    /**
     * The LinearLayout inflated from R.layout.fx. It is the only child added to windowRoot, the
     * view hide and show2 slide, and the view wouldOverflowScreen measures.
     */
    @JvmField var panelRoot            : LinearLayout?      = null
    /**
     * FrameLayout from R.layout.g8 that wraps panelRoot and is added as a window with
     * layoutParams. It starts GONE, and the immediate hide path sets it back to GONE.
     */
    @JvmField var windowRoot           : FrameLayout?       = null
    /**
     * Gets a top drawable in initSettings that depends on whether any supported ABI name contains
     * "64".
     */
    @JvmField var abiLabel             : TextView?          = null
    @JvmField var labelBottom          : TextView?          = null
    @JvmField var labelMiddle          : AppCompatTextView? = null
    @JvmField var labelRight           : AppCompatTextView? = null
    @JvmField var screencastLabel      : TextView?          = null
    @JvmField var audioCaptureLabel    : TextView?          = null
    @JvmField var vpnLabel             : TextView?          = null
    /**
     * Tinted with R.color.ep in initSettings when the app may not write system settings.
     */
    @JvmField var brightnessIcon       : ImageView?         = null
    @JvmField var autoBrightnessView : ImageView?         = null
    @JvmField var brightnessLockView : ImageView?         = null
    /**
     * Despite its name, this is the rotation lock button: openMenu switches its background, and
     * initSettings picks its icon from the rotation mode.
     */
    @JvmField var menuView   : ImageView?         = null
    /**
     * Hidden by initSettings when neither rotation lock mode nor force mode is enabled in prefs.
     */
    @JvmField var rotationLockRow      : LinearLayout?      = null

    /**
     * Every preference read or write in this class goes through this repository, via panelPrefs,
     * crosshairPrefs or serverPrefs.
     */
    @JvmField val appSettings = SettingsRepository()
    /**
     * Its maximum comes from "panelBrightnessMaxPercent" (default 100), and initSettings sets its
     * progress as a 0 to 100 percentage of the raw 0 to 255 brightness.
     */
    @JvmField var brightnessBar     : IndicatorSeekBar? = null
    @JvmField var volumeSeek         : IndicatorSeekBar? = null

    /**
     * Params of the windowRoot window. inflatePanel sets them from panelParams, and openMenu
     * replaces them with rotation lock params in force mode.
     */
    @JvmField var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Non-null only from the first performAction enable until the next disable, which sets it back
     * to null. setFrameCallbackActive does nothing while it is null.
     */
    @JvmField var meterOverlay        : MeterInfoPanel?   = null
    /**
     * Only its frame's visibility is touched here, by setPanelVisibility.
     */
    @JvmField var soundVizOverlay     : FrameOverlay?     = null

    // ── Feature flags ─────────────────────────────────────────────────────────
    @JvmField var killSwitchEnabled       = false
    /**
     * Defaults to true from "enablePanelReduceLag". While true, hide and show2 skip the slide
     * animation and switch visibility at once.
     */
    @JvmField var reduceLagEnabled        = false
    @JvmField var meterEnabled            = false
    @JvmField var gStatsEnabled           = false
    @JvmField var crosshairEnabled        = false
    @JvmField var crosshairLiteEnabled    = false
    @JvmField var crosshairShown          = false
    @JvmField var noAlertsEnabled         = false
    /**
     * Only read in initSettings to choose the background of modeView.
     */
    @JvmField var modeEnabled      = false
    /**
     * Starts out as whether ScreencastService is running when inflateViews runs.
     */
    @JvmField var screencastActive       = false
    @JvmField var soundVizActive     = false
    /**
     * True while the panel is collapsed; the panel starts collapsed.
     */
    @JvmField var panelCollapsed                = true
    /**
     * Holds whether the brightness mode read in initSettings was anything other than 1, which is
     * automatic mode. It is then passed to setAutoBrightness as manualMode.
     */
    @JvmField var autoBrightnessEnabled        = false
    @JvmField var touchLocked             = false
    @JvmField var rotationLockOn          = false
    /**
     * From "panelEnableRotationLockMode" (default true). Together with rotationForceMode, it
     * decides whether the rotation row is shown.
     */
    @JvmField var rotationLockMode        = false
    /**
     * From "panelEnableRotationLockForceMode" (default false). When true, openMenu locks rotation
     * through window params instead of system settings.
     */
    @JvmField var rotationForceMode       = false
    @JvmField var moved                   = false
    @JvmField var longPressed             = false

    @JvmField var lagRow          : LinearLayout? = null
    @JvmField var expanded        = false
    @JvmField var attached        = false

    @JvmField val animationDuration           = 350
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    @JvmField val handler                     = Handler(Looper.getMainLooper())
    /**
     * Created lazily by openMenu with kind 1, and its first member is used as a Context. It is set
     * back to null after auto-rotate is restored, and also when the settings permission screen is
     * opened.
     */
    @JvmField var rotationLocker: GameModeHelper? = null

    /**
     * Built with 5. initSettings casts its executor to ScheduledExecutorService and schedules
     * refreshTask on it.
     */
    @JvmField var scheduler: RefreshScheduler? = RefreshScheduler(5)
    /**
     * Four frames, so frameIndex stays in the range 0 to 3 as long as it wraps at the array size.
     */
    @JvmField val drawableIds = intArrayOf(
        R.drawable.q7, R.drawable.q8, R.drawable.q9, R.drawable.q_
    )
    /** Index into drawableIds of the next frame DispatchRunnable kind 4 shows. */
    @JvmField var frameIndex = 0

    @JvmField var screenHelper        : ScreenUtils?             = null
    /**
     * Created lazily by showCrosshair the first time the crosshair is enabled, then reused.
     */
    @JvmField var crosshairPanel      : CrosshairOverlayManager? = null
    /**
     * Built once in initSettings, only when settings writing is allowed. The null check there
     * stops a second call from rebuilding it and resetting the volume bar.
     */
    @JvmField var volumeController    : ValueBuffer?             = null
    /**
     * Built in initSettings. Its resolver serves every brightness-mode read and write, and its
     * observer is registered at most once.
     */
    @JvmField var brightnessController: BrightnessMonitor?    = null
    /**
     * A single listener (kind 0) shared by the brightness and volume bars.
     */
    @JvmField val seekListener        = SeekChangeListener(this, 0)

    /**
     * Value 1 selects the handle layout R.layout.fz with PanelViewBinding; any other value selects
     * the toggle icon layout R.layout.fy. inflateViews overwrites this default from
     * "gamePanelShowHideType", and a stored 0 is replaced by ScreenUtils.defaultShowHideType.
     */
    @JvmField var showHideType           = 1
    /**
     * Set only when showHideType is not 1. Its image switches between R.drawable.qw (collapsed)
     * and R.drawable.qx (expanded).
     */
    @JvmField var toggleImage        : ImageView?    = null
    @JvmField val panelTask          = TaskDispatcher(this, 4)
    @JvmField var settingsVersion    = 0
    @JvmField var crosshairSpec: String? = null
    @JvmField var selectedDnsLabel    = ""
    /**
     * Non-null only while the stats overlay is on. openTool destroys it and sets it to null on
     * disable, so the next enable rebuilds it and registers its receiver again.
     */
    @JvmField var gStatsPanel         : GStatsOverlay? = null
    /**
     * Scheduled by initSettings with a fixed delay: first run after 1 second, then 3 seconds after
     * each run ends.
     */
    @JvmField val refreshTask         = SystemStatsTask(this, 1)
    @JvmField var pendingFlags        = 0
    @JvmField var alphaValue          = 0f
    /**
     * -1 means not read yet. inflatePanel fills it from the current configuration once and keeps
     * that value across later calls.
     */
    @JvmField var orientationCache    = -1
    @JvmField var hideStartTime: Long = 0L
    @JvmField var lastTouchTime: Long = 0L
    @JvmField var touchState          = 0

    /**
     * Created in initSettings with GestureListener kind 0.
     */
    @JvmField var gestureDetector     : GestureDetector? = null
    /**
     * Root view of the handle binding. It is added as its own window with handleParams and is
     * hidden while a type 1 panel is expanded.
     */
    @JvmField var panelContainer      : ViewGroup?       = null
    /**
     * First looked up by R.id.q8, then replaced by binding.handle when the handle layout is used.
     */
    @JvmField var handleView: View? = null
    /**
     * Base handle size before the pref offsets are added. The measured size is 0 before layout, so
     * inflatePanel falls back to the ze and zd dimensions.
     */
    @JvmField var handleWidth       = 0
    @JvmField var handleHeight      = 0
    /**
     * The button fields below are bound in inflateViews under names that differ from their views:
     * dismissView is the kill switch, actionView the meter, shortcutView no-alerts, modeView the
     * extra toggle, toolView GStats, soundVizView audio capture, and settingsView the VPN button.
     */
    @JvmField var dismissView  : ImageView? = null
    @JvmField var actionView       : ImageView? = null
    @JvmField var crosshairView   : ImageView? = null
    @JvmField var shortcutView    : ImageView? = null
    @JvmField var modeView : ImageView? = null
    @JvmField var toolView      : ImageView? = null
    @JvmField var screencastView  : ImageView? = null
    @JvmField var soundVizView: ImageView? = null
    @JvmField var settingsView         : ImageView? = null
    @JvmField var lagButton         : ImageView? = null
    @JvmField var overflowButton    : ImageView? = null
    /**
     * Side tab that stays on screen: its width is subtracted from the slide distance in hide and
     * show2.
     */
    @JvmField var handleTab         : LinearLayout? = null
    @JvmField var touchLockView     : ImageView? = null
    @JvmField var magnifierView     : ImageView? = null
    @JvmField var hapticView        : ImageView? = null

    // ── Click-router state (touch lock, brightness lock, audio capture, magnifier, haptic) ──
    @JvmField var lockedBrightness    = 0
    @JvmField var brightnessLocked    = false
    @JvmField var touchLockOverlay    : OverlayView? = null
    @JvmField var panelX              = 0
    @JvmField var panelY              = 0
    @JvmField var audioCapture        : Logger2? = null
    @JvmField var projectionCallback  : Any? = null
    @JvmField var magnifier           : CaptureSession? = null
    @JvmField var magnifierActive     = false
    @JvmField var hapticPlayer        : VibrationHelper? = null
    @JvmField var hapticActive        = false

    /**
     * Posted to the Choreographer by inflatePanel and by setFrameCallbackActive(0). Choreographer
     * runs a posted callback once, on the next frame.
     */
    @JvmField var frameCallback: FrameTicker? = FrameTicker(this, 0)
    @JvmField val delayedAction = DelayedAction(this, 0)
    @JvmField val actionHandler = DelayedAction(this, 1)

    /**
     * Adds the handle and panel windows. windowRoot!! throws if inflateViews has not run yet.
     */
    fun inflatePanel() {
        val root = windowRoot!!
        // Returns early once windowRoot is in a window, so a repeated call adds neither window a
        // second time.
        if (root.isAttachedToWindow) return

        // Type 1 binds the handle layout. Other types bind the toggle icon layout by hand through
        // LayoutBindingFallback.
        val binding: ViewBinding = if (showHideType == 1) {
            PanelViewBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.fz, null, false)
            )
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.fy, null, false)
            val layout = view as LinearLayout

            // The manual lookup throws with the resource name of R.id.xo when that child is
            // missing, using the same message format as the requireView helper in inflateViews.
            val handle = ViewBindings.findChildViewById<ImageView>(view, R.id.xo)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.xo)
                )

            LayoutBindingFallback(layout, handle)
        }

        val bindingRoot = binding.root
        panelContainer = bindingRoot as ViewGroup
        handleView = panelContainer!!.findViewById<View>(R.id.q8)

        if (binding is PanelViewBinding) {
            // The handle container gets TouchListener kind 0; the panel itself gets kind 1 in
            // initSettings.
            panelContainer!!.setOnTouchListener(TouchListener(this, 0))

            handleView = binding.handle
            val prefs = appSettings
            // The handle colour comes from "panelHandleViewColor", falling back to #93b5f9 when
            // the pref is not set.
            handleView!!.setBackgroundColor(
                prefs.preferences().panelPrefs().prefs
                    .getInt("panelHandleViewColor", Color.parseColor("#93b5f9"))
            )

            // The view has not been laid out yet, so width and height are usually 0 here, and the
            // dimensions below are used instead.
            handleWidth = handleView!!.width
            handleHeight = handleView!!.height

            if (handleWidth == 0) {
                handleWidth = context.resources
                    .getDimensionPixelSize(R.dimen.ze)
            }

            if (handleHeight == 0) {
                handleHeight = context.resources
                    .getDimensionPixelSize(R.dimen.zd)
            }

            // The pref values are offsets added to the base size. For example, a ze dimension of
            // 20 px plus a stored width of 10 gives a 30 px handle, and a missing pref leaves it
            // at 20 px.
            val params = handleView!!.layoutParams
            params.width = prefs.preferences().panelPrefs().prefs
                .getInt("panelHandleSizeWidth", 0) + handleWidth
            params.height = prefs.preferences().panelPrefs().prefs
                .getInt("panelHandleSizeHeight", 0) + handleHeight
            handleView!!.layoutParams = params

            // Opacity applies to the whole handle container and defaults to 1.0, fully opaque.
            panelContainer!!.alpha =
                prefs.preferences().panelPrefs().prefs
                    .getFloat("panelHandleOpacity", 1.0f)
        } else {
            // The toggle icon layout has no handle, so touches go to OverlayTouchListener on the
            // icon instead.
            toggleImage = (binding as LayoutBindingFallback).toggleIcon
            toggleImage!!.setOnTouchListener(OverlayTouchListener(this))
        }

        if (orientationCache == -1) {
            orientationCache = context.resources.configuration.orientation
        }

        // The vertical offset from resolveOrientation. It is -1 for an orientation that is neither
        // portrait nor landscape when showHideType is 1.
        val offset = resolveOrientation(orientationCache)

        // The handle container is added only if not already attached. windowRoot needs no such
        // check because of the early return at the top.
        val containerAttached = panelContainer!!.isAttachedToWindow
        val holder = ComponentHolder.getInstance(context)
        if (!containerAttached) {
            holder.addViewSafely(
                context,
                panelContainer,
                ConnectionTypeResolver.handleParams(offset)
            )
        }

        // Stored in the field so openMenu and addPanelWindow can replace them later. The second
        // argument tells panelParams whether the panel would run past the bottom edge at this
        // offset.
        layoutParams = ConnectionTypeResolver.panelParams(
            offset,
            wouldOverflowScreen(offset)
        )

        // The panel window is added while windowRoot is still GONE (set in inflateViews), so
        // nothing appears until show2.
        holder.addViewSafely(context, windowRoot, layoutParams)

        // Starts the frame callback as soon as the windows are added.
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /**
     * With animation enabled and the panel present, this starts the slide and returns. On that
     * path it leaves panelCollapsed and the visibility fields untouched; AnimationListener kind 0
     * and OverlayAnimatorListener kind 0 get the updates.
     */
    fun hide() {
        if (!reduceLagEnabled) {
            val root = panelRoot
            if (root != null) {
                val startX = 0f
                // Slides left by the panel width minus the tab width, so the tab stays visible.
                // For example, a 600 px panel with a 40 px tab animates from 0 to -560.
                val anim = ValueAnimator.ofFloat(startX, -(root.width - handleTab!!.width).toFloat())
                anim.duration = 500L
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.addUpdateListener(AnimationListener(this, 0))
                anim.addListener(OverlayAnimatorListener(this, 0))
                anim.start()
                return
            }
        }
        // Immediate path: mark collapsed, hide the window, then either show the type 1 handle
        // again or reset the toggle icon.
        panelCollapsed = true
        windowRoot?.visibility = View.GONE
        if (showHideType == 1)
            panelContainer?.visibility = View.VISIBLE
        else
            toggleImage?.setImageResource(R.drawable.qw)
        // Flag 1 removes the frame callback, subject to the meter checks in
        // setFrameCallbackActive.
        setFrameCallbackActive(1)
    }

    /** Inflates UI, loads settings, registers receivers */
    fun inflateViews(context: Context) {
        // The outer FrameLayout becomes windowRoot. panelView below is built separately and added
        // into it later in this method.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.g8, null as ViewGroup?, false
        ) ?: throw NullPointerException("rootView")
        windowRoot = rootView as FrameLayout

        val panelView = LayoutInflater.from(context).inflate(
            R.layout.fx, null as ViewGroup?, false
        )

        // A missing child view aborts with the resource name of its ID
        fun <T : View> requireView(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )

        val sideTab = requireView<LinearLayout>(panelView, R.id.fu)
        // Lookups whose results are discarded still run, so a layout missing any of these ids
        // aborts the whole build with an exception.
        requireView<LinearLayout>(panelView, R.id.gd)
        requireView<TextView>(panelView, R.id.gk)
        requireView<FrameLayout>(panelView, R.id.o2)
        // The controls are nested: toggles and labels are looked up inside controls, and the
        // buttons inside toggles.
        val controls: ConstraintLayout = requireView(panelView, R.id.xg)
        val autoBrightness = requireView<ImageView>(controls, R.id.e9)
        val brightnessLock = requireView<ImageView>(controls, R.id.ea)
        requireView<LinearLayout>(controls, R.id.ec)
        requireView<View>(controls, R.id.j3)
        val toggles: LinearLayout = requireView(controls, R.id.qk)
        val crosshair = requireView<ImageView>(toggles, R.id.hi)
        requireView<LinearLayout>(toggles, R.id.mz)
        val gStats = requireView<ImageView>(toggles, R.id.n0)
        val lagRowView = requireView<LinearLayout>(toggles, R.id.ny)
        val lag = requireView<ImageView>(toggles, R.id.nz)
        requireView<LinearLayout>(toggles, R.id.rp)
        val rotationRow = requireView<LinearLayout>(toggles, R.id.s4)
        val rotationLock = requireView<ImageView>(toggles, R.id.s5)
        requireView<LinearLayout>(toggles, R.id.st)
        val overflow = requireView<ImageView>(toggles, R.id.su)
        val meter = requireView<ImageView>(toggles, R.id.u3)
        requireView<LinearLayout>(toggles, R.id.vp)
        val vpn = requireView<ImageView>(toggles, R.id.vq)
        val vpnText = requireView<TextView>(toggles, R.id.vr)
        val noAlerts = requireView<ImageView>(toggles, R.id.vz)
        val screencast = requireView<ImageView>(toggles, R.id.a0l)
        val screencastText = requireView<TextView>(toggles, R.id.a0m)
        val audioCapture = requireView<ImageView>(toggles, R.id.a2y)
        val audioCaptureText = requireView<TextView>(toggles, R.id.a2z)
        val extraToggle = requireView<ImageView>(toggles, R.id.a73)
        val touchLock = requireView<ImageView>(toggles, R.id.panel_touch_lock)
        val magnifierButton = requireView<ImageView>(toggles, R.id.panel_magnifier)
        val haptic = requireView<ImageView>(toggles, R.id.panel_haptic)
        requireView<NestedScrollView>(controls, R.id.ro)
        val labels: LinearLayout = requireView(controls, R.id.a28)
        val bottomLabel = requireView<AppCompatTextView>(labels, R.id.di)
        val abiText = requireView<TextView>(labels, R.id.gy)
        val middleLabel = requireView<AppCompatTextView>(labels, R.id.h0)
        val rightLabel = requireView<AppCompatTextView>(labels, R.id.mj)
        requireView<ImageView>(labels, R.id.ym)
        requireView<LinearLayout>(controls, R.id.a_9)
        val brightnessImage = requireView<ImageView>(controls, R.id.a_a)
        val brightnessSlider = requireView<IndicatorSeekBar>(controls, R.id.a_l)
        val volumeBar = requireView<IndicatorSeekBar>(controls, R.id.a_q)
        val killSwitch = requireView<ImageView>(panelView, R.id.xk)
        requireView<TextView>(panelView, R.id.xp)
        val content = requireView<ConstraintLayout>(panelView, R.id.xq)
        requireView<RecyclerView>(panelView, R.id.zn)
        val panel = panelView as LinearLayout

        panelRoot            = panel
        panelLayout          = content
        autoBrightnessView = autoBrightness
        brightnessLockView = brightnessLock
        brightnessIcon       = brightnessImage
        brightnessBar        = brightnessSlider
        volumeSeek           = volumeBar
        abiLabel             = abiText
        labelMiddle          = middleLabel
        labelRight           = rightLabel
        labelBottom          = bottomLabel
        dismissView     = killSwitch
        actionView          = meter
        crosshairView      = crosshair
        shortcutView       = noAlerts
        modeView    = extraToggle
        toolView         = gStats
        screencastView     = screencast
        screencastLabel      = screencastText
        soundVizView   = audioCapture
        audioCaptureLabel    = audioCaptureText
        rotationLockRow      = rotationRow
        menuView   = rotationLock
        lagRow               = lagRowView
        settingsView            = vpn
        vpnLabel             = vpnText
        lagButton            = lag
        overflowButton       = overflow
        handleTab            = sideTab
        touchLockView        = touchLock
        magnifierView        = magnifierButton
        hapticView           = haptic

        with(appSettings) {
            // A stored 0 means no choice was made, so the screen-dependent default is used. This
            // runs before inflatePanel, which branches on the value.
            showHideType = preferences().panelPrefs().prefs.getInt("gamePanelShowHideType", 0)
            if (showHideType == 0) {
                showHideType = ScreenUtils.defaultShowHideType(context)
            }

            panelRoot!!.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }

            windowRoot!!.apply {
                // windowRoot gets TouchBlocker kind 0 and starts GONE. panelRoot is its only
                // child.
                setOnTouchListener(TouchBlocker(0))
                visibility = View.GONE
                addView(panelRoot)
            }

            // Defaults when a pref is missing: kill switch on, reduce lag on, meter off, crosshair
            // controls off, crosshair lite off, no-alerts off, rotation lock mode on, rotation
            // force mode off.
            killSwitchEnabled   = preferences().panelPrefs().prefs.getBoolean("enablePanelKillSwitch", true)
            reduceLagEnabled    = preferences().panelPrefs().prefs.getBoolean("enablePanelReduceLag", true)
            meterEnabled        = preferences().panelPrefs().prefs
                .getBoolean("enablePanelMeterInfo", false)
            crosshairEnabled        = preferences().panelPrefs().prefs
                .getBoolean("controlPanelEnableCrosshairControls", false)
            crosshairLiteEnabled    = preferences().panelPrefs().prefs
                .getBoolean("panelEnableCrosshairLite", false)
            noAlertsEnabled         = preferences().panelPrefs().prefs
                .getBoolean("controlPanelEnableNoAlerts", false)
            screencastActive       = MediaUtils.isServiceRunning(context, ScreencastService::class.java)
            rotationLockMode        = preferences().panelPrefs().prefs
                .getBoolean("panelEnableRotationLockMode", true)
            rotationForceMode       = preferences().panelPrefs().prefs
                .getBoolean("panelEnableRotationLockForceMode", false)

            // The kill switch button appears only when "enablePanelKillSwitch" is true.
            dismissView!!.visibility = if (killSwitchEnabled) View.VISIBLE else View.GONE

            // The lag row and the extra layout adjustment below both depend on
            // ConnectionTypeResolver.hasExtendedControls.
            lagRow!!.visibility = if (ConnectionTypeResolver.hasExtendedControls()) View.VISIBLE else View.GONE

            brightnessBar!!.setMax(
                preferences().panelPrefs().prefs.getInt("panelBrightnessMaxPercent", 100)
            )
            brightnessBar!!.setOnSeekChangeListener(seekListener)
            volumeSeek!!.setOnSeekChangeListener(seekListener)

            // The lite crosshair uses R.drawable.fy as its off icon, matching what showCrosshair
            // sets when it turns the lite crosshair off.
            if (crosshairLiteEnabled) {
                crosshairView!!.setImageResource(R.drawable.fy)
            }

            // One ClickRouter (kind 3) handles all 18 buttons. The list is built after the fields
            // are assigned above, so the !! in forEach cannot meet a null.
            val actions = ClickRouter(this@ControlPanel, 3)
            val clickables = listOf(
                dismissView, autoBrightnessView, brightnessLockView, actionView,
                crosshairView, shortcutView, modeView, toolView,
                screencastView, soundVizView, menuView, settingsView,
                lagButton, overflowButton, handleTab, touchLockView, magnifierView, hapticView
            )

            clickables.forEach { it!!.setOnClickListener(actions) }

            // adapt icon colours for API < 29
            if (Build.VERSION.SDK_INT < 29) {
                with(soundVizView!!) {
                    setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                }
                audioCaptureLabel!!.setTextColor(Color.GRAY)
                screencastView!!.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
                screencastLabel!!.setTextColor(Color.GRAY)
            }

            if (ConnectionTypeResolver.hasExtendedControls()) LayoutUtils.adjustLayout(panelRoot!!)
            if (!preferences().crosshairPrefs().preferences.contains("panelCrosshairX")) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getMetrics(metrics)
            }
        }

        // System actions (battery, volume) and the app's own actions share one receiver. These
        // include "stopDNSService", which openSettings broadcasts to this package.
        val filter = IntentFilter().apply {
            addAction("android.intent.action.BATTERY_CHANGED")
            addAction("action_overlay_control_status")
            addAction("action_overlay_crosshair_visibility_status")
            addAction("com.melbeto.game.ACTION_PERMISSION_RECORD_AUDIO")
            addAction("action_overlay_touchLock_status")
            addAction("actionScreencastStatus")
            addAction("com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS")
            addAction("actionStartFromAudioMediaProjection")
            addAction("android.media.VOLUME_CHANGED_ACTION")
            addAction("com.melbeto.game.ACTION_VPN_DIALOG")
            addAction("actionElneLorStatus")
            addAction("actionElneLorStatusConnection")
            addAction("actionElneLorStatusConnectionImg")
            addAction("actionElneLorStatusConnectionTimeLeft")
            addAction("stopDNSService")
            addAction("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED")
            addAction("android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED")
            addAction("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED")
            addAction("dismiss_screencast")
            addAction("dismiss_net_optimizer")
            addAction("dismiss_audio_projection")
        }

        ScreenUtils.registerReceiver(context, receiver, filter)
    }

    /** Vertical offset of the handle for the given orientation */
    fun resolveOrientation(reqOrientation: Int): Int {
        val ctx = context
        val base = ScreenUtils.topOffset(ctx)

        return if (showHideType == 1) {
            appSettings.let { repo ->
                when (reqOrientation) {
                    Configuration.ORIENTATION_PORTRAIT  -> repo.preferences().panelPrefs().portraitOffset(base)
                    Configuration.ORIENTATION_LANDSCAPE -> repo.preferences().panelPrefs().landscapeOffset(base)
                    else                                 -> -1
                }
            }
        } else {
            base
        }
    }

    /** Whether the panel is currently collapsed */
    fun isCollapsed(): Boolean =
        panelRoot != null && panelLayout != null && panelCollapsed

    /**
     * Mirror of hide(). The animated path hides the type-1 handle before sliding in and leaves
     * panelCollapsed unchanged here. The immediate path shows both the window and the panel.
     */
    fun show2() {
        // The animation starts where hide leaves off, -(panel width - tab width), and ends at 0.
        // With a 600 px panel and a 40 px tab, it runs from -560 to 0.
        if (!reduceLagEnabled && panelRoot != null) {
            // The type 1 handle is hidden before the slide starts, so it is not drawn over the
            // incoming panel.
            if (showHideType == 1) panelContainer!!.visibility = View.GONE
            ValueAnimator.ofFloat(-(panelRoot!!.width - handleTab!!.width).toFloat(), 0f)
                .apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener(AnimationListener(this@ControlPanel, 1))
                    addListener(OverlayAnimatorListener(this@ControlPanel, 1))
                }.start()
            return
        }
        // Immediate path: mark expanded, show both the window and the panel, and restart the frame
        // callback with flag 0.
        panelCollapsed = false
        windowRoot!!.visibility = View.VISIBLE
        panelRoot!!.visibility = View.VISIBLE
        setFrameCallbackActive(0)
        if (showHideType == 1)
            panelContainer?.visibility = View.GONE
        else
            toggleImage!!.setImageResource(R.drawable.qx)
    }

    /**
     * Flag 0 posts the frame callback and flag 1 removes it; any other value does nothing. Either
     * action happens only when meterOverlay exists and either has no root view or cannot attach,
     * so a null meterOverlay makes this a no-op.
     */
    fun setFrameCallbackActive(flag: Int) {
        if (flag == 0) {
            val mo = meterOverlay
            if (mo != null && (mo.rootView == null || !mo.canAttach))
                Choreographer.getInstance().postFrameCallback(frameCallback)
        } else if (flag == 1 && frameCallback != null) {
            val mo = meterOverlay
            if (mo != null && (mo.rootView == null || !mo.canAttach))
                Choreographer.getInstance().removeFrameCallback(frameCallback)
        }
    }

    /**
     * Measures panelRoot with unspecified specs, so it reports its natural height. It returns true
     * only when the offset is below mid-screen, the panel is taller than the space left in the
     * lower half, and the offset passes half plus that space.
     */
    fun wouldOverflowScreen(offset: Int): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Example: heightPixels 2000 gives half 1000. A 1200 px panel leaves available -200, which
        // is below 1200, so an offset of 1100 passes 800 and returns true, while 900 fails the
        // first check and returns false. A 400 px panel leaves 600, so the result is false at any
        // offset.
        val halfScreenHeight = metrics.heightPixels / 2
        if (halfScreenHeight != -1) {
            val widthSpec  = View.MeasureSpec.makeMeasureSpec(0, 0)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            panelRoot!!.measure(widthSpec, heightSpec)
            val panelHeight = panelRoot!!.measuredHeight
            val available = halfScreenHeight - panelHeight
            if (offset > halfScreenHeight)
                if (available < panelHeight)
                    return offset > halfScreenHeight + available
            return false
        }
        return false
    }

    /** Post‑attach setup of sliders, volume, seek bars etc. */
    fun initSettings() {
        // Needs the views from inflateViews, and should run after inflatePanel. It ends by hiding
        // panelRoot and installing its touch handling.
        val ctx = context
        brightnessController = BrightnessMonitor(ctx)
        abiLabel!!.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (Build.SUPPORTED_ABIS.any { it.contains("64") }) R.drawable.ou else R.drawable.ot,
            0,
            0
        )

        // Both scheduler!! and executor!! throw if either is missing. running is set after
        // scheduling succeeds.
        val refreshScheduler = scheduler!!
        val executor = refreshScheduler.executor as ScheduledExecutorService?
        executor!!.scheduleWithFixedDelay(refreshTask, 1L, 3L, TimeUnit.SECONDS)
        refreshScheduler.running = true

        // Each button reflects its current flag: R.drawable.dr when on, R.drawable.ds when off.
        actionView!!.setBackgroundResource(
            if (meterEnabled) R.drawable.dr else R.drawable.ds
        )
        crosshairView!!.setBackgroundResource(
            if (crosshairEnabled) R.drawable.dr else R.drawable.ds
        )
        shortcutView!!.setBackgroundResource(
            if (noAlertsEnabled) R.drawable.dr else R.drawable.ds
        )
        modeView!!.setBackgroundResource(
            if (modeEnabled) R.drawable.dr else R.drawable.ds
        )
        screencastView!!.setBackgroundResource(
            if (screencastActive) R.drawable.dr else R.drawable.ds
        )
        soundVizView!!.setBackgroundResource(
            if (soundVizActive) R.drawable.dr else R.drawable.ds
        )
        menuView!!.setBackgroundResource(
            if (rotationLockOn) R.drawable.dr else R.drawable.ds
        )

        // Force mode shows icon rc and plain lock mode shows rb. With neither mode enabled the row
        // is hidden, so openMenu cannot be reached from it.
        if (!rotationLockMode && !rotationForceMode) {
            rotationLockRow!!.visibility = View.GONE
        } else {
            menuView!!.setImageResource(
                if (rotationForceMode) R.drawable.rc else R.drawable.rb
            )
        }

        val controller = brightnessController!!
        // 127 is kept when the setting is missing or the resolver is null. The percentage uses
        // integer division: 127 gives 49, 255 gives 100, 0 gives 0.
        var rawBrightness = 127
        try {
            val cr = controller.resolver as ContentResolver?
            cr?.let { rawBrightness = Settings.System.getInt(it, "screen_brightness") }
        } catch (ex: Settings.SettingNotFoundException) { /* ignore */ }
        val brightnessPercent = rawBrightness * 100 / 255

        // Without WRITE_SETTINGS permission both sliders are disabled and greyed, and no observer
        // or volume buffer is created.
        if (Settings.System.canWrite(ctx)) {
            val brightness = brightnessController!!
            brightness.listener = PanelCallback(this, 5)
            // The observer is created and registered only once, watching "screen_brightness" and
            // its descendant URIs; PanelCallback kind 5 is set as the listener on every call.
            if (brightness.observer == null) {
                brightness.observer = BrightnessObserver(brightness, Handler())
                (brightness.resolver as ContentResolver)
                    .registerContentObserver(
                        Settings.System.getUriFor("screen_brightness"),
                        true,
                        brightness.observer as BrightnessObserver
                    )
            }
            brightnessBar!!.setProgress(brightnessPercent)

            if (volumeController == null) {
                volumeController = ValueBuffer(ctx)
                val vol = volumeController!!
                // The volume bar uses the stream's own scale, from 0 to getStreamMaxVolume, rather
                // than a percentage.
                val maxVol = (vol.audioManager as AudioManager).getStreamMaxVolume(vol.streamType)
                val curVol = (volumeController!!.audioManager as AudioManager)
                    .getStreamVolume(volumeController!!.streamType)
                volumeSeek!!.setMax(maxVol)
                volumeSeek!!.setProgress(curVol)
            }
        } else {
            brightnessBar!!.isEnabled = false
            volumeSeek!!.isEnabled    = false
            brightnessIcon!!.setColorFilter(ctx.getColor(R.color.ep))
        }

        // When the auto-brightness pref is off, the button is greyed and disabled, and the system
        // brightness mode is left as it is.
        if (appSettings.let {
                it.preferences().panelPrefs().prefs.getBoolean("enablePanelScreenBrightnessAuto", false)
            }) {
            val resolver = brightnessController!!
            val mode = try {
                Settings.System.getInt(resolver.resolver as ContentResolver?, "screen_brightness_mode")
            } catch (_: Settings.SettingNotFoundException) {
                -1
            }
            // A missing setting gives -1, which counts as manual. If the current mode is automatic
            // (1), the flag is false and setAutoBrightness writes automatic again; otherwise it
            // writes manual.
            autoBrightnessEnabled = mode != 1
            setAutoBrightness(autoBrightnessEnabled)
        } else {
            autoBrightnessView!!.setColorFilter(ctx.getColor(R.color.ep))
            autoBrightnessView!!.isEnabled = false
        }

        // The brightness lock button stays usable only when "enablePanelScreenBrightnessLock" is
        // true.
        if (!appSettings.let {
                it.preferences().panelPrefs().prefs.getBoolean("enablePanelScreenBrightnessLock", false)
            }) {
            brightnessLockView!!.setColorFilter(ctx.getColor(R.color.ep))
            brightnessLockView!!.isEnabled = false
        }

        // The panel starts hidden, while windowRoot stays GONE until show2 runs.
        panelRoot!!.visibility = View.GONE
        gestureDetector = GestureDetector(ctx, GestureListener(this, 0))
        panelRoot!!.setOnTouchListener(TouchListener(this, 1))
    }

    /**
     * true writes SCREEN_BRIGHTNESS_MODE_MANUAL and highlights the button with dj and b0; false
     * writes AUTOMATIC and shows a plain white icon. Without write permission nothing is written
     * and the button is greyed with ep, whatever the argument.
     */
    fun setAutoBrightness(manualMode: Boolean) {
        val ctx = context
        if (Settings.System.canWrite(ctx)) {
            if (manualMode) {
                autoBrightnessView!!.setBackgroundResource(R.drawable.dj)
                autoBrightnessView!!.setColorFilter(ctx.getColor(R.color.b0))
                Settings.System.putInt(
                    brightnessController!!.resolver as ContentResolver?,
                    "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            } else {
                autoBrightnessView!!.setBackgroundResource(0)
                autoBrightnessView!!.setColorFilter(Color.WHITE)
                Settings.System.putInt(
                    brightnessController!!.resolver as ContentResolver?,
                    "screen_brightness_mode",
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                )
            }
        } else {
            autoBrightnessView!!.setBackgroundResource(R.drawable.dj)
            autoBrightnessView!!.setColorFilter(ctx.getColor(R.color.ep))
        }
    }

    /** Enables, shows or hides the crosshair overlay */
    fun showCrosshair(flag: Boolean) {
        val ctx = context
        if (!crosshairEnabled) {
            if (crosshairPanel == null) {
                val manager = CrosshairOverlayManager(ctx)
                crosshairPanel = manager
                // The manager is built once, with a DelegatingHandler (kind 18) around it as its
                // positionHandler.
                manager.positionHandler = DelegatingHandler(manager, 18)
            }
            if (flag) {
                crosshairPanel!!.createOverlay(crosshairLiteEnabled)
                crosshairView!!.setBackgroundResource(R.drawable.dr)
                crosshairShown = true
            } else {
                val colorNames = ctx.resources.getStringArray(R.array.c)
                val cs = crosshairPanel!!
                // Hides through the handler's target, cast to CrosshairOverlayManager, before
                // showing the crosshair image with the saved style.
                cs.positionHandler?.let { (it.target as CrosshairOverlayManager).hide(false) }
                crosshairPanel!!.apply {
                    // The lite and regular crosshairs keep separate style and colour indexes, each
                    // defaulting to 0. Both style indexes are looked up in LiteImages.images.
                    val styleIdx = if (crosshairLiteEnabled)
                        appSettings.preferences().crosshairPrefs().preferences
                            .getInt("selectedCrosshairLitePosition", 0)
                    else
                        appSettings.preferences().crosshairPrefs().getSelectedCrosshairPosition()
                    val resId = LiteImages.images[styleIdx]
                    show()
                    getCrosshairView().setImageResource(resId)
                    // The colour index selects a colour string from R.array.c, which
                    // Color.parseColor then converts.
                    val color = Color.parseColor(
                        colorNames[
                                if (crosshairLiteEnabled)
                                    appSettings.preferences().crosshairPrefs().preferences
                                        .getInt("selectedCrosshairLiteColorPosition", 0)
                                else
                                    appSettings.preferences().crosshairPrefs().preferences
                                        .getInt("selectedCrosshairColorPosition", 0)
                        ]
                    )
                    getCrosshairView().setColorFilter(color)
                    setScaleFactor(appSettings.preferences().crosshairPrefs().getCrossHairSize())
                }
                crosshairView!!.setImageResource(
                    if (crosshairLiteEnabled) R.drawable.fz else R.drawable.ki
                )
            }
            crosshairEnabled = true
        } else {
            if (flag) {
                crosshairPanel?.apply {
                    if (crosshairShown) {
                        val ov = overlayControls
                        if (ov != null) {
                            // Any controller that is not LiteCrosshairController is cast to
                            // CrosshairController before it is closed.
                            if (ov is LiteCrosshairController) ov.close()
                            else (ov as CrosshairController).close()
                        }
                        overlayControls = null
                        crosshairShown = false
                    } else {
                        createOverlay(crosshairLiteEnabled)
                        crosshairView!!.setBackgroundResource(R.drawable.dr)
                        crosshairShown = true
                    }
                }
            } else {
                // Disabling resets the button to its off icon and the ds background.
                crosshairPanel?.hide(false)
                crosshairView!!.setImageResource(
                    if (crosshairLiteEnabled) R.drawable.fy else R.drawable.kh
                )
                crosshairView!!.setBackgroundResource(R.drawable.ds)
                crosshairEnabled = false
            }
        }
    }

    /**
     * Toggles do-not-disturb: on sets the alarms-only filter and off restores the all filter, and
     * the new state is saved to "controlPanelEnableNoAlerts".
     */
    fun performShortcut() {
        val ctx = context
        @Suppress("DEPRECATION")
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        @Suppress("DEPRECATION")
        val topPkg = am?.getRunningTasks(1)
            ?.takeIf { it.isNotEmpty() }
            ?.first()?.topActivity?.className

        // The top task's activity class is compared with PermissionActivity. If the permission
        // screen is not on top and policy access is missing, the permission screen opens with code
        // 106 and the method returns without toggling.
        if (topPkg != PermissionActivity::class.java.name) {
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            if (!nm.isNotificationPolicyAccessGranted) {
                AppUtils.requestPermission(ctx, 106, PermissionActivity::class.java)
                return
            }
        }

        if (noAlertsEnabled) {
            shortcutView!!.setBackgroundResource(R.drawable.ds)
            noAlertsEnabled = false
            val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
            // The filter changes only when access is granted and the current filter differs from
            // the target.
            if (nm.isNotificationPolicyAccessGranted &&
                nm.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL
            ) {
                nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
            }
        } else {
            shortcutView!!.setBackgroundResource(R.drawable.dr)
            noAlertsEnabled = true
            // When turning on without access, the flag is still set and saved, and the permission
            // screen is opened again.
            val nm = ctx.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (nm.isNotificationPolicyAccessGranted) {
                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
                if (manager.isNotificationPolicyAccessGranted &&
                    manager.currentInterruptionFilter !=
                    NotificationManager.INTERRUPTION_FILTER_ALARMS
                ) {
                    manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS)
                }
            } else {
                AppUtils.requestPermission(ctx, 106, PermissionActivity::class.java)
            }
        }
        // Saved in both branches, including when the filter could not be changed.
        val prefs = appSettings.preferences().panelPrefs()
        prefs.editor
            .putBoolean("controlPanelEnableNoAlerts", noAlertsEnabled)
            .apply()
    }

    /** Toggles the GStats overlay */
    fun openTool() {
        // The first enable builds the overlay, copies the binding views into it, applies prefs and
        // registers its receiver. Disable destroys it, so the next enable repeats all of this.
        if (!gStatsEnabled) {
            toolView!!.setBackgroundResource(R.drawable.dr)
            gStatsEnabled = true
            if (gStatsPanel == null) {
                gStatsPanel = GStatsOverlay()
                val ov = gStatsPanel!!
                ov.context = context

                val binding = GStatsBinding.bind(LayoutInflater.from(context).inflate(R.layout.g9, null, false))

                ov.rootView            = binding.rootView
                ov.extraFrame          = binding.extraFrame
                ov.extraLayout         = binding.extraLayout
                ov.cpuLayout           = binding.cpuLayout
                ov.cpuClockLayout      = binding.cpuClockLayout
                ov.ramLayout           = binding.ramLayout
                ov.frameRateLayout     = binding.frameRateLayout
                ov.swapLayout          = binding.swapLayout
                ov.accelerometerLayout = binding.accelerometerLayout
                ov.gyroscopeLayout     = binding.gyroscopeLayout
                ov.extraText           = binding.extraText
                ov.cpuText             = binding.cpuText
                ov.cpuCoreText         = binding.cpuCoreText
                ov.cpuClockText        = binding.cpuClockText
                ov.cpuClockValue       = binding.cpuClockValue
                ov.ramLabel            = binding.ramLabel
                ov.ramUsageText        = binding.ramUsageText
                ov.swapText            = binding.swapText
                ov.frameRateText       = binding.frameRateText
                ov.cpuFreqText         = binding.cpuFreqText
                ov.accelerometerText   = binding.accelerometerText
                ov.accelerometerX      = binding.accelerometerX
                ov.accelerometerY      = binding.accelerometerY
                ov.accelerometerZ      = binding.accelerometerZ
                ov.gyroscopeText       = binding.gyroscopeText
                ov.gyroscopeX          = binding.gyroscopeX
                ov.gyroscopeY          = binding.gyroscopeY
                ov.gyroscopeZ          = binding.gyroscopeZ

                with(ov.extraFrame!!) {
                    val repo = ov.prefs
                    // Background opacity defaults to 100 and is clamped to 0..255, then placed in
                    // the top byte while the RGB is kept. For example, 128 over 0xFF202020 gives
                    // 0x80202020. Non-colour backgrounds are left as they are.
                    val rawAlpha = repo.prefs.getInt("panelGStatsBackgroundOpacity", 100)
                    val safeAlpha = when {
                        rawAlpha < 0   -> 0
                        rawAlpha > 255 -> 255
                        else           -> rawAlpha
                    }
                    val currentBg = background as? ColorDrawable
                    if (currentBg != null) {
                        val alphaColor = safeAlpha shl 24 or (currentBg.color and 0xFFFFFF)
                        background = ColorDrawable(alphaColor)
                    }
                }
                // Text opacity is a float that defaults to 1.0 and applies to the whole extra
                // layout.
                ov.extraLayout!!.alpha = ov.prefs.prefs.getFloat("panelGStatsTextOpacity", 1.0f)

                // showOverlay(false) runs first, then each metric's visibility is updated from
                // prefs.
                ov.showOverlay(false)
                ov.updateCpuVisibility()
                ov.updateCpuClockVisibility()
                ov.updateRamVisibility()
                ov.updateSwapVisibility()
                ov.updateFrameRateVisibility()

                // Assigned before updateSensorVisibility runs, so the manager is in place for that
                // call.
                ov.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                ov.updateSensorVisibility()

                // The overlay's refreshTask receives these eleven GStats actions. It is registered
                // through ReceiverRegistrar when ConnectionTypeResolver.requiresReceiverFlags is
                // true, and directly otherwise.
                val receiverFilter = IntentFilter().apply {
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_VERTICAL_DIRECTION")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_HORIZONTAL_DIRECTION")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_BACKGROUND_OPACITY")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_TEXT_OPACITY")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS")
                    addAction("com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS")
                }
                if (ConnectionTypeResolver.requiresReceiverFlags()) {
                    ReceiverRegistrar.register(
                        context,
                        ov.refreshTask,
                        receiverFilter
                    )
                } else {
                    context.registerReceiver(ov.refreshTask, receiverFilter)
                }
            }
        } else {
            gStatsPanel?.destroy()
            gStatsPanel = null
            toolView!!.setBackgroundResource(R.drawable.ds)
            gStatsEnabled = false
        }
    }

    /** Toggles the on‑screen meter overlays */
    fun performAction() {
        // Disabling removes the view and clears all meter state, so the next enable rebuilds from
        // prefs.
        if (!meterEnabled) {
            // The panel object is reused if present; only its view state is rebuilt.
            if (meterOverlay == null) {
                meterOverlay = MeterInfoPanel(context)
            }
            // meterEnabled is still false at this point, so this call passes false.
            meterOverlay!!.createView(meterEnabled)
            meterOverlay!!.also { mv ->
                // createView reads the saved x and y itself, the default y being the screen top
                // offset.
                if (!mv.canAttach) {
                    if (mv.rootView == null) mv.rootView = mv.createView(true)
                }
            }
            meterEnabled = true
        } else {
            // The root view is removed through the holder for the overlay's own context before the
            // references are cleared.
            meterOverlay?.also { mo ->
                ComponentHolder.getInstance(mo.context)
                    .removeViewSafely(mo.rootView)
                mo.canAttach   = false
                mo.rootView    = null
            }
            meterOverlay = null
            meterEnabled = false
        }
        actionView!!.setBackgroundResource(
            if (meterEnabled) R.drawable.dr else R.drawable.ds
        )
    }

    /**
     * Toggles the DNS service behind three gates in order: subscription or an unlocked reward,
     * then VPN consent, then the service state. A failed gate opens a screen and returns without
     * toggling.
     */
    fun openSettings() {
        var canRun: Boolean
        val sr = appSettings

        canRun = sr.billing().isSubscribed()

        // With no subscription and no unlocked rewards, the reward screen opens for the net
        // optimizer feature, a toast explains why, and the panel collapses.
        if (!canRun && sr.rewards().getUnlockedRewards()!!.isEmpty()) {
            val intent = Intent(context, RewardActivity::class.java)
            intent.putExtra("featureName", RewardType.GAMEMODE_NET_OPTIMIZER)
            // FLAG_ACTIVITY_NEW_TASK is required because this context can start activities from
            // outside an activity.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            context.startActivity(intent)
            Toast.makeText(
                context,
                "Subscription or Reward is not active",
                Toast.LENGTH_SHORT
            ).show()
            hide()
            return
        }

        // A non-null result from VpnService.prepare means the user has not yet granted VPN
        // consent, so the permission screen opens with code 108.
        if (VpnService.prepare(context) != null) {
            val intent = Intent(context, OverlayPermissionActivity::class.java).apply {
                putExtra("requestCode", 108)
                putExtra("fromPanel", true)
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
            }
            context.startActivity(intent)
            return
        }

        // A running service or the DNSService.isActive flag counts as on, and the stop request
        // goes out as a broadcast limited to this package.
        if (MediaUtils.isServiceRunning(context, DNSService::class.java) || DNSService.isActive) {
            Intent("stopDNSService").apply {
                setPackage(context.packageName)
                context.sendBroadcast(this)
            }
        } else {
            // The selected server is stored as JSON. A missing pref gives a null server, which is
            // passed on as null.
            val jsonSelected = sr.preferences().serverPrefs().prefs
                .getString("selectedDNSServer", null)
            val selectedServer = jsonSelected?.let { json ->
                Gson().fromJson(json, TypeToken.get(Server::class.java))
            }
            AppUtils.sendElneLorStatus(context, selectedServer)
        }
    }

    /** Show/hide the entire overlay plus sub‑overlays */
    @Suppress("SameParameterValue")
    fun setPanelVisibility(visibility: Int) {
        // GONE also collapses the panel through hide. VISIBLE and INVISIBLE do not change the
        // panel; they only set the sub-overlays below.
        if (visibility == View.GONE) hide()

        crosshairPanel?.also { cs ->
            cs.getCrosshairView().visibility = visibility
            // Both controller kinds expose controlsRoot; any other type is left unchanged.
            when (val ov = cs.overlayControls) {
                is CrosshairController     -> ov.controlsRoot?.visibility = visibility
                is LiteCrosshairController -> ov.controlsRoot?.visibility = visibility
            }
        }

        meterOverlay?.also { it.rootView?.visibility = visibility }
        gStatsPanel?.also    { it.rootView?.visibility = visibility }
        soundVizOverlay?.also    { (it.frame as FrameLayout?)?.visibility = visibility }

        // True only for VISIBLE, so INVISIBLE and GONE both record false.
        OverlayState.visible = visibility == View.VISIBLE
    }

    /** Toggle rotation lock feature */
    fun openMenu() {
        // Force mode pins the orientation through the window params. Otherwise it turns off
        // accelerometer rotation and sets user_rotation, which needs WRITE_SETTINGS; without that
        // permission the permission screen opens with code 105 and the lock stays off.
        val ctx = context
        if (!rotationLockOn) {
            if (rotationForceMode) {
                if (rotationLocker == null) rotationLocker = GameModeHelper(ctx, 1)
                val orientationNow = (rotationLocker!!.first as Context).resources.configuration.orientation
                // Uses the ActivityInfo orientation values: 0 is landscape and 1 is portrait, so
                // the current orientation is held.
                val lockOrientation = if (orientationNow == Configuration.ORIENTATION_LANDSCAPE) 0 else 1

                // These params replace layoutParams and are applied to the panel window through
                // addPanelWindow.
                layoutParams = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (ConnectionTypeResolver.supportsApplicationOverlay()) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_PHONE,
                    android.R.attr.dialogTheme,
                    PixelFormat.TRANSLUCENT
                ).apply {
                    gravity = Gravity.START or Gravity.TOP
                    x = 0
                    y = ScreenUtils.topOffset(ctx)
                    screenOrientation = lockOrientation
                }

                addPanelWindow(layoutParams!!)
                menuView!!.setBackgroundResource(R.drawable.dr)
                rotationLockOn = true

            } else {
                if (Settings.System.canWrite(ctx)) {
                    if (rotationLocker == null) rotationLocker = GameModeHelper(ctx, 1)
                    menuView!!.setBackgroundResource(R.drawable.dr)
                    val lockContext = rotationLocker!!.first as Context
                    val orientationNow = lockContext.resources.configuration.orientation
                    Settings.System.putInt(lockContext.contentResolver, "accelerometer_rotation", 0)
                    if (orientationNow == Configuration.ORIENTATION_LANDSCAPE) {
                        // user_rotation 1 is a 90 degree rotation, used for landscape; 0 keeps the
                        // natural orientation.
                        Settings.System.putInt(lockContext.contentResolver, "user_rotation", 1)
                    } else {
                        Settings.System.putInt(lockContext.contentResolver, "user_rotation", 0)
                    }
                    rotationLockOn = true

                } else {
                    Intent(ctx, PermissionActivity::class.java).apply {
                        putExtra("requestCode", 105)
                        putExtra("fromPanel", true)
                        addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        )
                    }.also { ctx.startActivity(it) }
                    rotationLocker = null
                }
            }
        } else {
            if (rotationForceMode) {
                // Unlocking in force mode rebuilds the params without screenOrientation, so the
                // window no longer requests one. The catch branch sets the same fields one by one.
                layoutParams = try {
                    WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        if (ConnectionTypeResolver.supportsApplicationOverlay()) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        else WindowManager.LayoutParams.TYPE_PHONE,
                        android.R.attr.dialogTheme,
                        PixelFormat.TRANSLUCENT
                    ).apply {
                        gravity = Gravity.START or Gravity.TOP
                        x = 0
                        y = ScreenUtils.topOffset(ctx)
                    }
                } catch (ex: WindowManager.BadTokenException) {
                    WindowManager.LayoutParams().apply {
                        width = WindowManager.LayoutParams.WRAP_CONTENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                        type = if (ConnectionTypeResolver.supportsApplicationOverlay()) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        else WindowManager.LayoutParams.TYPE_PHONE
                        flags = android.R.attr.dialogTheme
                        gravity = Gravity.START or Gravity.TOP
                        x = 0
                        y = ScreenUtils.topOffset(ctx)
                    }
                }
                addPanelWindow(layoutParams!!)
            } else {
                // In settings mode, auto-rotate is restored only while write permission is still
                // held. Either way, the button and flag are turned off below.
                if (Settings.System.canWrite(ctx)) {
                    rotationLocker?.let {
                        it.restoreAutoRotate()
                        rotationLocker = null
                    }
                }
            }
            menuView!!.setBackgroundResource(R.drawable.ds)
            rotationLockOn = false
        }
    }

    /**
     * The reduce-lag button: with it on, the panel shows and hides at once instead of sliding.
     * The choice is saved where the panel settings screen keeps it.
     */
    fun toggleReduceLag() {
        // Takes effect on the next hide or show2 call, since both check this flag before anything
        // else.
        reduceLagEnabled = !reduceLagEnabled
        lagButton!!.setBackgroundResource(if (reduceLagEnabled) R.drawable.dr else R.drawable.ds)
        appSettings.preferences().panelPrefs().editor.putBoolean("enablePanelReduceLag", reduceLagEnabled).apply()
    }

    /** The overflow button: a menu that opens the panel's settings screen or the app. */
    fun openOverflowMenu() {
        // Wrapped in R.style.AppTheme, so the popup takes its style from that theme rather than
        // from the plain context.
        val menu = PopupMenu(ContextThemeWrapper(context, R.style.AppTheme), overflowButton!!)
        menu.menu.add(0, 1, 0, R.string.panel_menu_settings)
        menu.menu.add(0, 2, 1, R.string.panel_menu_open_app)
        menu.setOnMenuItemClickListener { item ->
            val screen = if (item.itemId == 1) PanelSettingsActivity::class.java else MainActivity::class.java
            context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            hide()
            true
        }
        menu.show()
    }

    /**
     * Re-lays out the two existing windows rather than adding new ones: windowRoot takes the given
     * params, and panelContainer moves to the top-left at x 0 and the screen top offset.
     */
    fun addPanelWindow(layoutParams: WindowManager.LayoutParams) {
        val holder = ComponentHolder.getInstance(context)
        holder.updateViewLayout2(windowRoot, layoutParams)
        val controller = holder
        val overlayParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (ConnectionTypeResolver.supportsApplicationOverlay()) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_PHONE,
            16844552,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = ScreenUtils.topOffset(context)
        }
        controller.updateViewLayout2(panelContainer, overlayParams)
    }
}

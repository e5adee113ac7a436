/*
 * Builds and drives the floating screencast control window that ScreencastService shows. attach()
 * must run first: it places the window at the position saved under panelScreencast_x and
 * panelScreencast_y, inflates the layout, and routes the four buttons to one ClickRouter. It also
 * installs DragTouchListener mode 0, which keeps those keys updated, announces status code 3, and
 * listens for overlay hide and show broadcasts. showPaused() and reset() then switch the controls
 * between two looks that share one lazily made DelayedTask.
 */
package app.broadcast

import app.ads.LayoutUtils
import app.dialog.TaskDispatcher
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.ClickRouter
import com.melbeto.gamemode.R
import app.player.ObjectWrapper
import app.prefs.ScreencastPrefs
import app.prefs.SettingsPrefs
import app.audio.DelayedTask
import unnamed.ComponentHolder
import compat.ConnectionTypeResolver
import screen.ScreenUtils
import broadcast.BroadcastUtils
import z.service.screencast.ScreencastService

/**
 * Floating screencast control panel. Every lateinit view and layoutParams is set only in attach(),
 * so calling showPaused() or reset() before attach() throws UninitializedPropertyAccessException.
 * listener (ObjectWrapper kind 6) holds the service; it and containerView are cleared when the
 * service tears the panel down.
 */
class ScreencastPanel(
    val service: ScreencastService,
    var listener: ObjectWrapper?,
) {
    lateinit var rootLayout: LinearLayout
    var containerView: ConstraintLayout? = null
    lateinit var layoutParams: WindowManager.LayoutParams
    lateinit var imgRecIcon: ImageView
    var animator: ObjectAnimator? = null
    /**
     * When true, showPaused() uses a fixed red tint instead of the pulsing animation.
     */
    var reduceLag: Boolean = false
    lateinit var statusText: TextView
    lateinit var timerText: TextView
    lateinit var labelText: TextView
    lateinit var pauseButton: ImageView
    lateinit var screenshotButton: ImageView
    lateinit var stopButton: ImageView
    lateinit var closeButton: ImageView
    var imgRecEnabled: Boolean = false
    /**
     * Starts at 2; showPaused() sets 4 and reset() sets 7.
     */
    var state: Int = 2
    var timer: DelayedTask? = null
    val prefsHolder: SettingsPrefs = SettingsPrefs()
    val screencastPrefs: ScreencastPrefs = ScreencastPrefs()
    /**
     * Registered for the overlay hide and show actions at the end of attach().
     */
    val receiver: BroadcastDispatchReceiver = BroadcastDispatchReceiver(this, 3)

    fun attach() {
        // Both coordinates default to 0 when no position has been saved yet.
        layoutParams = ConnectionTypeResolver.makePosition(
            screencastPrefs.a.getInt("panelScreencast_x", 0),
            screencastPrefs.a.getInt("panelScreencast_y", 0)
        )
        // Inflated with no parent, so the window gets its size and placement from layoutParams,
        // not from a container.
        val root = LayoutInflater.from(service).inflate(R.layout.gm, null, false)
        val containerView = root as ConstraintLayout
        this.containerView = containerView
        screenshotButton = root.findViewById<ImageView>(R.id.screenshotButton)!!
        imgRecIcon = root.findViewById<ImageView>(R.id.imgRecIcon)!!
        timerText = root.findViewById<TextView>(R.id.timerText)!!
        statusText = root.findViewById<TextView>(R.id.statusText)!!
        pauseButton = root.findViewById<ImageView>(R.id.pauseButton)!!
        labelText = root.findViewById<TextView>(R.id.labelText)!!
        stopButton = root.findViewById<ImageView>(R.id.stopButton)!!
        rootLayout = root.findViewById<LinearLayout>(R.id.snapshotLayout)!!
        closeButton = root.findViewById<ImageView>(R.id.closeButton)!!
        imgRecEnabled =
            screencastPrefs.a.getBoolean("panelScreencastEnableImgRec", true)
        reduceLag =
            prefsHolder.prefs.getBoolean("enablePanelReduceLag", true)
        // Stop stays disabled until showPaused() enables it, and reset() disables it again.
        stopButton.isEnabled = false
        // One router handles all four buttons, so it must tell them apart by the view it receives.
        val clickListener = ClickRouter(this, 5)
        screenshotButton.setOnClickListener(clickListener)
        pauseButton.setOnClickListener(clickListener)
        stopButton.setOnClickListener(clickListener)
        closeButton.setOnClickListener(clickListener)
        // 0 is View.VISIBLE and 8 is View.GONE. The snapshot row below needs both its preference
        // and DrawableUtils.isScreenshotSupported().
        imgRecIcon.visibility = if (this.imgRecEnabled) 0 else 8
        val rootLayout = rootLayout
        val snapshotEnabled =
            screencastPrefs.a.getBoolean("panelScreencastEnableSnapshot", true)
        rootLayout.visibility = if (snapshotEnabled && DrawableUtils.isScreenshotSupported()) 0 else 8
        // The container, not a child view, takes the drag, so a touch that no button claims moves
        // the whole panel.
        containerView.setOnTouchListener(DragTouchListener(this, 0))
        if (ConnectionTypeResolver.hasExtendedControls()) {
            LayoutUtils.applyPanelStyle(containerView)
        }
        // The window is added only after every view and listener above is wired.
        ComponentHolder.getInstance(service).addViewSafely(service, containerView, layoutParams)
        val broadcastIntent = Intent("actionScreencastStatus")
        broadcastIntent.putExtra("stopScreencastStatusCode", 3)
        BroadcastUtils.sendBroadcast(service, broadcastIntent)
        val filter = IntentFilter().apply {
            addAction("actionHideOverlay")
            addAction("actionShowOverlay")
        }
        ScreenUtils.registerReceiver(service, receiver, filter)
    }

    /**
     * Creates the DelayedTask once. showPaused() and reset() both go through here, so they always
     * act on the same timer.
     */
    fun timer(): DelayedTask {
        if (timer == null) {
            timer = DelayedTask(TaskDispatcher(this, 19))
        }
        return timer!!
    }

    /**
     * Starts the timer, enables stop, and colours the recording icon, either with a fixed tint or
     * with an endless animation.
     */
    fun showPaused() {
        timer().start()
        state = 4
        pauseButton.setImageResource(R.drawable.m6)
        statusText.setText(R.string.mi)
        labelText.setTextColor(service.getColor(R.color.xy))
        stopButton.setColorFilter(service.getColor(R.color.xy))
        stopButton.isEnabled = true
        // Without image recording, or with reduceLag set, a fixed SRC_IN tint takes the place of
        // the animator.
        if (!imgRecEnabled || reduceLag) {
            imgRecIcon.setColorFilter(
                Color.parseColor("#f8375A"),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            animator = ObjectAnimator.ofObject(
                imgRecIcon,
                "colorFilter",
                ArgbEvaluator(),
                Color.parseColor("#AAAAAA"),
                Color.parseColor("#f8375A")
            ).apply {
                // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so each 1000 ms leg fades grey to
                // red and back, one full pulse every 2 s.
                duration = 1000L
                repeatCount = -1
                repeatMode = 2
            }
            animator?.start()
        }
    }

    fun reset() {
        val timer = timer()
        // Removing the pending tick and clearing running stops the timer, and the same instance
        // can be restarted later by showPaused().
        timer.getHandler().removeCallbacks(timer.tickTask)
        timer.running = false
        state = 7
        pauseButton.setImageResource(R.drawable.mf)
        statusText.setText(R.string.p6)
        timerText.setText("00:00")
        // Cancelled only when running, so an animator from an earlier run is left alone once it
        // has stopped. The grey filter below then replaces its last colour.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        imgRecIcon.setColorFilter(Color.parseColor("#AAAAAA"))
        labelText.setTextColor(service.getColor(R.color.dx))
        stopButton.setColorFilter(service.getColor(R.color.dx))
        stopButton.isEnabled = false
    }
}

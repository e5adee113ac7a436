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
import app.notification.EventBuilder
import app.player.ObjectWrapper
import app.prefs.SettingsPrefs
import app.audio.DelayedTask
import li.OverlayController
import tf.ConnectionTypeResolver
import tf.ScreenUtils
import u9.BroadcastUtils
import z.service.screencast.ScreencastService

/**
 * Floating screencast control panel. Every lateinit view and layoutParams is set only in show(),
 * so calling showPaused() or reset() before show() throws UninitializedPropertyAccessException.
 */
class ScreencastPanel(
    val service: ScreencastService,
    val settings: ObjectWrapper,
) {
    lateinit var rootLayout: LinearLayout
    lateinit var containerView: ConstraintLayout
    lateinit var layoutParams: WindowManager.LayoutParams
    lateinit var imgRecIcon: ImageView
    var pulseAnimator: ObjectAnimator? = null
    var reduceLag: Boolean = false
    lateinit var statusText: TextView
    lateinit var timerText: TextView
    lateinit var labelText: TextView
    lateinit var toggleButton: ImageView
    lateinit var pauseButton: ImageView
    lateinit var stopButton: ImageView
    lateinit var settingsButton: ImageView
    var imgRecEnabled: Boolean = false
    /**
     * Starts at 2. showPaused() sets it to 4 and reset() sets it to 7.
     */
    var state: Int = 2
    var timer: DelayedTask? = null
    val prefsHolder: SettingsPrefs = SettingsPrefs()
    val statusReceiver: BroadcastDispatchReceiver = BroadcastDispatchReceiver(this, 3)

    fun show() {
        // Restores the last dragged position, or (0, 0) if none has been saved. DragTouchListener
        // mode 0 writes the same keys.
        layoutParams = ConnectionTypeResolver.createLayoutParams(
            (prefsHolder.getScreencastPrefs().a as SharedPreferences).getInt("panelScreencast_x", 0),
            (prefsHolder.getScreencastPrefs().a as SharedPreferences).getInt("panelScreencast_y", 0)
        )
        val binding = EventBuilder.bind(
            LayoutInflater.from(service).inflate(R.layout.gm, null, false)
        )
        this.containerView = binding.root as ConstraintLayout
        pauseButton = binding.pauseButton as ImageView
        imgRecIcon = binding.imgRecIcon as ImageView
        timerText = binding.timerText as TextView
        statusText = binding.statusText as TextView
        toggleButton = binding.toggleButton as ImageView
        labelText = binding.labelText as TextView
        stopButton = binding.stopButton as ImageView
        rootLayout = binding.snapshotLayout as LinearLayout
        settingsButton = binding.settingsButton as ImageView
        imgRecEnabled =
            (prefsHolder.getScreencastPrefs().a as SharedPreferences).getBoolean("panelScreencastEnableImgRec", true)
        reduceLag =
            (prefsHolder.sharedPreferences as SharedPreferences).getBoolean("enablePanelReduceLag", true)
        // Stop stays disabled until showPaused() enables it, and reset() disables it again.
        stopButton.isEnabled = false
        // One ClickRouter instance handles all four buttons.
        val clickListener = ClickRouter(this, 5)
        pauseButton.setOnClickListener(clickListener)
        toggleButton.setOnClickListener(clickListener)
        stopButton.setOnClickListener(clickListener)
        settingsButton.setOnClickListener(clickListener)
        // 0 is View.VISIBLE and 8 is View.GONE. The snapshot row below needs both its preference
        // and DrawableUtils.isSnapshotAvailable().
        imgRecIcon.visibility = if (this.imgRecEnabled) 0 else 8
        val rootLayout = rootLayout
        val snapshotEnabled =
            (prefsHolder.getScreencastPrefs().a as SharedPreferences).getBoolean("panelScreencastEnableSnapshot", true)
        rootLayout.visibility = if (snapshotEnabled && DrawableUtils.isSnapshotAvailable()) 0 else 8
        containerView.setOnTouchListener(DragTouchListener(this, 0))
        if (ConnectionTypeResolver.supportsPanelStyle()) {
            LayoutUtils.applyPanelStyle(containerView)
        }
        // The view is attached with the restored params. The drag listener later mutates this same
        // params object and re-applies it.
        OverlayController.with(service).add(containerView, layoutParams)
        // Status code 3 is broadcast once the panel is attached.
        val broadcastIntent = Intent("actionScreencastStatus")
        broadcastIntent.putExtra("stopScreencastStatusCode", 3)
        BroadcastUtils.send(service, broadcastIntent)
        val filter = IntentFilter().apply {
            addAction("actionHideOverlay")
            addAction("actionShowOverlay")
        }
        ScreenUtils.registerReceiver(service, statusReceiver, filter)
    }

    /**
     * Created lazily and then reused, so showPaused() and reset() act on the same task.
     */
    fun obtainTimer(): DelayedTask {
        if (timer == null) {
            timer = DelayedTask(TaskDispatcher(this, 19))
        }
        return timer!!
    }

    fun showPaused() {
        obtainTimer().start()
        state = 4
        toggleButton.setImageResource(R.drawable.m6)
        statusText.setText(R.string.mi)
        labelText.setTextColor(service.getColor(R.color.xy))
        stopButton.setColorFilter(service.getColor(R.color.xy))
        stopButton.isEnabled = true
        // A static red tint replaces the pulse when the record icon is disabled or reduceLag is
        // set. With both preference defaults, this branch is the one taken.
        if (!imgRecEnabled || reduceLag) {
            imgRecIcon.setColorFilter(
                Color.parseColor("#f8375A"),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            pulseAnimator = ObjectAnimator.ofObject(
                imgRecIcon,
                "colorFilter",
                ArgbEvaluator(),
                Color.parseColor("#AAAAAA"),
                Color.parseColor("#f8375A")
            ).apply {
                duration = 1000L
                // -1 is ValueAnimator.INFINITE and 2 is REVERSE. The tint swings between the two
                // colours, one second each way, until reset() cancels it.
                repeatCount = -1
                repeatMode = 2
            }
            pulseAnimator?.start()
        }
    }

    fun reset() {
        val timer = obtainTimer()
        // Stops the timer by removing its pending tick. running is cleared by hand.
        timer.handler().removeCallbacks(timer.tickRunnable)
        timer.running = false
        state = 7
        toggleButton.setImageResource(R.drawable.mf)
        statusText.setText(R.string.p6)
        timerText.setText("00:00")
        // Cancelled only while running. The grey filter below then overwrites whatever tint the
        // pulse or the static branch left.
        if (pulseAnimator?.isRunning == true) {
            pulseAnimator?.cancel()
        }
        imgRecIcon.setColorFilter(Color.parseColor("#AAAAAA"))
        labelText.setTextColor(service.getColor(R.color.dx))
        stopButton.setColorFilter(service.getColor(R.color.dx))
        stopButton.isEnabled = false
    }
}

/*
 * Shows a floating status card for the game engine in its own window, animates it while activation
 * runs and reports status changes. show() inflates and binds the views, attaches the window
 * through ComponentHolder, marks the engine busy and starts a grow-shrink animation. Its
 * listeners, ViewSizeUpdater and RepeatingAnimatorListener, resize rootView and report SUCCESS if
 * the engine is still busy. setStatus updates the views, the DelegatingHolder listener and a
 * package-scoped broadcast, and hide() removes the window only once engineBusy is false. Views are
 * bound only inside show(), so every call that touches views needs show() first.
 */
package app.overlay

import unnamed.ComponentHolder
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import app.main.DelegatingHolder
import broadcast.BroadcastUtils
import com.melbeto.gamemode.R
import compat.ConnectionTypeResolver
import screen.ScreenUtils
import z.service.OverlayService
import z.ui.TypeWriterTextView
import z.ui.VerticalRollingTextView

class GameEngineOverlay(
    private val service: OverlayService,
    private val statusListener: DelegatingHolder,
    private val backgroundColor: Int,
) {
    companion object {
        /**
         * Shared by all instances: INITIALIZE sets it, SUCCESS and FAILED clear it, and hide() and
         * RepeatingAnimatorListener branch on it.
         */
        var engineBusy: Boolean = false
    }

    /**
     * Chooses between "Restarting..." and "Activating..." when INITIALIZE is shown.
     */
    private var restarting: Boolean = false
    var container: ConstraintLayout? = null
    private var windowRoot: FrameLayout? = null
    private var statusText: TypeWriterTextView? = null
    private var iconView: ImageView? = null
    /**
     * Public so ViewSizeUpdater and RepeatingAnimatorListener can resize it; it is null before
     * show() and after hide().
     */
    var rootView: View? = null
    private var rollingText: VerticalRollingTextView? = null

    fun show(restarting: Boolean) {
        this.restarting = restarting
        val context = service
        (LayoutInflater.from(context).inflate(R.layout.g8, null, false)
            ?: throw NullPointerException("rootView")).let { inflated ->
            windowRoot = inflated as FrameLayout
            // The second layout is the card itself, and its children are bound by ID through the
            // local require helper.
            LayoutInflater.from(context).inflate(R.layout.g0, null, false).let { binding ->
                // A missing child view aborts with the resource name of its ID.
                fun <T : View> require(id: Int): T = ViewBindings.findChildViewById<T>(binding, id)
                    ?: throw NullPointerException("Missing required view with ID: " + binding.resources.getResourceName(id))
                container = binding as ConstraintLayout
                rootView = require<View>(R.id.engine_expand)
                statusText = require<TypeWriterTextView>(R.id.engine_status)
                iconView = require<ImageView>(R.id.engine_icon)
                rollingText = require<VerticalRollingTextView>(R.id.engine_message)
            }
            // SUCCESS and FAILED later replace this color with drawable backgrounds.
            rootView!!.setBackgroundColor(backgroundColor)
            val layoutParams: ViewGroup.MarginLayoutParams =
                FrameLayout.LayoutParams(-2, -2).apply {
                    // A left margin of 35 and the top offset from ScreenUtils place the card
                    // inside windowRoot.
                    setMargins(35, ScreenUtils.topOffset(context), 0, 0)
                }
            container!!.layoutParams = layoutParams
            // The card goes into windowRoot, and windowRoot is added as an overlay window through
            // ComponentHolder with the params built here.
            if (!container!!.isAttachedToWindow) {
                val root = windowRoot!!
                root.addView(container)
                val controller = ComponentHolder.getInstance(context)
                val overlayRoot = windowRoot
                @Suppress("DEPRECATION")
                val params = WindowManager.LayoutParams(
                    -2,
                    -2,
                    if (ConnectionTypeResolver.isAtLeastOreo()) {
                        2038
                    } else {
                        WindowManager.LayoutParams.TYPE_PHONE
                    },
                    16844600,
                    -3,
                ).apply {
                    y = 0
                    x = 0
                    gravity = 8388659
                }
                controller.addViewSafely(context, overlayRoot, params)
            }
            iconView!!.imageTintList = ColorStateList.valueOf(context.getColor(R.color.ar))
            // INITIALIZE must come after binding because it writes to statusText, and it sets
            // engineBusy before the animation starts.
            setStatus(EngineStatus.INITIALIZE)
            val firstValues = IntArray(2)
            var collapseWidth = firstValues
            firstValues[0] = 0
            val secondValues = IntArray(2)
            var expandWidth = secondValues
            // For an icon width of 100 the peak is 65: collapseWidth holds [0, 65] for expandAnim
            // and expandWidth holds [65, 0] for collapseAnim, one second each. The peak is also
            // the final size that RepeatingAnimatorListener applies.
            secondValues[0] = iconView!!.layoutParams.width - 35
            collapseWidth[1] = expandWidth[0]
            expandWidth[1] = 0
            val expandAnim = ValueAnimator.ofInt(*collapseWidth).apply { duration = 1000L }
            val collapseAnim = ValueAnimator.ofInt(*expandWidth).apply { duration = 1000L }
            val set = AnimatorSet()
            expandAnim.addUpdateListener(ViewSizeUpdater(this, 0))
            collapseAnim.addUpdateListener(ViewSizeUpdater(this, 1))
            set.playSequentially(expandAnim, collapseAnim)
            // The listener restarts the whole set each time it ends, so the sequence plays three
            // times in total before settling.
            set.addListener(RepeatingAnimatorListener(set, this, expandWidth[0]))
            set.start()
        }
    }

    fun hide() {
        if (container == null) {
            return
        }
        // Any IllegalArgumentException in this block is swallowed, leaving state as it was at that
        // point.
        try {
            // While the engine is busy, the window stays and the run is reported as FAILED
            // instead, which also clears engineBusy; a second hide() then removes it.
            if (!engineBusy) {
                if (container!!.isAttachedToWindow) {
                    windowRoot!!.removeView(container)
                    ComponentHolder.getInstance(service).removeViewSafely(windowRoot)
                    // Once the references are dropped, setMessage becomes a no-op, and show() must
                    // run again before any status that touches views.
                    windowRoot = null
                    statusText = null
                    rootView = null
                    iconView = null
                    rollingText = null
                    container = null
                }
                // STOPPED touches no views, so it still runs after the references are cleared; it
                // is also sent when the card was not attached.
                setStatus(EngineStatus.STOPPED)
                return
            }
            setStatus(EngineStatus.FAILED)
        } catch (_: IllegalArgumentException) {
        }
    }

    /**
     * INITIALIZE, SUCCESS and FAILED need bound views; STARTED and STOPPED only notify, and
     * STOPPED skips the DelegatingHolder listener.
     */
    fun setStatus(status: EngineStatus) {
        val listener = statusListener
        when (status) {
            EngineStatus.INITIALIZE -> {
                val initializing = EngineStatus.INITIALIZE
                val initListener = statusListener
                initListener.onOverlayStateChanged(initializing)
                broadcastStatus(initializing)
                statusText!!.setWriterText(if (restarting) "Restarting..." else "Activating...")
                engineBusy = true
            }

            EngineStatus.SUCCESS -> {
                statusText!!.setWriterText("Game Engine ON")
                iconView!!.setImageResource(R.drawable.qy)
                rootView!!.setBackgroundResource(R.drawable.du)
                val rolling = rollingText!!
                // Cancels the pending roll step so the message stops changing once a result is
                // shown.
                rolling.rollHandler?.removeCallbacks(rolling.rollRunnable)
                engineBusy = false
                val success = EngineStatus.SUCCESS
                listener.onOverlayStateChanged(success)
                broadcastStatus(success)
            }

            EngineStatus.FAILED -> {
                statusText!!.setWriterText("Game Engine Failed")
                iconView!!.setImageResource(R.drawable.qv)
                rootView!!.setBackgroundResource(R.drawable.dt)
                val rolling = rollingText!!
                rolling.rollHandler?.removeCallbacks(rolling.rollRunnable)
                engineBusy = false
                val failed = EngineStatus.FAILED
                listener.onOverlayStateChanged(failed)
                broadcastStatus(failed)
            }

            EngineStatus.STARTED -> {
                val started = EngineStatus.STARTED
                listener.onOverlayStateChanged(started)
                broadcastStatus(started)
            }

            EngineStatus.STOPPED -> {
                val stopped = EngineStatus.STOPPED
                broadcastStatus(stopped)
            }
        }
    }

    /**
     * Does nothing when no view is bound.
     */
    fun setMessage(str: String) {
        rollingText?.rollText(str)
    }

    /**
     * Sends the enum as a Serializable extra, and setPackage limits delivery to receivers in this
     * app's own package.
     */
    fun broadcastStatus(status: EngineStatus) {
        Intent("actionGameEngineStatus").apply {
            putExtra("gamingEngineStatus", status)
            setPackage(service.packageName)
            service.sendBroadcast(this)
        }
    }
}

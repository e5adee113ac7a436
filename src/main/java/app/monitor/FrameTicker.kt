/*
 * Counts display frames for a ControlPanel and, about once a second, turns the count into a frame
 * rate shown in up to three text views. The frame counter is kept in the panel's hideStartTime
 * field and the start of the current window in its lastTouchTime field, so both fields are shared
 * state with the panel. After every kind 0 frame the callback posts itself again.
 */
package app.monitor

import android.os.SystemClock
import android.view.Choreographer
import java.util.Locale

/**
 * With kind 0, this counts frames for a ControlPanel.
 */
class FrameTicker(val target: Any, val kind: Int) : Choreographer.FrameCallback {

    override fun doFrame(frameTimeNanos: Long) {
        when (kind) {
            0 -> { // ControlPanel fps tick
            val ov = target as ControlPanel
            ov.hideStartTime++
            val now = SystemClock.elapsedRealtime()
            // A zero start time means no window is open yet, so the first frame opens one at the
            // current time.
            if (ov.lastTouchTime == 0L) ov.lastTouchTime = now
            var d = now - ov.lastTouchTime
            if (d >= 1000L) {
                // Frames divided by elapsed seconds: 61 frames over 1016 ms gives 61 / 1.016,
                // about 60.04.
                val fps = ov.hideStartTime / (d / 1000f)
                if (ov.labelRight != null) ov.labelRight!!.text = String.format("%.2f", fps)
                if (ov.meterOverlay != null) {
                    val root = ov.meterOverlay!!.rootView
                    if (root != null && ov.meterOverlay!!.canAttach) {
                        val f2 = String.format("%.0f", fps)
                        if (ov.meterOverlay!!.fpsView != null) ov.meterOverlay!!.fpsView!!.text = f2
                    }
                }
                if (ov.gStatsPanel != null && ov.gStatsPanel!!.rootView != null && ov.gStatsPanel!!.rootView!!.isAttachedToWindow && ov.gStatsPanel!!.cpuFreqText != null) {
                    ov.gStatsPanel!!.cpuFreqText!!.text = String.format(Locale.ROOT, "%.2f", fps)
                }
                // Resetting the count and moving the window start begins the next one-second
                // window.
                ov.hideStartTime = 0L
                ov.lastTouchTime = now
            }
            Choreographer.getInstance().postFrameCallback(this)
            return
        }
        }
     }
}

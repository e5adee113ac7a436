package app.crosshair

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import unnamed.ComponentHolder
import app.prefs.CrosshairPrefs
import app.ui.legacy.DelegatingHandler
import z.ui.indicatorSeekbar.IndicatorSeekBar

/**
 * The crosshair settings window (style and position panels) shared by the full and the lite
 * variant. [callback] moves the crosshair and closes the window; its target is the
 * CrosshairOverlayManager.
 */
open class CrosshairControls(
    val context: Context,
    val screenWidth: Int,
    val callback: DelegatingHandler?,
) {
    val preferences = CrosshairPrefs()

    var controlsRoot: View? = null
    var controlsParams: WindowManager.LayoutParams? = null

    /** The style panel. */
    var panelSlot: View? = null

    /** The position panel. */
    var primaryPanel: View? = null

    /** The panel shown now: panelSlot or primaryPanel. */
    var secondaryPanel: View? = null

    var sizeSeekBar: IndicatorSeekBar? = null
    var opacitySeekBar: IndicatorSeekBar? = null
    var positionLabel: TextView? = null
    var stepLabel: TextView? = null

    /** The D-pad step in px. */
    var dotCount = preferences.getDPadStepOffset()

    /** Where the crosshair is, as last reported by the position handler. */
    var horizontalOffset = 0f
    var verticalOffset = 0f

    /** Window position of the controls; the first time, the right half of the screen. */
    val panelX: Int
        get() = preferences.preferences.getInt("panelCrosshairX", screenWidth / 2)
    val panelY: Int
        get() = preferences.preferences.getInt("panelCrosshairY", 0)

    /** Shows the crosshair position (offsets from the screen centre) on the position panel. */
    fun updatePositionText() {
        val manager = callback?.target as? CrosshairOverlayManager
        val x = manager?.x ?: horizontalOffset
        val y = manager?.y ?: verticalOffset
        positionLabel?.text = "X: ${x.toInt()}  Y: ${y.toInt()}"
    }

    /** Removes the controls window. */
    fun close() {
        controlsRoot?.let { ComponentHolder.getInstance(context).removeViewSafely(it) }
    }
}

/*
 * Runnable that passes the temperature and unit to the meter overlay, then sets the battery text
 * and its start-side icon. overlayHidden is set only when batteryView exists.
 */
package app.monitor

import android.widget.TextView

public class TextUpdateTask(
    private val panel: ControlPanel,
    private val ratio: Float,
    private val label: String,
    private val iconRes: Int,
    private val text: String
) : Runnable {
    override fun run() {
        val overlay = panel.meterOverlay
        if (overlay != null) {
            overlay.updateMeterText(label, ratio)
            val meter = panel.meterOverlay!!
            val batteryView: TextView? = meter.batteryView
            if (batteryView != null) {
                batteryView.setText(text)
                // A zero resource id leaves the top, right and bottom drawables empty.
                meter.batteryView!!.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
                meter.overlayHidden = true
            }
        }
    }
}

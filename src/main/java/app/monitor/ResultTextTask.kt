/*
 * Runnable that writes the frequency text and the memory percentage into the meter overlay's
 * views, skipping each null view and doing nothing without a meter overlay.
 */
package app.monitor

import android.widget.TextView

public class ResultTextTask(
    private val panel: ControlPanel,
    private val text: String,
    private val percent: Double
) : Runnable {
    override fun run() {
        val overlay = panel.meterOverlay
        if (overlay != null) {
            val cpuDataView: TextView? = overlay.cpuText
            if (cpuDataView != null) {
                cpuDataView.setText(this.text)
            }
            val meter = panel.meterOverlay!!
            // The percentage is rounded to a whole number, so 74.6 becomes "75%".
            val percentText = "%.0f".format(this.percent) + "%"
            val memoryInfoView: TextView? = meter.memoryView
            if (memoryInfoView != null) {
                memoryInfoView.setText(percentText)
            }
        }
    }
}

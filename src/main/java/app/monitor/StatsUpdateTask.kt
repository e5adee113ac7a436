/*
 * Runnable posted by SystemStatsTask that copies one round of readings into the stats panel's text
 * views. It writes nothing unless gStatsPanel exists and its root view is attached to a window,
 * and each null view is skipped. The hardware label, CPU share, the truncated value passed as
 * memoryUsage, RAM in MB and swap are written in that order.
 */
package app.monitor

import android.widget.TextView

public class StatsUpdateTask(
    private val panel: ControlPanel,
    private val cpuUsage: Float,
    private val memoryUsage: Double,
    private val memoryUsedBytes: Long,
    private val swapUsed: Long
) : Runnable {
    public override fun run() {
        val stats = panel.gStatsPanel
        if (stats != null) {
            val root = stats.rootView
            if (root != null && root.isAttachedToWindow()) {
                val cpuName = panel.selectedDnsLabel
                val cpuNameView: TextView? = panel.gStatsPanel!!.cpuText
                if (cpuNameView != null) {
                    cpuNameView.setText(cpuName)
                }

                val cpuUsageView: TextView? = panel.gStatsPanel!!.cpuCoreText
                if (cpuUsageView != null) {
                    cpuUsageView.setText(cpuUsage.toString())
                }

                val memoryUsageView: TextView? = panel.gStatsPanel!!.cpuClockValue
                if (memoryUsageView != null) {
                    memoryUsageView.setText(memoryUsage.toInt().toString())
                }

                val ramView: TextView? = panel.gStatsPanel!!.ramUsageText
                if (ramView != null) {
                    // Integer division gives whole MB: 3221225472 bytes / 1048576 = 3072.
                    ramView.setText((memoryUsedBytes / 1048576L).toString())
                }

                val swapView: TextView? = panel.gStatsPanel!!.swapText
                if (swapView != null) {
                    swapView.setText(swapUsed.toString())
                }
            }
        }
    }
}

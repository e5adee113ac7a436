/*
 * Gathers device readings and posts UI updates through the panel's handler. Mode 0 only redraws a
 * visible crosshair; any other mode runs updateStats, which reads CPU frequency from sysfs, this
 * process's CPU share from top, swap from /proc/meminfo and memory from ActivityManager. It then
 * posts MainThreadTask, ResultTextTask, TextUpdateTask and StatsUpdateTask with the results. The
 * meter posts depend on the meter overlay's state, while StatsUpdateTask is posted on every pass.
 * When crosshairShown holds, it also posts a mode-0 instance of itself so the crosshair redraw
 * runs on the handler's thread.
 */
package app.monitor

import android.app.ActivityManager
import android.content.IntentFilter

import app.ads.MainThreadTask
import app.prefs.MeterPreference

import reporting.ErrorReporter

import unnamed.GameModeUtils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

public class SystemStatsTask(
    private val panel: ControlPanel,
    private val mode: Int
) : Runnable {
    /**
     * Redraws the crosshair overlay with its current view; does nothing when the panel has no
     * crosshair or it is hidden.
     */
    private fun refreshCrosshair() {
        val crosshair = panel.crosshairPanel
        if (crosshair != null && crosshair.visible) {
            crosshair.updateOverlay(crosshair.getCrosshairView())
        }
    }

    private fun updateStats() {
        // The result is in MHz; a read failure or a reading below 1000 kHz gives 0.0. Example:
        // 1804800 kHz becomes 1804.8.
        val frequency: Double = try {
            val reader = BufferedReader(FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))
            val line = reader.readLine()
            // The file holds the frequency in kHz.
            val khz = line?.toLong()
            val value = if (khz != null && khz >= 1000L) khz / 1000.0 else 0.0
            reader.close()
            value
        } catch (e: IOException) {
            0.0
        }

        // Example: 1804.8 shows as "1.80 GHz", 800.0 as "800 MHz", and a failed read as "0 MHz".
        val frequencyText = if (frequency >= 1000.0) {
            String.format("%.2f GHz", frequency / 1000.0)
        } else {
            String.format("%.0f MHz", frequency)
        }

        val context = panel.context
        val handler = panel.handler
        val activityManager = context.getSystemService("activity") as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Used RAM in bytes, later shown in MB by StatsUpdateTask.
        val usedMemory = memoryInfo.totalMem - memoryInfo.availMem

        var cpuUsage = 0
        try {
            val pid = android.os.Process.myPid().toString()
            // Uses column index 1 of the first top line whose first column is this pid.
            // Example: "12.7%" gives 12. It stays 0 when no line matches or the
            // command fails.
            val process = Runtime.getRuntime().exec("top -n 1 -o PID,%CPU")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            try {
                var line = reader.readLine()
                while (line != null) {
                    // The contains check is only a quick filter; the exact match on the first
                    // column rejects lines where the pid appears inside another number.
                    if (line.contains(pid)) {
                        val columns = line.trim().split(Regex("\\s+"))
                        if (columns.size > 1 && columns[0] == pid) {
                            cpuUsage = columns[1].replace("%", "").trim().toFloat().toInt()
                            break
                        }
                    }
                    line = reader.readLine()
                }
            } finally {
                // Closing the reader and destroying the top process happen even when parsing
                // throws, so the child process does not linger.
                reader.close()
                process.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val cpuUsageValue = cpuUsage.toFloat()

        // Used swap in MB, read from /proc/meminfo (values there are in kB).
        var swapUsed = 0L
        try {
            val reader = BufferedReader(FileReader("/proc/meminfo"))
            var swapTotal = 0L
            var swapFree = 0L
            // The loop stops at the first line after which both totals are positive, or at end of
            // file using whatever was read. With no swap both stay 0, giving 0. Example: SwapTotal
            // 2097152 and SwapFree 1048576 give (2097152 - 1048576) / 1024 = 1024 MB.
            while (true) {
                val line = reader.readLine()
                if (line != null) {
                    if (line.startsWith("SwapTotal:")) {
                        // Splitting "SwapTotal:  2097152 kB" on whitespace puts the number at
                        // index 1.
                        swapTotal = line.split(Regex("\\s+"))[1].toLong()
                    }

                    if (line.startsWith("SwapFree:")) {
                        val value = line.split(Regex("\\s+"))[1]
                        swapFree = 0L
                        try {
                            swapFree = value.toLong()
                            if (swapFree < 0L) {
                                swapFree = Long.MAX_VALUE
                            }
                        } catch (e: NumberFormatException) {
                            // An unreadable value counts as no free swap.
                        }
                    }

                    if (swapTotal <= 0L || swapFree <= 0L) {
                        continue
                    }
                }

                swapUsed = (swapTotal - swapFree) / 1024L
                break
            }
            reader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Posted before the meter checks, so the frequency text goes out even without a meter
        // overlay.
        handler.post(MainThreadTask(10, panel, frequencyText))
        val activityManager1 = context.getSystemService("activity") as ActivityManager?
        val memoryInfo1 = ActivityManager.MemoryInfo()
        var memoryPercent = 0.0
        try {
            activityManager1!!.getMemoryInfo(memoryInfo1)
            val totalMem = memoryInfo1.totalMem
            // Example: totalMem 8 GB and availMem 2 GB give 75.0, shown by ResultTextTask as
            // "75%". A missing ActivityManager throws the caught NullPointerException and leaves
            // 0.0.
            memoryPercent = (totalMem - memoryInfo1.availMem).toDouble() / totalMem * 100.0
        } catch (e: NullPointerException) {
            // Memory info is unavailable; the usage stays at 0.
        }

        val meter = panel.meterOverlay
        val notAvailable = "N/A"
        // The meter posts below need the overlay, its root view and canAttach; if any is missing,
        // none of them run.
        if (meter != null && (if (meter.rootView != null) meter.canAttach else false)) {
            handler.post(ResultTextTask(panel, frequencyText, memoryPercent))
            val meter1 = panel.meterOverlay!!
            // TextUpdateTask sets overlayHidden after it updates the battery view, so later passes
            // skip this block while the flag stays set.
            if (!meter1.overlayHidden) {
                val unit = meter1.prefsHolder.batteryTempUnit
                val temperature = GameModeUtils.getBatteryTemperature(
                    context,
                    meter1.prefsHolder.batteryTempUnit
                )
                // Registering a null receiver only returns the last sticky battery broadcast,
                // without registering anything.
                val batteryIntent = context.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
                val level: Int
                if (batteryIntent != null) {
                    val rawLevel = batteryIntent.getIntExtra("level", -1)
                    val scale = batteryIntent.getIntExtra("scale", -1)
                    if (rawLevel != -1 && scale != -1) {
                        // Example: level 45 on scale 100 gives 45, shown as "45%"; a missing extra
                        // or intent gives -1, shown as "N/A".
                        level = (rawLevel.toFloat() / scale * 100).toInt()
                    } else {
                        level = -1
                    }
                } else {
                    level = -1
                }

                val statusIntent = context.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
                val icon: Int
                if (statusIntent != null) {
                    val status = statusIntent.getIntExtra("status", -1)
                    // 2 = charging, 5 = full
                    if (status == 2 || status == 5) {
                        icon = GameModeUtils.chargingBatteryIconRes(level)
                    } else {
                        icon = GameModeUtils.batteryIconRes(level)
                    }
                } else {
                    icon = GameModeUtils.batteryIconRes(level)
                }

                val levelText = if (level != -1) "$level%" else "N/A"
                handler.post(TextUpdateTask(panel, temperature, unit, icon, levelText))
            }

            if (panel.crosshairShown) {
                // A mode-0 instance only refreshes the crosshair, so this queues that redraw on
                // the handler.
                handler.post(SystemStatsTask(panel, 0))
            }
        }

        // The hardware name is fetched through getprop only while the label is empty; a failing
        // command stores "N/A", and a null first line also falls back to "N/A".
        if (panel.selectedDnsLabel.length == 0) {
            var hardware: String?
            try {
                val process = Runtime.getRuntime().exec("getprop ro.hardware")
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                hardware = reader.readLine()
                reader.close()
            } catch (e: Exception) {
                ErrorReporter.getInstance().recordException(e)
                hardware = "N/A"
            }

            panel.selectedDnsLabel = hardware ?: notAvailable
        }

        // The frequency in MHz fills StatsUpdateTask's memoryUsage slot, and usedMemory its
        // byte-count slot.
        handler.post(StatsUpdateTask(panel, cpuUsageValue, frequency, usedMemory, swapUsed))
    }

    public override fun run() {
        when (this.mode) {
            0 -> this.refreshCrosshair()
            else -> this.updateStats()
        }
    }
}

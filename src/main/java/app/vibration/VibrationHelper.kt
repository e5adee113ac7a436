/*
 * Wraps the system Vibrator and a scheduled polling task: start() schedules pollTask on the
 * RefreshScheduler's executor and marks it started, while stop() cancels vibration and shuts that
 * executor down. mode is fixed at 1, so both guards always pass.
 */
package app.vibration

import app.scheduler.RefreshScheduler
import app.dispatch.DispatchRunnable
import logging.Logger2
import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import compat.ConnectionTypeResolver

class VibrationHelper(context: Context) {

    val vibrator: Vibrator?
    val mode = 1
    val backgroundExecutor: RefreshScheduler = RefreshScheduler(5)
    var shortBuffer: ShortArray? = null
    val amplitude: Byte = 25

    var running = false

    init {
        // Initialize Vibrator
        vibrator = if (ConnectionTypeResolver.isAtLeastS()) {
            val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            manager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
    }

    val pollTask = DispatchRunnable(this, 29)

    fun stop() {
        if (mode == 1) {
            vibrator?.cancel()
            val executor = (backgroundExecutor.executor as ScheduledExecutorService?)!!
            if (!executor.isShutdown) {
                executor.shutdown()
            }
            // stop() leaves started set, so a later start() skips scheduling.
            running = false
        }
    }

    fun start() {
        if (mode == 1 &&
            (backgroundExecutor.executor == null || !backgroundExecutor.started)
        ) {
            (backgroundExecutor.executor as ScheduledExecutorService?)!!.scheduleWithFixedDelay(
                pollTask, 0, 300, TimeUnit.MILLISECONDS
            )
            backgroundExecutor.started = true

            Logger2.log(VibrationHelper::class.java.simpleName, "backgroundExecutor started")
        }
    }
}

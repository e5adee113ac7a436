package app.scheduler

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * One background thread for periodic work (the panel stats refresh, the haptic poll). [running]
 * and [started] tell whether work was scheduled on it.
 */
class RefreshScheduler(val kind: Int) {
    var executor: Any? = Executors.newSingleThreadScheduledExecutor() as ScheduledExecutorService
    var running = false
    var started = false
}

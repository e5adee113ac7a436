/*
 * Wraps a numbered action and two untyped operands in a Runnable, so run() chooses the action by
 * taskId and casts target and argument to the types that id expects. Id 2 resolves a host and
 * pings it repeatedly. It posts an id 3 task for each PingUpdate and one id 4 task with the
 * PingStats totals to the main looper. Ids 10 to 12 update ControlPanel widgets and the system
 * brightness. A mismatched id and operand type throws ClassCastException, and any unlisted id does
 * nothing.
 */
package app.ads

import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.broadcast.DrawableUtils
import app.controls.SeekParams
import app.monitor.ControlPanel
import app.monitor.OverlayTouchListener
import app.mimezo.PingCallback
import app.mimezo.PingFailedTask
import app.mimezo.PingTask
import app.mimezo.PingUpdate
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import z.service.elnelor.ping.PingStats

class MainThreadTask(
        val taskId: Int,
        val target: Any?,
        val argument: Any?
) : Runnable {
    override fun run() {
        when(taskId) {
            // Id 2 blocks in DNS lookup, pinging and Thread.sleep, and it reaches its callback
            // only through tasks posted to the main looper.
            2 -> pingtask()
            3 -> ping_callback()
            else -> dispatchRest()
        }
    }

    /**
     * Cases from 4 upward; ids must stay in step with the casts below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchRest() {
        when(taskId) {
            4 -> (target as PingCallback).onPingStats(argument as PingStats)
            10 -> {
                val panel = target as ControlPanel
                // The cast is nullable, so a null argument clears the label text.
                val text = argument as String?
                val label = panel.abiLabel
                if (label != null) {
                    label.text = text
                }
            }
            11 -> {
                val listener = target as OverlayTouchListener
                val panel = argument as ControlPanel
                if (!listener.isTouching) {
                    // The image is dimmed only when no touch is in progress, and toggleImage must
                    // be non-null or the !! throws.
                    panel.toggleImage!!.alpha = 0.7f
                }
            }
            12 -> {
                val panel = target as ControlPanel
                val seek = argument as SeekParams
                val controller = panel.brightnessController
                if (controller != null) {
                    // Maps progress 0..100 to 0..255 and truncates the result, so progress 50
                    // gives 127.5, which becomes 127.
                    val level = (seek.progress / 100.0f * 255.0f).toInt()
                    // Levels from progress below 0 or above 100 fall outside 0..255 and are never
                    // written.
                    if (level >= 0 && level <= 255) {
                        Settings.System.putInt(controller.resolver as ContentResolver, "screen_brightness", level)
                    }
                }
            }
        }
    }

    private fun ping_callback() {
        (target as PingCallback).onPingUpdate(argument as PingUpdate)
    }

    private fun pingtask() {
        // DNS lookup
        val pt = target as PingTask
        val callback = argument as PingCallback

        try {
            // A cached address skips DNS, and a resolved address is stored on the PingTask for
            // later runs.
            if (pt.address == null) {
                val host = pt.host
                if (host != null) {
                    pt.address = InetAddress.getByName(host)
                }
            }
        } catch (e: UnknownHostException) {
            // DNS lookup failed.
            Handler(Looper.getMainLooper()).post(PingFailedTask(callback, e))
            return
        }

        // This is reached when there was no cached address and host is null, so the failure is
        // posted without an exception.
        if (pt.address == null) {
            Handler(Looper.getMainLooper()).post(PingFailedTask(callback))
            return
        }

        // DNS lookup succeeded.
        var n = pt.times

        val rtts = IntArray(n + 1)
        // Clearing the flag first keeps an earlier stop request from ending this run at once.
        pt.stopRequested = false

        // -1 means no successful reply yet, so min and max stay -1 if every ping fails.
        var min = -1f
        var max = -1f
        var sum = 0f
        var count = 0L
        var errCount = 0L

        // A times value of 0 keeps pinging until stopped.
        while (n > 0 || pt.times == 0) {
            val address = pt.address
            val dispatcher = pt.dispatcher
            val onePing: PingUpdate = try {
                DrawableUtils.ping(address, dispatcher)
            } catch (e: InterruptedException) {
                val interrupted = PingUpdate(address)
                interrupted.success = false
                interrupted.error = "Interrupted"
                interrupted
            } catch (e: Exception) {
                // Fall back to InetAddress.isReachable.
                val fallback = PingUpdate(address)
                if (address == null) {
                    fallback.success = false
                } else {
                    try {
                        val begin = System.nanoTime()
                        // The check uses no interface, TTL 128 and a 1000 ms timeout. Nanoseconds
                        // are divided by 1,000,000, so 2,500,000 ns becomes 2.5 ms.
                        val reachable = address.isReachable(null, 128, 1000)
                        val time = (System.nanoTime() - begin) / 1000000.0f
                        fallback.time = time
                        fallback.success = reachable
                        if (!reachable) {
                            // Only an unreachable host sets error, so a reachable result counts as
                            // a success in the totals.
                            fallback.error = "Timed Out"
                        }
                    } catch (e: IOException) {
                        fallback.success = false
                        fallback.error = "IOException: " + e.message
                    }
                }
                fallback
            }
            Handler(Looper.getMainLooper()).post(MainThreadTask(3, callback, onePing))

            count++
            if (onePing.error != null) {
                errCount++
            } else {
                val rrt = onePing.time
                rtts[pt.times] = rrt.toInt()
                sum += rrt

                if (max == -1f || rrt > max) {
                    max = rrt
                }
                if (min == -1f || rrt < min) {
                    min = rrt
                }
            }
            n -= 1

            // The flag is checked after each ping, so a stop skips the following sleep.
            if (pt.stopRequested) {
                break
            }
            try {
                // The pause between pings is pt.timeout milliseconds, and an interrupt only
                // shortens the pause.
                Thread.sleep(pt.timeout.toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        // sum is the total of successful times, not an average, and count includes failed pings.
        val stats = PingStats(pt.address, count, errCount, sum, min, max)

        // Final totals are posted once, after the loop ends by count or by the stop flag.
        Handler(Looper.getMainLooper()).post(MainThreadTask(4, callback, stats))
    }

}

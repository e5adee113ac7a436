package app.ads

import dramerex.p13
import dramerex.pg2
import dramerex.tu1
import dramerex.vc3
import android.content.ContentResolver
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Surface
import app.broadcast.DrawableUtils
import app.controls.SeekParams
import app.fonts.TypefaceTarget
import app.gamemode.GameModeHelper
import app.host.ActivityHost
import app.monitor.ControlPanel
import app.monitor.OverlayTouchListener
import app.mimezo.PingCallback
import app.mimezo.PingFailedTask
import app.mimezo.PingTask
import app.mimezo.PingUpdate
import app.work.SerialTaskRunner
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.x5_2
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import db.Record
import db.RecordStore
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import media.common.VideoDimensions
import media.extractor.SeekIndex
import media.player.CodecCounters
import media.player.CountersEvent
import media.player.PlayerEvents
import media.player.PlayerListener
import media.player.RendererEvent
import media.player.VideoDimensionsEvent
import media.source.ScrollAnchorHolder
import media.surface.SurfaceHolder2
import media.util.ValueConsumer
import media.video.FrameHandler
import media.video.FrameProcessor
import z.service.elnelor.ping.PingStats

/**
 * Runs one of a fixed set of actions chosen by taskId; target and argument are cast to the types
 * that case expects, so a mismatched pair fails with ClassCastException when run.
 */
class MainThreadTask(
        val taskId: Int,
        val target: Any?,
        val argument: Any?
) : Runnable {
    override fun run() {
        when(taskId) {
            0 -> handlerThreadTask()
            1 -> startInputOnWakeUp()
            2 -> pingtask()
            3 -> ping_callback()
            else -> dispatchRest()
        }
    }

    /**
     * Cases from 4 upward; any id past 28 is treated as a surface swap, so ids must stay in step
     * with the casts below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchRest() {
        when(taskId) {
            4 -> (target as PingCallback).onPingStats(argument as PingStats)
            5 -> (target as p13).b(argument as pg2)
            6 -> tu1.a(target as tu1, argument as String)
            7 -> vc3.a(target as Int?, argument as Runnable)
            8 -> (target as ValueConsumer<Any?>).accept(argument)
            9 -> (target as ScrollAnchorHolder).setSeekIndex(argument as SeekIndex)
            10 -> {
                val panel = target as ControlPanel
                val text = argument as String?
                val label = panel.statusText
                if (label != null) {
                    label.text = text
                }
            }
            11 -> {
                val listener = target as OverlayTouchListener
                val panel = argument as ControlPanel
                // The overlay is dimmed only while no touch is in progress.
                if (!listener.isTouching) {
                    panel.overlayView!!.alpha = 0.7f
                }
            }
            12 -> {
                val panel = target as ControlPanel
                val seek = argument as SeekParams
                val controller = panel.brightnessController
                if (controller != null) {
                    // Maps progress 0..100 to 0..255 and truncates, e.g. 50 gives 127.5, stored as
                    // 127; values outside 0..255 are not written.
                    val level = (seek.progress / 100.0f * 255.0f).toInt()
                    if (level >= 0 && level <= 255) {
                        Settings.System.putInt(controller.resolver as ContentResolver, "screen_brightness", level)
                    }
                }
            }
            13 -> IronSourceThreadManager.b(target as Runnable, argument as CountDownLatch)
            14 -> com.ironsource.sdk.controller.v_2.f(target as com.ironsource.sdk.controller.v_2, argument as String)
            15 -> InlineStoreActivity.b(target as Map<String, Any?>, argument as x5_2)
            16 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener, argument as String)
            17 -> BiddingBaseManager.a(target as BiddingBaseManager, argument as BiddingSignals)
            18 -> BiddingBaseManager.b(target as BiddingBaseManager, argument as String)
            19 -> ShowOperationState.b(target as ShowOperationState, argument as String)
            20 -> ShowOperationState.d(target as ShowOperationState, argument as UnityAds.UnityAdsShowCompletionState)
            21 -> {
                val store = target as RecordStore
                val record = argument as Record
                store.put(record.key, record.value)
            }
            22 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)
            23 -> {
                val runner = target as SerialTaskRunner
                val task = argument as Runnable
                // The finally makes sure the runner moves on to its next task even if this one
                // throws.
                try {
                    task.run()
                } finally {
                    runner.scheduleNext()
                }
            }
            24 -> {
                val host = target as ActivityHost
                val size = argument as VideoDimensions
                (host.delegate as FrameProcessor).sizeListener.onDimensionsChanged(size)
            }
            25 -> {
                val handler = target as FrameHandler
                val event = argument as RendererEvent
                PlayerEvents.deliver(handler.listener.player.eventHub, event)
            }
            26 -> {
                val handler = target as FrameHandler
                val size = argument as VideoDimensions
                val player = handler.listener.player
                player.videoDimensions = size
                player.listeners.send(25, VideoDimensionsEvent(size))
            }
            27 -> {
                val handler = target as FrameHandler
                val counters = argument as CodecCounters
                // Makes the latest counter values visible before they are reported.
                synchronized(counters) {}
                val analytics = handler.listener.player.analytics
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.playingPeriod)
                analytics.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 6))
            }
            28 -> (target as TypefaceTarget).applyTypeface(argument as Typeface)
            else -> {
                val holder = target as SurfaceHolder2
                val texture = argument as SurfaceTexture
                // Kept so the previous texture and surface can be released after the swap.
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val surface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = surface
                for (listener in holder.listeners as CopyOnWriteArrayList<PlayerListener>) {
                    listener.player.attachSurface(surface)
                }
                // Released only after every listener has been handed the new surface.
                oldTexture?.release()
                oldSurface?.release()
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

        // The host is resolved only when no address is set yet, so a preset address skips DNS.
        try {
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

        // A null host leaves the address null; that is reported as a failure without pinging.
        if (pt.address == null) {
            Handler(Looper.getMainLooper()).post(PingFailedTask(callback))
            return
        }

        // DNS lookup succeeded.
        var n = pt.times

        // Holds at least one slot, so a times value of 0 still gives a valid array.
        val rtts = IntArray(n + 1)
        // Cleared before the loop; if it becomes true during a run, the loop stops after the
        // current ping is posted.
        pt.running = false

        // -1 means no successful ping yet; both stay -1 if every ping fails.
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
                        // TTL 128 and a 1000 ms timeout; the time is measured around the call,
                        // e.g. 2,500,000 ns becomes 2.5 ms.
                        val reachable = address.isReachable(null, 128, 1000)
                        val time = (System.nanoTime() - begin) / 1000000.0f
                        fallback.time = time
                        fallback.success = reachable
                        if (!reachable) {
                            fallback.error = "Timed Out"
                        }
                    } catch (e: IOException) {
                        fallback.success = false
                        fallback.error = "IOException: " + e.message
                    }
                }
                fallback
            }
            // Each result goes to the main thread as soon as it is known, before the totals are
            // updated.
            Handler(Looper.getMainLooper()).post(MainThreadTask(3, callback, onePing))

            // Every attempt is counted; only those without an error feed the sum, min and max.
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

            if (pt.running) {
                break
            }
            try {
                // The delay between pings is pt.timeout milliseconds; an interrupted sleep is
                // printed and the loop continues.
                Thread.sleep(pt.timeout.toLong())
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        val stats = PingStats(pt.address, count, errCount, sum, min, max)

        // Final totals are posted once, after the loop ends by count or by the running flag.
        Handler(Looper.getMainLooper()).post(MainThreadTask(4, callback, stats))
    }

    private fun startInputOnWakeUp() {
        val controller = target as WakeUpController
        val gameMode = argument as GameModeHelper
        controller.pendingInput.set(controller.buildInput(gameMode, controller.config, 0))
    }

    private fun handlerThreadTask() {
        val handler = target as MessageQueueHolder
        val task = argument as MainThreadTask

        // The starter is started before the gate is used; the nested task then runs while holding
        // the gate lock, after prepare.
        handler.starter.ensureStarted()
        val gate = handler.gate
        synchronized(gate.lock) {
            gate.prepare()
            task.run()
        }
    }
}

/*
 * Runs one of several deferred UI or service actions, chosen by kind, with target cast to the type
 * that action needs. Kind 4 hides the screenshot viewer's bars like the hide branch of
 * ClickDispatcher kind 3; kinds 5, 10 and 14 each make a single call or assignment; kind 17 builds
 * a tunnel for DNSService and blocks the running thread until keepAlive is cleared. Any other kind
 * requires a SegmentCircleView target, or the cast throws.
 */
package app.dispatch4

import logging.Logger2
import reporting.ErrorReporter
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity
import z.service.elnelor.dns.DNSService
import z.ui.dragableImageView.DraggableImageView
import z.ui.indicatorSeekbar.IndicatorSeekBar
import z.ui.elnelor.SegmentCircleView

class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val b = target as ScreenshotViewActivity
                b.topBar.visibility = android.view.View.GONE
                b.bottomBar.visibility = android.view.View.GONE
                b.hideSystemBars(b.contentLayout)
                b.barsVisible = false
            }
            5 -> {
                val b = target as VideoPlayerActivity
                b.hideControls()
            }
            10 -> (target as DraggableImageView).alpha = 0.5f
            14 -> (target as IndicatorSeekBar).requestLayout()
            17 -> {
                val b = target as DNSService

                try {
                    // If server is null, !! throws here; the catch shuts down with status -1 and finally
                    // still runs.
                    b.tunnelDescriptor = b.builder.setSession("ElneLor")
                        .addAddress("192.168.0.1", 24)
                        .addDnsServer(b.server!!.getFirstDNS())
                        .addDnsServer(b.server!!.getSecondDNS())
                        .establish()

                    // The channel is opened only after establish() returns; if opening or
                    // connecting fails, the catch calls shutdown(-1) and finally still closes the
                    // tunnel, which then calls shutdown(0).
                    b.channel = DatagramChannel.open()
                    b.channel!!.connect(InetSocketAddress("127.0.0.1", 8087))
                    b.protect(b.channel!!.socket())

                    // This thread stays blocked, checking every 100 ms, until keepAlive is cleared
                    // (stop request or reward time over); the tunnel stays open meanwhile.
                    while (b.keepAlive) {
                        Thread.sleep(100L)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    b.shutdown(-1)
                } finally {
                    closeFdAndTunnel(b)
                }
            }
            else -> {
                // Every kind not listed above lands here.
                val b = target as SegmentCircleView
                // The animation is cleared before visible is turned off, and invalidate() asks for
                // a redraw that uses the new flag.
                b.clearAnimation()
                b.visible = false
                b.invalidate()
            }
        }
    }

    /**
     * On success this ends with shutdown(0); an IOException from closing is reported and turns it
     * into shutdown(-1). tunnelDescriptor is reset to null but channel is only closed, so a later
     * call still passes the guard.
     */
    private fun closeFdAndTunnel(b: DNSService) {
        // Nothing is closed unless the channel or the tunnel was set.
        if (b.channel == null && b.tunnelDescriptor == null) return
        try {
            Logger2.log("DNSService", "closing fd & tunnel")
            if (b.channel?.isOpen == true) {
                b.channel!!.close()
            }
            b.tunnelDescriptor?.close()
            b.tunnelDescriptor = null
            b.shutdown(0)
        } catch (e: IOException) {
            e.printStackTrace()
            ErrorReporter.getInstance().recordException(e)
            b.shutdown(-1)
        }
    }
}

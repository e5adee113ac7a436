/*
 * Holds ping settings and runs a MainThreadTask for itself and the callback on a new thread; if
 * waitForCompletion is set, start blocks until that thread ends.
 */
package app.mimezo

import app.ads.MainThreadTask
import app.ping.PingOptions
import java.net.InetAddress

class PingTask {
    var host: String? = null
    var address: InetAddress? = null
    var timeout:Int = 100

    /**
     * Negative values throw IllegalArgumentException, and zero is accepted.
     */
    var times:Int = 0
        set(value) {
            if (value < 0)
                throw IllegalArgumentException("Times cannot be less than 0")
            field = value
        }

    var stopRequested = false

    var waitForCompletion = false

    val dispatcher = PingOptions()

    var thread: Thread? = null

    /**
     * Each call overwrites thread, so only the latest thread stays referenced.
     */
    fun start(callback: PingCallback) {
       thread = Thread(MainThreadTask(2,this,callback))
        thread!!.start()

        // Block the caller until the ping thread finishes when requested
        if (waitForCompletion) {
            try {
               thread!!.join()
            } catch (e: InterruptedException) {
                // An interrupt ends the wait early, and start returns while the thread may still
                // run.
                e.printStackTrace()
            }
        }
    }



}

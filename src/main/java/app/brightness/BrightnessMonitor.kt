package app.brightness

import android.content.ContentResolver
import android.content.Context

/**
 * Watches the system screen brightness for the game panel: [resolver] reads and writes
 * Settings.System, [observer] is registered once, and [listener] hears each change.
 */
class BrightnessMonitor() {
    @JvmField var resolver: ContentResolver? = null
    @JvmField var observer: Any? = null
    @JvmField var listener: Any? = null

    constructor(context: Context) : this() {
        resolver = context.contentResolver
    }

    /** Hears the new system brightness as a percent (0..100). */
    fun interface Listener {
        fun onBrightnessChanged(percent: Int)
    }
}

package app.brightness.observer

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import app.brightness.BrightnessMonitor

/**
 * Reads screen_brightness (0..255) on every change and passes it on as a percent to the monitor's
 * listener. Example: 127 gives 127 * 100 / 255 = 49.
 */
class BrightnessObserver(val monitor: BrightnessMonitor, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        val resolver = monitor.resolver as ContentResolver? ?: return
        val raw = try {
            Settings.System.getInt(resolver, "screen_brightness")
        } catch (e: Settings.SettingNotFoundException) {
            return
        }
        (monitor.listener as? BrightnessMonitor.Listener)?.onBrightnessChanged(raw * 100 / 255)
    }
}

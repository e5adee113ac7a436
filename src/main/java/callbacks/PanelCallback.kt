package callbacks

import app.brightness.BrightnessMonitor
import app.monitor.ControlPanel

/**
 * Callback of the game panel. Kind 5: a system brightness change moves the panel's brightness
 * slider to the new percent.
 */
class PanelCallback(val target: Any, val kind: Int) : BrightnessMonitor.Listener {
    override fun onBrightnessChanged(percent: Int) {
        when (kind) {
            5 -> (target as ControlPanel).brightnessBar?.setProgress(percent)
        }
    }
}

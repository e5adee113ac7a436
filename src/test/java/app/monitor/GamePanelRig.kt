package app.monitor

import app.overlay.OverlayController

/** Clears the singletons of the panel that outlive a test in Robolectric's class loader. */
object GamePanelRig {
    fun reset() {
        val f = OverlayController::class.java.getDeclaredField("instance")
        f.isAccessible = true
        f.set(null, null)
        ControlPanel.pendingIntent = null
    }
}

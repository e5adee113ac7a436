/*
 * Receives the accelerometer and gyroscope events that GStatsOverlay.updateSensorVisibility
 * registers. It writes each axis into the overlay's matching text views, formatted by
 * GStatsOverlay.formatValue.
 */
package app.ui.gstats

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class GStatsSensorListener(
    private val overlay: GStatsOverlay
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Events from other sensor types match no branch and change nothing.
        when {
            event.sensor.type == Sensor.TYPE_ACCELEROMETER -> {
                // Handle Accelerometer data
                val values = event.values
                // values[0], [1] and [2] hold the X, Y and Z axes for both sensor types; e.g. x =
                // 0.12345f shows as "X: 0.123".
                val x = values[0]
                val y = values[1]
                val z = values[2]

                // The axis views are dereferenced with !!, so they must be set before the listener
                // is registered.
                overlay.accelerometerX!!.text = "X: ${GStatsOverlay.formatValue(overlay, x)}"
                overlay.accelerometerY!!.text = "Y: ${GStatsOverlay.formatValue(overlay, y)}"
                overlay.accelerometerZ!!.text = "Z: ${GStatsOverlay.formatValue(overlay, z)}"
            }
            event.sensor.type == Sensor.TYPE_GYROSCOPE -> {
                // Handle Gyroscope data
                val values = event.values
                val x = values[0]
                val y = values[1]
                val z = values[2]

                overlay.gyroscopeX!!.text = "X: ${GStatsOverlay.formatValue(overlay, x)}"
                overlay.gyroscopeY!!.text = "Y: ${GStatsOverlay.formatValue(overlay, y)}"
                overlay.gyroscopeZ!!.text = "Z: ${GStatsOverlay.formatValue(overlay, z)}"
            }
        }
    }

    /**
     * Accuracy changes are ignored; only new readings update the display.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}

/*
 * Shows a window over other apps with system stats, and turns each row on or off from saved
 * settings; the window takes no focus and no touches. The caller sets context and sensorManager
 * and fills the view fields first. showOverlay then builds new window LayoutParams, places
 * rootView using the saved vertical and horizontal directions, and adds or updates it through
 * ComponentHolder. Each update*Visibility method reads one preference and shows or hides its rows.
 * updateSensorVisibility also registers or unregisters the shared sensorListener, which writes
 * readings back into the axis text fields. destroy undoes the receiver, sensor and window
 * registrations.
 */
package app.ui.gstats

import android.content.Context
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import broadcast.BroadcastUtils
import unnamed.ComponentHolder
import compat.ConnectionTypeResolver
import app.broadcast.BroadcastDispatchReceiver
import reporting.ErrorReporter
import z.AppSettings

/** Allows displaying Game Mode system information in an overlay window. */
class GStatsOverlay {
    /**
     * Must be assigned before showOverlay, destroy or updateSensorVisibility, which read it;
     * reading it while unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /** The GStats switches, opacities and directions, saved by the GStats settings screen. */
    val prefs: AppSettings = AppSettings.getInstance()

    // HUD dependencies
    var sensorManager: SensorManager? = null

    // Listeners
    val sensorListener = GStatsSensorListener(this)
    /**
     * Unregistered from context in destroy.
     */
    val refreshTask = BroadcastDispatchReceiver(this, 11)

    // View system
    var rootView: FrameLayout? = null

    var extraFrame: FrameLayout? = null

    /**
     * Replaced with a new instance on every showOverlay call and passed to ComponentHolder.
     */
    var layoutParams: WindowManager.LayoutParams? = null

    // View text components
    var cpuText: TextView? = null

    var cpuClockText: TextView? = null

    var ramUsageText: TextView? = null

    var swapText: TextView? = null

    var frameRateText: TextView? = null

    var accelerometerText: TextView? = null

    var gyroscopeText: TextView? = null

    var cpuClockValue: TextView? = null

    var ramLabel: TextView? = null

    var cpuCoreText: TextView? = null

    var cpuFreqText: TextView? = null

    var extraText: TextView? = null

    /**
     * GStatsSensorListener writes this on each accelerometer event as "X: " followed by a
     * three-decimal value; Y and Z work the same way.
     */
    var accelerometerX: TextView? = null

    var accelerometerY: TextView? = null

    var accelerometerZ: TextView? = null

    /**
     * The gyroscope axes get the same "X: " / "Y: " / "Z: " text on each gyroscope event.
     */
    var gyroscopeX: TextView? = null

    var gyroscopeY: TextView? = null

    var gyroscopeZ: TextView? = null

    // View layout components
    var swapLayout: LinearLayout? = null

    var cpuLayout: LinearLayout? = null

    var cpuClockLayout: LinearLayout? = null

    var ramLayout: LinearLayout? = null

    var frameRateLayout: LinearLayout? = null

    var accelerometerLayout: LinearLayout? = null

    var gyroscopeLayout: LinearLayout? = null

    var extraLayout: LinearLayout? = null

    companion object {
        @JvmStatic
        fun formatValue(overlay: GStatsOverlay, value: Float): String {
            // Formats to three decimals with the default locale, e.g. 9.80665f becomes "9.807", or
            // "9,807" in locales that use a comma separator.
            return String.format("%.3f", value)
        }
    }

    /** Unregisters the listeners and removes the overlay view. */
    fun destroy() {
        // Steps run in order: receiver, sensor listener, then the view. An
        // IllegalArgumentException from any step is reported and skips the steps after it.
        try {
            BroadcastUtils.unregisterReceiver(context, refreshTask)
            sensorManager!!.unregisterListener(sensorListener)
            // The fields are nulled only when the view was attached, so a detached rootView stays
            // set for a later showOverlay.
            if (rootView!!.isAttachedToWindow) {
                ComponentHolder.getInstance(context).removeViewSafely(rootView)
                rootView = null
                layoutParams = null
            }
        } catch (e: IllegalArgumentException) {
            ErrorReporter.getInstance().recordException(e)
        }
    }

    fun updateSensorVisibility() {
        // Both sensors must exist; if either is missing the method returns before changing any
        // registration or visibility.
        val gyroscope = sensorManager!!.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (gyroscope == null || accelerometer == null) return
        // The sensor rows are off when no preference is saved, unlike the other rows, which are on
        // by default.
        val enableAccelerometer = prefs.prefs.getBoolean("panelEnableGStatsAccelerometer", false)
        // Falls back to the system sensor service when no manager is set.
        val registerAccelerometerListener = enableAccelerometer && context.let {
            (sensorManager ?: it.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        }
        // When enabled, the accelerometer is registered at UI rate and its rows are shown.
        // Otherwise only its registration is removed and both rows become GONE, so they take no
        // layout space.
        if (registerAccelerometerListener) {
            sensorManager!!.registerListener(
                sensorListener, accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
            accelerometerLayout!!.visibility = View.VISIBLE
            accelerometerText!!.visibility = View.VISIBLE
        } else {
            sensorManager!!.unregisterListener(sensorListener, accelerometer)
            accelerometerLayout!!.visibility = View.GONE
            accelerometerText!!.visibility = View.GONE
        }
        val enableGyroscope = prefs.prefs.getBoolean("panelEnableGStatsGyroscope", false)
        val registerGyroscopeListener = enableGyroscope && context.let {
            (sensorManager ?: it.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
        }
        // Same handling for the gyroscope, which has its own preference and rows.
        if (registerGyroscopeListener) {
            sensorManager!!.registerListener(
                sensorListener, gyroscope,
                SensorManager.SENSOR_DELAY_UI
            )
            gyroscopeLayout!!.visibility = View.VISIBLE
            gyroscopeText!!.visibility = View.VISIBLE
        } else {
            sensorManager!!.unregisterListener(sensorListener, gyroscope)
            gyroscopeLayout!!.visibility = View.GONE
            gyroscopeText!!.visibility = View.GONE
        }
    }

    fun updateCpuClockVisibility() {
        // Shown when the preference is absent; all three clock views share the result.
        val visibility = if (prefs.prefs.getBoolean("panelEnableGStatsCPUClock", true)) View.VISIBLE else View.GONE
        cpuClockText!!.visibility = visibility
        cpuClockValue!!.visibility = visibility
        cpuClockLayout!!.visibility = visibility
    }

    fun updateCpuVisibility() {
        val visibility = if (prefs.prefs.getBoolean("panelEnableGStatsCPU", true)) View.VISIBLE else View.GONE
        cpuText!!.visibility = visibility
        cpuLayout!!.visibility = visibility
    }

    /** Shows the view in the context's window manager, or updates its layout. */
    fun showOverlay(forceDestroy: Boolean) {
        // Both directions are stored as Gravity constants, with TOP and START as defaults.
        val verticalDirection = prefs.prefs.getInt("panelGStatsVerticalDirection", Gravity.TOP)
        val horizontalDirection = prefs.prefs.getInt("panelGStatsHorizontalDirection", Gravity.START)
        (context).apply {
            // A new LayoutParams is built on each call. It uses wrap-content size,
            // TYPE_APPLICATION_OVERLAY when ConnectionTypeResolver reports support and TYPE_PHONE
            // otherwise, and flags that keep the window from taking focus or touches.
            layoutParams = WindowManager.LayoutParams().apply {
                width = LayoutParams.WRAP_CONTENT
                height = LayoutParams.WRAP_CONTENT
                type = if (ConnectionTypeResolver.supportsApplicationOverlay()) LayoutParams.TYPE_APPLICATION_OVERLAY else LayoutParams.TYPE_PHONE
                flags =
                    LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL or LayoutParams.FLAG_HARDWARE_ACCELERATED
                format = PixelFormat.TRANSLUCENT

                val displayMetrics = DisplayMetrics()

                (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)

                // Offsets are zero, so gravity alone decides where the window sits.
                this.x = 0
                this.y = 0
            }

            // Maps the nine direction pairs to window gravity. CENTER becomes CENTER_HORIZONTAL as
            // a horizontal direction and CENTER_VERTICAL as a vertical one; e.g. vertical CENTER
            // with END gives END or CENTER_VERTICAL. Any other pair keeps the gravity the new
            // LayoutParams started with.
            if ((verticalDirection == Gravity.TOP) && (horizontalDirection == Gravity.START)) {
                layoutParams!!.gravity = verticalDirection or horizontalDirection
            } else if ((verticalDirection == Gravity.TOP) && (horizontalDirection == Gravity.CENTER)) {
                layoutParams!!.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            } else if ((verticalDirection == Gravity.TOP) && (horizontalDirection == Gravity.END)) {
                layoutParams!!.gravity = Gravity.END or Gravity.TOP
            } else if ((verticalDirection == Gravity.CENTER) && (horizontalDirection == Gravity.START)) {
                layoutParams!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else if ((verticalDirection == Gravity.CENTER) && (horizontalDirection == Gravity.CENTER)) {
                layoutParams!!.gravity = Gravity.CENTER
            } else if ((verticalDirection == Gravity.CENTER) && (horizontalDirection == Gravity.END)) {
                layoutParams!!.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else if ((verticalDirection == Gravity.BOTTOM) && (horizontalDirection == Gravity.START)) {
                layoutParams!!.gravity = Gravity.START or Gravity.BOTTOM
            } else if ((verticalDirection == Gravity.BOTTOM) && (horizontalDirection == Gravity.CENTER)) {
                layoutParams!!.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            } else if ((verticalDirection == Gravity.BOTTOM) && (horizontalDirection == Gravity.END)) {
                layoutParams!!.gravity = Gravity.END or Gravity.BOTTOM
            }

            // With forceDestroy true, the view is relaid out with the new params. Otherwise it is
            // added only when not yet attached, so repeated calls never add it twice.
            if (forceDestroy) {
                ComponentHolder.getInstance(this).updateViewLayout2(rootView, layoutParams)
            } else if (!rootView!!.isAttachedToWindow) {
                ComponentHolder.getInstance(this).addViewSafely(this, rootView, layoutParams)
            }
        }
    }

    fun updateFrameRateVisibility() {
        val visibility = if (prefs.prefs.getBoolean("panelEnableGStatsFrameRate", true)) View.VISIBLE else View.GONE
        frameRateText!!.visibility = visibility
        frameRateLayout!!.visibility = visibility
    }

    fun updateRamVisibility() {
        val visibility = if (prefs.prefs.getBoolean("panelEnableGStatsRam", true)) View.VISIBLE else View.GONE
        ramLabel!!.visibility = visibility
        ramUsageText!!.visibility = visibility
        ramLayout!!.visibility = visibility
    }

    fun updateSwapVisibility() {
        val visibility = if (prefs.prefs.getBoolean("panelEnableGStatsSwap", true)) View.VISIBLE else View.GONE
        swapText!!.visibility = visibility
        swapLayout!!.visibility = visibility
    }
}

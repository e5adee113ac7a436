/*
 * Reacts to HapticActivity's slider by playing a two-pulse vibration at the slider value and
 * showing the value as text. Changes from other sliders are ignored.
 */
package app.panel.listener

import android.widget.TextView
import app.util2.VibrationHelper
import com.google.android.material.slider.Slider
import com.google.android.material.slider.b_2
import sliders.SliderChangeListener
import z.fragment.game_mode.panel.HapticActivity

class HapticSliderListener(
    val activity: HapticActivity,
    val valueText: TextView
) : SliderChangeListener {

    override fun onSliderChanged(slider: Slider, value: Float) {
        val id = HapticActivity.REQUEST_CODE
        if (slider.id != activity.sliderView!!.id) return
        val intValue = value.toInt()
        if (activity.vibrator != null) {
            val on = 100L
            val off = 100L
            // amplitude is clamped to the 0..255 range
            val rampIntensity = Math.min(255, Math.max(0, intValue))
            // Zero delay, 100 ms on, 100 ms off, then 100 ms on. The zero amplitudes match the
            // delay and the gap.
            val timings = longArrayOf(0L, on, off, on)
            val amplitudes = intArrayOf(0, rampIntensity, 0, rampIntensity)
            activity.vibrator!!.vibrate(VibrationHelper.createWaveform(timings, amplitudes))
        }
        // The label shows the unclamped value: 300.7 shows "300" while the amplitude is 255.
        valueText.text = intValue.toString()
    }

    override fun onSliderChangedByUser(slider: b_2, value: Float, fromUser: Boolean) {
        onSliderChanged(slider as Slider, value)
    }
}

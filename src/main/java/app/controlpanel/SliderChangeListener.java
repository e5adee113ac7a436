/*
 * Plays a short preview vibration and shows the new number when an intensity slider moves, for
 * either the flash-feedback screen (mode 0) or the haptic screen (any other mode). Only the
 * activity's own intensitySlider is handled; other sliders are ignored. fromUser is not checked,
 * so changes set from code also vibrate.
 */
package app.controlpanel;

import android.os.VibrationEffect;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;

import z.fragment.game_mode.panel.FlashFeedbackActivity;
import z.fragment.game_mode.panel.HapticActivity;

public final class SliderChangeListener implements Slider.OnChangeListener
{
    public final int mode;
    
    public final AppCompatActivity activity;
    
    public final TextView label;
    
    public SliderChangeListener(AppCompatActivity activity, TextView label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
    }
    
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (this.mode) {
            case 0:
                FlashFeedbackActivity flashFeedbackActivity = (FlashFeedbackActivity) this.activity;
                if (slider.getId() == flashFeedbackActivity.intensitySlider.getId()) {
                    // The float is truncated toward zero, so 127.8 becomes 127 and that is both
                    // the amplitude and the label text.
                    int intensity = (int) value;
                    // With no vibrator available the vibration is skipped, but the label still
                    // updates.
                    if (flashFeedbackActivity.vibrator != null) {
                        // Waveform timing: 0 ms silent, 100 ms at the intensity, 100 ms silent,
                        // 100 ms at the intensity. The amplitude is clamped to the 0 to 255 range
                        // VibrationEffect accepts, so 300 plays at 255 and -5 at 0. Repeat index
                        // -1 plays the pattern once.
                        long[] timings = {0, 100, 100, 100};
                        int[] amplitudes = {0, Math.min(255, Math.max(0, intensity)), 0, Math.min(255, Math.max(0, intensity))};
                        flashFeedbackActivity.vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
                    }
                    this.label.setText(String.valueOf(intensity));
                    break;
                }
                break;
            default:
                HapticActivity hapticActivity = (HapticActivity) this.activity;
                if (slider.getId() == hapticActivity.intensitySlider.getId()) {
                    int intensity = (int) value;
                    if (hapticActivity.vibrator != null) {
                        long[] timings = {0, 100, 100, 100};
                        int[] amplitudes = {0, Math.min(255, Math.max(0, intensity)), 0, Math.min(255, Math.max(0, intensity))};
                        hapticActivity.vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
                    }
                    this.label.setText(String.valueOf(intensity));
                    break;
                }
                break;
        }
    }
}

/*
 * Saves the panel brightness ceiling as a Material slider moves. onValueChange passes every
 * change, user-made or not, to a. That method acts only for the activity's max slider: it cuts the
 * float to an int, shows it as a percent and stores it.
 */
package app.controlpanel;

import com.google.android.material.slider.Slider;

import z.fragment.game_mode.panel.BrightnessActivity;

public final class BrightnessSliderListener implements Slider.OnChangeListener {
    public final BrightnessActivity activity;

    public BrightnessSliderListener(BrightnessActivity brightnessActivity) {
        this.activity = brightnessActivity;
    }

    public final void a(Slider slider, float f) {
        int id = slider.getId();
        BrightnessActivity brightnessActivity = this.activity;
        if (id == brightnessActivity.maxSlider.getId()) {
            // The cast truncates, so 73.9 shows as 73% and 73 is stored.
            brightnessActivity.percentText.setText(((int) f) + "%");
            brightnessActivity.settings.editor.putInt("panelBrightnessMaxPercent", (int) f).apply();
        }
    }

    @Override
    public final void onValueChange(Slider baseSlider, float f, boolean fromUser) {
        a(baseSlider, f);
    }
}

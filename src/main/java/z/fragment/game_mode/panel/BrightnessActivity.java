/*
 * Builds the screen through PanelScreen: two switches, a caption, a percentage label and a slider
 * from 0 to 100 in whole steps. Initial values come from AppSettings.prefs. The switches share one
 * CheckedChangeHandler of kind 0, and the slider reports to BrightnessSliderListener. All
 * listeners are attached last, so loading the stored values triggers none of them.
 */
package z.fragment.game_mode.panel;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import com.melbeto.gamemode.R;

import app.controlpanel.BrightnessSliderListener;
import app.controlpanel.CheckedChangeHandler;

import z.AppSettings;

/**
 * Settings of the panel's brightness control: automatic brightness, brightness lock and the
 * highest brightness the panel slider may set.
 */
public class BrightnessActivity extends AppCompatActivity {
    public AppSettings settings;
    public MaterialSwitch autoSwitch;
    public MaterialSwitch lockSwitch;
    public Slider maxSlider;
    public TextView percentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_brightness);
        autoSwitch = screen.addSwitch(R.string.mode_brightness_auto);
        lockSwitch = screen.addSwitch(R.string.mode_brightness_lock);
        screen.addText(R.string.mode_brightness_max);
        // The label starts with the dash string and is replaced by the stored percentage further
        // down.
        percentText = screen.addText(R.string.mode_gstats_dash);
        maxSlider = screen.add(new Slider(this));
        maxSlider.setValueFrom(0f);
        maxSlider.setValueTo(100f);
        maxSlider.setStepSize(1f);

        autoSwitch.setChecked(settings.prefs.getBoolean("enablePanelScreenBrightnessAuto", false));
        lockSwitch.setChecked(settings.prefs.getBoolean("enablePanelScreenBrightnessLock", false));
        // Material's Slider rejects a value outside its valueFrom..valueTo range, so the stored
        // number is clamped first: a stored 130 becomes 100 and -5 becomes 0.
        int max = Math.max(0, Math.min(100, settings.prefs.getInt("panelBrightnessMaxPercent", 100)));
        // The int is widened to a float; with a step size of 1, every whole number from 0 to 100
        // is a valid step.
        maxSlider.setValue(max);
        percentText.setText(max + "%");

        CheckedChangeHandler switchListener = new CheckedChangeHandler(this, 0);
        autoSwitch.setOnCheckedChangeListener(switchListener);
        lockSwitch.setOnCheckedChangeListener(switchListener);
        maxSlider.addOnChangeListener(new BrightnessSliderListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

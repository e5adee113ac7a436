/*
 * Builds the engine screen through PanelScreen: two switches, a colour button and a card that
 * previews the start-up colour. The switch states and the colour come from AppSettings.prefs. The
 * switches then share a SettingsToggleListener of kind 0, and the button opens the picker through
 * ControlPanelClickListener with the card as its anchor. fragmentManager exposes the support
 * fragment manager to callers that hold only this activity.
 */
package z.fragment.game_mode.panel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

import app.controlpanel.ControlPanelClickListener;
import app.controlpanel.SettingsToggleListener;

import z.AppSettings;

/**
 * Game engine settings: crash recovery, the smart starter and the start-up colour (picked through
 * ControlPanelClickListener kind 0 and saved by ColorPickerListener as "engineStartUpColor").
 */
public class EngineActivity extends AppCompatActivity {
    public AppSettings settings;
    public MaterialSwitch crashRecoverSwitch;
    public MaterialSwitch smartStarterSwitch;
    public MaterialButton colorButton;
    public MaterialCardView colorCard;
    /**
     * selectedColor and startUpColor both start out equal to the stored colour.
     */
    public int selectedColor;
    public int startUpColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_engine);
        crashRecoverSwitch = screen.addSwitch(R.string.mode_engine_crash_recover);
        smartStarterSwitch = screen.addSwitch(R.string.mode_engine_smart_starter);
        colorButton = screen.add(new MaterialButton(this));
        colorButton.setText(R.string.mode_engine_color);
        colorCard = screen.add(new MaterialCardView(this));
        // Gives the empty card a height of 32 dp in pixels so the colour swatch stays visible; at
        // density 3 that is 96 px.
        colorCard.setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));

        // When no colour has been stored, "#93b5f9" is parsed to an ARGB int with full alpha,
        // 0xFF93B5F9.
        selectedColor = settings.prefs.getInt("engineStartUpColor", Color.parseColor("#93b5f9"));
        startUpColor = selectedColor;
        colorCard.setCardBackgroundColor(selectedColor);
        crashRecoverSwitch.setChecked(settings.prefs.getBoolean("enableEngineCrashRecoverMode", true));
        smartStarterSwitch.setChecked(settings.prefs.getBoolean("enableEngineSmartStarter", false));

        SettingsToggleListener switchListener = new SettingsToggleListener(this, 0);
        crashRecoverSwitch.setOnCheckedChangeListener(switchListener);
        smartStarterSwitch.setOnCheckedChangeListener(switchListener);
        // The card is passed as a plain View, as the anchor for the colour picker.
        View anchor = colorCard;
        colorButton.setOnClickListener(new ControlPanelClickListener(0, this, anchor));
    }

    /**
     * Public wrapper over getSupportFragmentManager for code holding this activity.
     */
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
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

/*
 * Builds the crosshair screen through PanelScreen and sets every control from three stored values:
 * crosshair on, lite mode on and the colour type. The enable switch gates the rest, because with
 * it off the lite switch, the colour-type spinner and the colour adapter are disabled. Lite mode
 * swaps the panel below for the inflated lite panel instead of the shape and colour lists, and
 * makes the lite options column visible. Both switches share one SwitchCheckListener and the
 * spinner has a SpinnerSelectionListener. All of them are attached after the initial state is set,
 * so restoring that state fires none of them.
 */
package z.fragment.game_mode.panel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

import adapter.PeriodSpinnerAdapter;
import app.controlpanel.SpinnerSelectionListener;
import app.controlpanel.SwitchCheckListener;
import app.panel.adapter.ColorAdapter;
import app.panel.adapter.CrosshairAdapter;
import databinding.CrosshairLitePanelBinding;

import z.AppSettings;
import z.ui.ManualSelectSpinner;

/**
 * Crosshair settings: the crosshair on/off, the lite crosshair, the colour type and a preview of
 * the shape and colour lists (lite mode shows the lite panel instead).
 */
public class CrosshairActivity extends AppCompatActivity {
    public AppSettings settings;
    public MaterialSwitch enableSwitch;
    public MaterialSwitch liteSwitch;
    public FrameLayout panelContainer;
    public LinearLayout liteOptionsView;
    public ManualSelectSpinner fullModeControl;
    public ColorAdapter colorAdapter;
    public CrosshairAdapter crosshairAdapter;
    // The colour tile kept for colour type 0; SpinnerSelectionListener restores it.
    public int colorSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_crosshair);
        enableSwitch = screen.addSwitch(R.string.mode_crosshair_enable);
        liteSwitch = screen.addSwitch(R.string.mode_crosshair_lite);
        screen.addText(R.string.mode_crosshair_color_type);
        fullModeControl = screen.add(new ManualSelectSpinner(this));
        liteOptionsView = screen.add(new LinearLayout(this));
        liteOptionsView.setOrientation(LinearLayout.VERTICAL);
        panelContainer = screen.add(new FrameLayout(this));

        // Created before either panel, because the full panel's colour list and colorSelection
        // both use it.
        colorAdapter = new ColorAdapter(this, null);
        // Taken right after construction, before setEnabled and viewType are applied to the
        // adapter.
        colorSelection = colorAdapter.selection;
        boolean enabled = settings.prefs.getBoolean("panelEnableCrosshair", true);
        boolean lite = settings.prefs.getBoolean("panelEnableCrosshairLite", false);
        colorAdapter.setEnabled(enabled);
        // Colour type 0 selects view type 21 and any other type selects 22; for example, a stored
        // type of 1 gives 22.
        colorAdapter.viewType = settings.prefs.getInt("crosshairColorType", 0) == 0 ? 21 : 22;

        enableSwitch.setChecked(enabled);
        liteSwitch.setChecked(lite);
        liteSwitch.setEnabled(enabled);
        // The spinner is usable only when the crosshair is on and lite mode is off; enabled true
        // with lite true leaves it disabled.
        fullModeControl.setEnabled(enabled && !lite);
        liteOptionsView.setVisibility(lite ? View.VISIBLE : View.GONE);
        // Only one panel is built. In lite mode inflateCrosshairPanel is not called, so
        // crosshairAdapter stays null and colorAdapter is not attached to any list.
        panelContainer.addView(lite ? CrosshairLitePanelBinding.inflate(getLayoutInflater()).rootView : inflateCrosshairPanel());

        fullModeControl.setAdapter(new PeriodSpinnerAdapter(this, getResources().getStringArray(R.array.mode_crosshair_color_types)));
        // The stored colour type is used directly as the spinner position, so type n shows the
        // n-th entry of mode_crosshair_color_types.
        fullModeControl.setSelection(settings.prefs.getInt("crosshairColorType", 0));
        fullModeControl.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        // Both switches are passed so that the one listener can tell which of them changed.
        SwitchCheckListener switchListener = new SwitchCheckListener(this, enableSwitch, liteSwitch, 0);
        enableSwitch.setOnCheckedChangeListener(switchListener);
        liteSwitch.setOnCheckedChangeListener(switchListener);
    }

    /** The full crosshair panel: the shape list over the colour list. */
    public LinearLayout inflateCrosshairPanel() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The shape callback is empty, so tapping a shape here triggers nothing from this
        // callback.
        crosshairAdapter = new CrosshairAdapter(this, drawableRes -> { });
        // Reads the stored flag again instead of taking the local value from onCreate, so this
        // method sets the adapter's state by itself.
        crosshairAdapter.setEnabled(settings.prefs.getBoolean("panelEnableCrosshair", true));
        RecyclerView shapes = new RecyclerView(this);
        shapes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapes.setAdapter(crosshairAdapter);
        panel.addView(shapes);
        RecyclerView colors = new RecyclerView(this);
        colors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(colorAdapter);
        panel.addView(colors);
        return panel;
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

/*
 * Builds the visualizer screen from an enable switch, a three-slot preview strip, a colour row and
 * a premium row. It then restores the style and colour from SoundVizPrefs and the enabled flag
 * from AppSettings. The switch shows on only when the stored flag is set and the sound-visualizer
 * permission is still held, and the colour row follows that state through setVizEnabled. Style 0
 * draws one wave in the wide centre slot, and any other style draws one in each side slot. Changes
 * go to SettingsToggleListener and ClickRouter, and the permission round trip returns through
 * permissionLauncher.
 */
package z.fragment.game_mode.panel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

import app.ads2.ClickRouter;
import app.controlpanel.SettingsToggleListener;
import app.panel.listener.SoundVizListener;
import app.prefs.SoundVizPrefs;
import app.util2.AppUtils;

import waveform.WaveformView;

import z.AppSettings;

/**
 * Sound visualizer settings: the visualizer on/off (needs the audio permission, asked through
 * PermissionActivity), a preview in the saved style and the wave colour (saved in SoundVizPrefs,
 * which the overlay reads).
 */
public class SoundVizActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1005;

    public AppSettings settings;
    public SoundVizPrefs soundVizPrefs;
    public MaterialSwitch soundVizSwitch;
    public FrameLayout mainVizContainer;
    public FrameLayout startVizContainer;
    public FrameLayout endVizContainer;
    public LinearLayout vizOptionsView;
    public TextView vizOptionsLabel;
    public View colorRow;
    public MaterialCardView colorCardView;
    public View premiumRow;
    public int visualizerStyle;
    public int selectedColor;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED and throws if called later. The raw cast lets SoundVizListener act
     * as the callback, which is why the warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResultCallback) new SoundVizListener(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        soundVizPrefs = new SoundVizPrefs();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_sound_viz);
        soundVizSwitch = screen.addSwitch(R.string.mode_soundviz_enable);
        // 80dp in pixels. The colour card is a third of it, so at density 3 the preview is 240px
        // tall and the card 80px.
        int previewHeight = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout preview = screen.add(new LinearLayout(this));
        startVizContainer = new FrameLayout(this);
        mainVizContainer = new FrameLayout(this);
        endVizContainer = new FrameLayout(this);
        // Weights of 1:2:1 give the centre slot half the strip's width and each side slot a
        // quarter.
        preview.addView(startVizContainer, new LinearLayout.LayoutParams(0, previewHeight, 1f));
        preview.addView(mainVizContainer, new LinearLayout.LayoutParams(0, previewHeight, 2f));
        preview.addView(endVizContainer, new LinearLayout.LayoutParams(0, previewHeight, 1f));
        vizOptionsView = screen.add(new LinearLayout(this));
        vizOptionsView.setOrientation(LinearLayout.VERTICAL);
        vizOptionsLabel = new TextView(this);
        vizOptionsLabel.setText(R.string.mode_soundviz_color);
        vizOptionsView.addView(vizOptionsLabel);
        colorCardView = new MaterialCardView(this);
        colorCardView.setMinimumHeight(previewHeight / 3);
        vizOptionsView.addView(colorCardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, previewHeight / 3));
        // colorRow and vizOptionsView are the same view, so setVizEnabled and the click listener
        // both act on that one layout.
        colorRow = vizOptionsView;
        premiumRow = screen.addText(R.string.mode_soundviz_premium);

        visualizerStyle = soundVizPrefs.a.getInt("soundVizStyle", 0);
        // The colour defaults to white when none is stored. It is applied to the card now and to
        // every wave that newWave makes.
        selectedColor = soundVizPrefs.a.getInt("soundVizColor", Color.WHITE);
        colorCardView.setCardBackgroundColor(selectedColor);
        // Both conditions must hold: a stored true with the permission since revoked still starts
        // the switch off.
        boolean enabled = settings.prefs.getBoolean("enablePanelSoundViz", false) && AppUtils.hasSoundVizPermission(this);
        soundVizSwitch.setChecked(enabled);
        setVizEnabled(enabled);
        // With the visualizer off, no preview wave is created and all three slots stay empty.
        if (enabled) {
            showVisualizer(visualizerStyle);
        }

        // The listeners go on after setChecked, so restoring the saved state does not trigger
        // them. The colour row and the premium row share one ClickRouter.
        soundVizSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        ClickRouter rowListener = new ClickRouter(this, 25);
        colorRow.setOnClickListener(rowListener);
        premiumRow.setOnClickListener(rowListener);
    }

    /** Puts a preview wave in the place the style uses: the middle for 0, the two sides otherwise. */
    public void showVisualizer(int style) {
        // All three slots are emptied first, so a change of style never leaves waves from the
        // previous style behind.
        mainVizContainer.removeAllViews();
        startVizContainer.removeAllViews();
        endVizContainer.removeAllViews();
        if (style == 0) {
            mainVizContainer.addView(newWave());
        } else {
            startVizContainer.addView(newWave());
            endVizContainer.addView(newWave());
        }
    }

    /**
     * Each wave takes the value of selectedColor at the moment it is created.
     */
    private WaveformView newWave() {
        WaveformView wave = new WaveformView(this);
        wave.setWaveColor(selectedColor);
        return wave;
    }

    /** The colour row can be used only while the visualizer is on. */
    public void setVizEnabled(boolean enabled) {
        // Disabling the layout alone does not stop clicks, so its clickability is turned off as
        // well.
        vizOptionsView.setEnabled(enabled);
        colorRow.setClickable(enabled);
        // The label's text colour marks the state, using one fixed colour when the visualizer is
        // on and another when it is off.
        vizOptionsLabel.setTextColor(enabled ? -1 : -7829368);
    }

    /** Recolours the preview waves. */
    public void applyColor(int color) {
        // Only the WaveformView children currently in the three slots are recoloured; any other
        // children are left as they are.
        FrameLayout[] containers = {mainVizContainer, startVizContainer, endVizContainer};
        for (FrameLayout container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof WaveformView) {
                    ((WaveformView) child).setWaveColor(color);
                }
            }
        }
    }

    /** Back from the permission screen: with the audio permission the visualizer is switched on. */
    public void handleActivityResult(ActivityResult result) {
        if (AppUtils.hasSoundVizPermission(this)) {
            // Checking the switch fires SettingsToggleListener, since that listener was attached
            // in onCreate. Without the permission, the switch stays as it was.
            soundVizSwitch.setChecked(true);
        }
    }

    public FragmentManager dialogFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; super still runs, and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

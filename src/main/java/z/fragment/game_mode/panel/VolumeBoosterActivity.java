/*
 * Shows the stored extra-volume level as a 0-100 seek bar with a percent label, plus a play/pause
 * button. Moves of the bar made by the user save the level and broadcast the matching gain within
 * the app, while moves made in code only update the label. The button sends a full media key press
 * so that sound can be heard while the level is tuned.
 */
package z.fragment.game_mode.panel;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbeto.gamemode.R;

import app.controls.SeekParams;

import z.AppSettings;
import z.ui.indicatorSeekbar.IndicatorSeekBar;
import z.ui.indicatorSeekbar.OnSeekChangeListener;

/**
 * Volume booster: the extra volume level (0-100 %) is saved as "panelExtraVolumeLevel" and sent to
 * the loudness enhancer as a gain of 0-1000 mB. The play/pause button toggles the current media so
 * the boost can be heard.
 */
public class VolumeBoosterActivity extends AppCompatActivity {
    public AppSettings settings;
    public IndicatorSeekBar levelSeekBar;
    public TextView levelText;
    public ImageButton playPauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_volume_booster);
        screen.addText(R.string.mode_volume_level);
        // Placeholder text, replaced by the stored level a few lines below.
        levelText = screen.addText(R.string.mode_gstats_dash);
        levelSeekBar = screen.add(new IndicatorSeekBar(this));
        // Progress is a percentage from 0 to 100.
        levelSeekBar.setMax(100);
        playPauseButton = screen.add(new ImageButton(this));
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setContentDescription(getString(R.string.mode_volume_play_pause));

        // Defaults to 0, so a first visit shows 0% and sends nothing until the bar is moved.
        int level = settings.prefs.getInt("panelExtraVolumeLevel", 0);
        levelSeekBar.setProgress(level);
        levelText.setText(level + "%");
        levelSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams params) {
                // The label follows every change, including changes made in code.
                levelText.setText(params.progress + "%");
                // Changes not made by the user stop here, so restoring the progress neither writes
                // the preference nor broadcasts.
                if (!params.fromUser) {
                    return;
                }
                // apply() writes to disk asynchronously, so a fast drag does not block the UI
                // thread.
                settings.editor.putInt("panelExtraVolumeLevel", params.progress).apply();
                // The gain is progress * 1000 / 100 in integer maths, multiplying first: 37% gives
                // 370 and 100% gives 1000. setPackage keeps the broadcast inside this app.
                sendBroadcast(new Intent("com.melbeto.gamemode.LOUDNESS_ENHANCER_GAIN_CHANGED")
                        .setPackage(getPackageName())
                        .putExtra("extra_gain", params.progress * 1000 / 100));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        playPauseButton.setOnClickListener(v -> {
            // getSystemService may return null, in which case the tap does nothing.
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audio != null) {
                // A DOWN followed by an UP makes one complete press of the play/pause key.
                audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

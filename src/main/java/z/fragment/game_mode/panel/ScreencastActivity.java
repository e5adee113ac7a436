/*
 * Shows two main switches, each followed by a row holding its dependent hide switch, restores all
 * four from the stored screencast preferences and hands every change to one shared
 * CheckedChangeHandler. The order in onCreate matters: the rows are built, the switches are set
 * from the saved values, and only then are the listeners attached, so restoring the state is not
 * itself seen as a change. Nothing is written to the preferences in this class.
 */
package z.fragment.game_mode.panel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

import app.controlpanel.CheckedChangeHandler;

import app.prefs.ScreencastPrefs;

/**
 * Panel screencast options: recording from the panel (with hiding the panel while recording) and
 * snapshots (with hiding the panel for a snapshot).
 */
public class ScreencastActivity extends AppCompatActivity {
    public ScreencastPrefs settings;
    public MaterialSwitch imageRecordSwitch;
    public LinearLayout imageRecordOptions;
    public MaterialSwitch hideOnRecordingSwitch;
    public MaterialSwitch snapshotSwitch;
    public LinearLayout snapshotOptions;
    public MaterialSwitch hideOnSnapshotSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new ScreencastPrefs();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_screencast);
        imageRecordSwitch = screen.addSwitch(R.string.mode_screencast_record);
        // A horizontal LinearLayout row. add gives it an id and padding, and it holds only
        // hideOnRecordingSwitch.
        imageRecordOptions = screen.add(new LinearLayout(this));
        hideOnRecordingSwitch = new MaterialSwitch(this);
        // Nested switches do not go through PanelScreen, so they get their id here; the shared
        // listener needs a distinct id on each switch.
        hideOnRecordingSwitch.setId(View.generateViewId());
        hideOnRecordingSwitch.setText(R.string.mode_screencast_hide_on_record);
        imageRecordOptions.addView(hideOnRecordingSwitch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        snapshotSwitch = screen.addSwitch(R.string.mode_screencast_snapshot);
        snapshotOptions = screen.add(new LinearLayout(this));
        hideOnSnapshotSwitch = new MaterialSwitch(this);
        hideOnSnapshotSwitch.setId(View.generateViewId());
        hideOnSnapshotSwitch.setText(R.string.mode_screencast_hide_on_snapshot);
        snapshotOptions.addView(hideOnSnapshotSwitch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Missing keys default to on for both main switches, so a first visit shows both option
        // rows.
        boolean record = settings.a.getBoolean("panelScreencastEnableImgRec", true);
        boolean snapshot = settings.a.getBoolean("panelScreencastEnableSnapshot", true);
        imageRecordSwitch.setChecked(record);
        // When recording is off, its options row turns INVISIBLE and keeps its space, while the
        // snapshot row below uses GONE and collapses.
        imageRecordOptions.setVisibility(record ? View.VISIBLE : View.INVISIBLE);
        snapshotSwitch.setChecked(snapshot);
        snapshotOptions.setVisibility(snapshot ? View.VISIBLE : View.GONE);
        hideOnRecordingSwitch.setChecked(settings.a.getBoolean("panelScreencastEnableHideOnRecording", false));
        // The defaults differ: hiding on recording starts off, while hiding on snapshot starts on.
        hideOnSnapshotSwitch.setChecked(settings.a.getBoolean("panelScreencastEnableHideOnSnapshot", true));

        // Attached only after every setChecked call above, because setChecked notifies a listener
        // that is already in place.
        CheckedChangeHandler switchListener = new CheckedChangeHandler(this, 3);
        imageRecordSwitch.setOnCheckedChangeListener(switchListener);
        snapshotSwitch.setOnCheckedChangeListener(switchListener);
        hideOnRecordingSwitch.setOnCheckedChangeListener(switchListener);
        hideOnSnapshotSwitch.setOnCheckedChangeListener(switchListener);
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

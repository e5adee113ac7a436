package z.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.ui.SettingClickListener;

import com.melbeto.gamemode.R;

import z.activity.settings.AvoidUnexpectedStopActivity;
import z.activity.settings.TutorialActivity;
import z.fragment.game_mode.panel.PanelScreen;

/**
 * Settings screen, opened from the main screen's settings icon. Rows with an entry in
 * {@link #activityClasses} open that screen; the app update row (id r4) and the privacy policy row
 * are handled by {@link SettingClickListener} itself.
 */
public class SettingActivity extends AppCompatActivity {
    public static final int initialValue = 0;
    /** Screens opened by the rows, keyed by the row's view id. */
    public final HashMap<Integer, Class<?>> activityClasses = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PanelScreen screen = new PanelScreen(this, R.string.settings_title);
        SettingClickListener rowListener = new SettingClickListener(this, 0);
        TextView tutorial = screen.addText(R.string.mode_tutorial);
        activityClasses.put(tutorial.getId(), TutorialActivity.class);
        TextView avoidStop = screen.addText(R.string.settings_avoid_unexpected_stop);
        activityClasses.put(avoidStop.getId(), AvoidUnexpectedStopActivity.class);
        TextView appUpdate = screen.addText(R.string.launcher_update_title);
        appUpdate.setId(R.id.r4);
        for (TextView row : new TextView[]{tutorial, avoidStop, appUpdate}) {
            row.setOnClickListener(rowListener);
        }
        screen.addText(R.string.mode_privacy_policy).setOnClickListener(new SettingClickListener(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

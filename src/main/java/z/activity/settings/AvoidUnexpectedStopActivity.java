package z.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.controlpanel.ClickDispatcher;
import app.ui.CallbackDispatcher;
import app.util2.AppUtils;

import com.melbeto.gamemode.R;

import z.fragment.game_mode.panel.PanelScreen;

/**
 * Help against the system stopping the app: shows whether the app is exempt from battery
 * optimization, and its button (ClickDispatcher kind 10) opens {@link BatteryOptimizationActivity},
 * whose result (CallbackDispatcher kind 2) refreshes the state.
 */
public class AvoidUnexpectedStopActivity extends AppCompatActivity {
    public ActivityResultLauncher<android.content.Intent> permissionLauncher;
    public TextView stateText;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResultCallback) new CallbackDispatcher(this, 2));
        PanelScreen screen = new PanelScreen(this, R.string.settings_avoid_unexpected_stop);
        screen.addText(R.string.settings_avoid_unexpected_stop_text);
        stateText = screen.addText(R.string.settings_battery_not_exempt);
        screen.addText(R.string.settings_battery_optimization).setOnClickListener(new ClickDispatcher(this, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    public void refreshState() {
        stateText.setText(AppUtils.isBatteryOptimizationIgnored(this)
                ? R.string.settings_battery_exempt : R.string.settings_battery_not_exempt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

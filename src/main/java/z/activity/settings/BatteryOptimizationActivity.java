package z.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.controlpanel.ClickDispatcher;
import app.ui.CallbackDispatcher;

import com.melbeto.gamemode.R;

import z.fragment.game_mode.panel.PanelScreen;

/**
 * Tells how to exempt the app from battery optimization; its button (ClickDispatcher kind 11)
 * opens the system's settings, and coming back without the exemption (CallbackDispatcher kind 3)
 * finishes with result 203.
 */
public class BatteryOptimizationActivity extends AppCompatActivity {
    public ActivityResultLauncher<android.content.Intent> permissionLauncher;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResultCallback) new CallbackDispatcher(this, 3));
        PanelScreen screen = new PanelScreen(this, R.string.settings_battery_optimization);
        screen.addText(R.string.settings_battery_optimization_text);
        screen.addText(R.string.settings_open_battery_settings).setOnClickListener(new ClickDispatcher(this, 11));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Restores five touch-lock display switches from AppSettings and routes all of them to a single
 * CheckedChangeHandler. The 24-hour switch is enabled only when the time switch starts checked.
 * The missed-calls switch can start checked only while READ_PHONE_STATE is granted.
 * permissionLauncher is the return path after the phone permission is requested: a granted
 * permission checks the missed-calls switch, which then reaches the handler just like a tap.
 */
package z.fragment.game_mode.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

import app.controlpanel.CheckedChangeHandler;

import z.AppSettings;

/**
 * What the touch-lock screen shows: the time (optionally 24-hour), a brightness control, missed
 * calls (needs READ_PHONE_STATE, asked through PermissionActivity) and the battery status.
 */
public class TouchLockActivity extends AppCompatActivity {
    public AppSettings settings;
    public MaterialSwitch timeSwitch;
    public MaterialSwitch time24Switch;
    public MaterialSwitch brightnessSwitch;
    public MaterialSwitch missedCallsSwitch;
    public MaterialSwitch batteryStatusSwitch;

    /** Back from the permission screen, the missed-calls switch follows the phone permission. */
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // 0 is PackageManager.PERMISSION_GRANTED. missedCallsSwitch is already assigned
                // here, because results only arrive after onCreate.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                    missedCallsSwitch.setChecked(true);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance();
        PanelScreen screen = new PanelScreen(this, R.string.mode_tab_touch_lock);
        timeSwitch = screen.addSwitch(R.string.mode_touch_lock_time);
        time24Switch = screen.addSwitch(R.string.mode_touch_lock_time24);
        brightnessSwitch = screen.addSwitch(R.string.mode_touch_lock_brightness);
        missedCallsSwitch = screen.addSwitch(R.string.mode_touch_lock_missed_calls);
        batteryStatusSwitch = screen.addSwitch(R.string.mode_touch_lock_battery);

        timeSwitch.setChecked(settings.prefs.getBoolean("panelEnableTouchLockTime", true));
        time24Switch.setChecked(settings.prefs.getBoolean("panelEnableTouchLockTime24", true));
        // Read from the switch that was just restored, so this reflects the stored time setting at
        // start; later toggles are left to the handler.
        time24Switch.setEnabled(timeSwitch.isChecked());
        brightnessSwitch.setChecked(settings.prefs.getBoolean("panelEnableTouchLockBrightness", true));
        // A stored true with the permission since revoked shows the switch off.
        missedCallsSwitch.setChecked(settings.prefs.getBoolean("controlPanelEnableTouchLockMissedCalls", false)
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0);
        // Every switch defaults to on except missed calls.
        batteryStatusSwitch.setChecked(settings.prefs.getBoolean("controlPanelEnableTouchLockBatteryStatus", true));

        // Attached after every setChecked above, so restoring the saved values does not reach the
        // handler.
        CheckedChangeHandler switchListener = new CheckedChangeHandler(this, 4);
        timeSwitch.setOnCheckedChangeListener(switchListener);
        time24Switch.setOnCheckedChangeListener(switchListener);
        brightnessSwitch.setOnCheckedChangeListener(switchListener);
        missedCallsSwitch.setOnCheckedChangeListener(switchListener);
        batteryStatusSwitch.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

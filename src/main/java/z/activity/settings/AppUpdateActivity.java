package z.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.controlpanel.CheckedChangeHandler;
import app.prefs.AppListPreference;

import com.melbeto.gamemode.R;

import z.AppSettings;
import z.fragment.game_mode.panel.PanelScreen;

/**
 * App update settings: the smart manager (MainActivity's start-up update check runs only while it
 * is off) and the update card's auto-install, which can be changed only while the smart manager is
 * on. CheckedChangeHandler kind 7 saves both.
 */
public class AppUpdateActivity extends AppCompatActivity {
    public AppSettings preferences;
    /** The store the update card reads auto-install from. */
    public AppListPreference appPrefs;
    public MaterialSwitch smartManagerSwitch, autoInstallSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppSettings.getInstance();
        appPrefs = new AppListPreference();
        PanelScreen screen = new PanelScreen(this, R.string.launcher_update_title);
        smartManagerSwitch = screen.addSwitch(R.string.settings_update_smart_manager);
        autoInstallSwitch = screen.addSwitch(R.string.settings_update_auto_install);
        smartManagerSwitch.setChecked(preferences.prefs.getBoolean("enableAppUpdateSmartManager", true));
        autoInstallSwitch.setChecked(appPrefs.getPrefs().getBoolean("appUpdateManagerAutoInstall", true));
        autoInstallSwitch.setEnabled(smartManagerSwitch.isChecked());
        CheckedChangeHandler listener = new CheckedChangeHandler(this, 7);
        smartManagerSwitch.setOnCheckedChangeListener(listener);
        autoInstallSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

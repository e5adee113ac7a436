/*
 * Turns switch toggles on several panel and settings screens into stored preferences. The
 * constructor fixes a kind and a screen object. onCheckedChanged casts the object by kind,
 * compares the toggled button's id with that screen's switches and writes the switch state under
 * its own key with apply, which saves in the background. Some branches also enable, disable or
 * show dependent views. Two switches first check a system permission and, lacking it, open the
 * permission screen instead; a kind with no case, such as 6, does nothing.
 */
package app.controlpanel;

import android.view.View;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.provider.Settings;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import z.AppSettings;
import z.activity.base.permission.PermissionActivity;
import z.activity.settings.AppUpdateActivity;
import z.fragment.game_mode.panel.BrightnessActivity;
import z.fragment.game_mode.panel.ElneLorActivity;
import z.fragment.game_mode.panel.RotationLockActivity;
import z.fragment.game_mode.panel.ScreencastActivity;
import z.fragment.game_mode.panel.TouchLockActivity;
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;

/**
 * One listener serves many screens, and kind picks the branch: 0 brightness, 1 net optimizer, 2
 * rotation lock, 3 screencast, 4 touch lock, 5 battery, 7 app update, and any other value the update callback
 * wrapper. Each cast throws ClassCastException if target does not match kind.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged and with it the type that target must have.
     */
    public final int kind;
    /**
     * Screen whose switches and settings store this listener reads and writes.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of ClickHandler's argument order.
     */
    public CheckedChangeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Object obj = this.target;
        // There is no default branch, so kinds without a case return without touching anything.
        switch (this.kind) {
            case 0:
                // Brightness screen: automatic mode and lock are stored independently, and an id
                // matching neither switch is ignored.
                BrightnessActivity brightnessActivity = (BrightnessActivity) obj;
                int id = compoundButton.getId();
                if (id == brightnessActivity.autoSwitch.getId()) {
                    brightnessActivity.settings.editor.putBoolean("enablePanelScreenBrightnessAuto", brightnessActivity.autoSwitch.isChecked()).apply();
                    return;
                }
                if (id == brightnessActivity.lockSwitch.getId()) {
                    brightnessActivity.settings.editor.putBoolean("enablePanelScreenBrightnessLock", brightnessActivity.lockSwitch.isChecked()).apply();
                    return;
                }
                return;
            case 1:
                ElneLorActivity elneLorActivity = (ElneLorActivity) obj;
                // Calling getClass throws NullPointerException at once if the target is null.
                elneLorActivity.getClass();
                if (compoundButton.getId() == elneLorActivity.checkupSwitch.getId()) {
                    elneLorActivity.checkupSwitch.setChecked(elneLorActivity.checkupSwitch.isChecked());
                    // The stored flag is read back from the switch, which is the toggled button
                    // since the ids matched.
                    elneLorActivity.settingsStore.editor.putBoolean("panelEnableElneLorServerCheckUps", elneLorActivity.checkupSwitch.isChecked()).apply();
                    boolean isChecked = elneLorActivity.checkupSwitch.isChecked();
                    elneLorActivity.checkupButton.setEnabled(isChecked);
                    // The check-up button works only while check-ups are on, and its outline takes
                    // a color resource when on and a fixed color value when off, so the state
                    // shows.
                    elneLorActivity.checkupButton.setStrokeColor(ColorStateList.valueOf(isChecked ? elneLorActivity.getColor(2131099708) : -7829368));
                    break;
                }
                break;
            case 2:
                RotationLockActivity rotationLockActivity = (RotationLockActivity) obj;
                rotationLockActivity.getClass();
                if (compoundButton.getId() == rotationLockActivity.rotationLockSwitch.getId()) {
                    // Storing this setting needs WRITE_SETTINGS access. Without it, the permission
                    // screen opens with request code 105, the switch is forced off and nothing is
                    // stored.
                    if (Settings.System.canWrite(rotationLockActivity)) {
                        // Reached only with write access granted, so the stored value reflects the
                        // user's choice.
                        rotationLockActivity.rotationLockSwitch.setChecked(rotationLockActivity.rotationLockSwitch.isChecked());
                        rotationLockActivity.settingsStore.editor.putBoolean("panelEnableRotationLockMode", rotationLockActivity.rotationLockSwitch.isChecked()).apply();
                        break;
                    } else {
                        Intent intent = new Intent(rotationLockActivity, (Class<?>) PermissionActivity.class);
                        intent.putExtra("requestCode", 105);
                        rotationLockActivity.writeSettingsLauncher.launch(intent);
                        // The switch is forced off after the launch, so the screen shows it off
                        // while nothing is stored.
                        rotationLockActivity.rotationLockSwitch.setChecked(false);
                        break;
                    }
                } else if (compoundButton.getId() == rotationLockActivity.forceModeSwitch.getId()) {
                    rotationLockActivity.forceModeSwitch.setChecked(rotationLockActivity.forceModeSwitch.isChecked());
                    rotationLockActivity.settingsStore.editor.putBoolean("panelEnableRotationLockForceMode", rotationLockActivity.forceModeSwitch.isChecked()).apply();
                    break;
                }
                break;
            case 3:
                ScreencastActivity screencastActivity = (ScreencastActivity) obj;
                screencastActivity.getClass();
                // Each screencast switch has its own key; only the two recording switches also
                // change which option views are shown.
                if (compoundButton.getId() == screencastActivity.imageRecordSwitch.getId()) {
                    // Image options use INVISIBLE, which keeps their layout space; snapshot options
                    // use GONE, which collapses it.
                    screencastActivity.imageRecordOptions.setVisibility(screencastActivity.imageRecordSwitch.isChecked() ? View.VISIBLE : View.INVISIBLE);
                    screencastActivity.settings.editor.putBoolean("panelScreencastEnableImgRec", screencastActivity.imageRecordSwitch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == screencastActivity.snapshotSwitch.getId()) {
                    screencastActivity.snapshotOptions.setVisibility(screencastActivity.snapshotSwitch.isChecked() ? View.VISIBLE : View.GONE);
                    screencastActivity.settings.editor.putBoolean("panelScreencastEnableSnapshot", screencastActivity.snapshotSwitch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == screencastActivity.hideOnSnapshotSwitch.getId()) {
                    screencastActivity.settings.editor.putBoolean("panelScreencastEnableHideOnSnapshot", screencastActivity.hideOnSnapshotSwitch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == screencastActivity.hideOnRecordingSwitch.getId()) {
                    screencastActivity.settings.editor.putBoolean("panelScreencastEnableHideOnRecording", screencastActivity.hideOnRecordingSwitch.isChecked()).apply();
                    break;
                }
                break;
            case 4:
                TouchLockActivity touchLockActivity = (TouchLockActivity) obj;
                touchLockActivity.getClass();
                // Time, 24-hour time, brightness, missed calls and battery status each keep a
                // separate flag.
                if (compoundButton.getId() == touchLockActivity.timeSwitch.getId()) {
                    touchLockActivity.timeSwitch.setChecked(touchLockActivity.timeSwitch.isChecked());
                    // The 24-hour switch can be changed only while time display is on; disabling
                    // it leaves its stored value as it was.
                    touchLockActivity.time24Switch.setEnabled(touchLockActivity.timeSwitch.isChecked());
                    touchLockActivity.settings.editor.putBoolean("panelEnableTouchLockTime", touchLockActivity.timeSwitch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == touchLockActivity.time24Switch.getId()) {
                    touchLockActivity.time24Switch.setChecked(touchLockActivity.time24Switch.isChecked());
                    touchLockActivity.settings.editor.putBoolean("panelEnableTouchLockTime24", touchLockActivity.time24Switch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == touchLockActivity.brightnessSwitch.getId()) {
                    // Stored without a permission check, unlike missed calls.
                    touchLockActivity.settings.editor.putBoolean("panelEnableTouchLockBrightness", touchLockActivity.brightnessSwitch.isChecked()).apply();
                    break;
                } else if (compoundButton.getId() == touchLockActivity.missedCallsSwitch.getId()) {
                    // A result of 0 is PERMISSION_GRANTED. Otherwise the permission screen opens
                    // with request code 1003, and the switch is turned off without storing
                    // anything.
                    if (ContextCompat.checkSelfPermission(touchLockActivity, "android.permission.READ_PHONE_STATE") == 0) {
                        touchLockActivity.missedCallsSwitch.setChecked(touchLockActivity.missedCallsSwitch.isChecked());
                        // Saved only when phone-state access is already granted.
                        touchLockActivity.settings.editor.putBoolean("controlPanelEnableTouchLockMissedCalls", touchLockActivity.missedCallsSwitch.isChecked()).apply();
                        break;
                    } else {
                        Intent intent2 = new Intent(touchLockActivity, (Class<?>) PermissionActivity.class);
                        intent2.putExtra("requestCode", 1003);
                        touchLockActivity.permissionLauncher.launch(intent2);
                        touchLockActivity.missedCallsSwitch.setChecked(false);
                        break;
                    }
                } else if (compoundButton.getId() == touchLockActivity.batteryStatusSwitch.getId()) {
                    // This key and the missed calls key start with controlPanel, while the other
                    // touch lock keys start with panel.
                    touchLockActivity.settings.editor.putBoolean("controlPanelEnableTouchLockBatteryStatus", touchLockActivity.batteryStatusSwitch.isChecked()).apply();
                    break;
                }
                break;
            case 5:
                BatterySettingsActivity batterySettingsActivity = (BatterySettingsActivity) obj;
                batterySettingsActivity.getClass();
                if (compoundButton.getId() == batterySettingsActivity.floatingPointSwitch.getId()) {
                    // Uses the checked argument rather than re-reading the switch; for the matched
                    // switch both give the same state.
                    batterySettingsActivity.settings.editor.putBoolean("panelMeterBatteryFloatingPoint", checked).apply();
                    break;
                }
                break;
            case 7:
                // There is no getClass call here, so a null target fails only at the first field
                // access.
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) obj;
                if (appUpdateActivity.smartManagerSwitch.getId() == compoundButton.getId()) {
                    // Smart manager is kept in the preferences store, separate from the appPrefs
                    // store that auto install writes to.
                    appUpdateActivity.preferences.editor.putBoolean("enableAppUpdateSmartManager", appUpdateActivity.smartManagerSwitch.isChecked()).apply();
                    // Auto install can be toggled only while smart manager is on; turning smart
                    // manager off keeps auto install's stored value.
                    appUpdateActivity.autoInstallSwitch.setEnabled(appUpdateActivity.smartManagerSwitch.isChecked());
                    break;
                } else if (appUpdateActivity.autoInstallSwitch.getId() == compoundButton.getId()) {
                    // This is the key and store the update card reads, so this screen and the
                    // card share one setting.
                    appUpdateActivity.appPrefs.editor.putBoolean("appUpdateManagerAutoInstall", appUpdateActivity.autoInstallSwitch.isChecked()).apply();
                    break;
                }
                break;
        }
    }
}

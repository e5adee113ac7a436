// Record of the kind cut from src/wip/java/app/controlpanel/CheckedChangeHandler.java: case 6 is Material
// Chip internals (forwards to the chip's own checked listener, field j); no app code constructs it. Verbatim.

            case 6:
                Chip chip = (Chip) obj;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.j;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
                    break;
                }
                break;

// Second cut: case 7, the app-update settings screen of another version (z.activity.settings.AppUpdateActivity
// stands nowhere); no main-program code constructs kind 7. Import first. Verbatim.
import z.activity.settings.AppUpdateActivity;

            case 7:
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) obj;
                if (appUpdateActivity.smartManagerSwitch.getId() == compoundButton.getId()) {
                    appUpdateActivity.preferences.editor.putBoolean("enableAppUpdateSmartManager", appUpdateActivity.smartManagerSwitch.isChecked()).apply();
                    // When smart manager is off, auto install is disabled but not reset, so its
                    // saved value stays.
                    appUpdateActivity.autoInstallSwitch.setEnabled(appUpdateActivity.smartManagerSwitch.isChecked());
                    break;
                } else if (appUpdateActivity.autoInstallSwitch.getId() == compoundButton.getId()) {
                    // This is the same key as the default branch, so this screen and the update
                    // callback share one setting.
                    appUpdateActivity.preferences.editor.putBoolean("appUpdateManagerAutoInstall", appUpdateActivity.autoInstallSwitch.isChecked()).apply();
                    break;
                }
                break;

// Default kind of app.controlpanel.CheckedChangeHandler: only the other version's ControlPanelFragment uses it.
            default:
                // Sets the in-memory flag on the fragment's update helper and stores the same
                // value. The view id is not checked, so any switch given this kind changes it.
                UpdateCallbackWrapper updateCallbackWrapper = (UpdateCallbackWrapper) obj;
                ((ControlPanelFragment) ((UpdateStatusCallback) updateCallbackWrapper.callback).fragment).appUpdateHelper.autoInstall = checked;
                ((AppSettings) updateCallbackWrapper.settings).editor.putBoolean("appUpdateManagerAutoInstall", checked).apply();
                break;

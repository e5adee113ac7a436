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

// Default kind of app.controlpanel.CheckedChangeHandler: only the other version's ControlPanelFragment uses it.
            default:
                // Sets the in-memory flag on the fragment's update helper and stores the same
                // value. The view id is not checked, so any switch given this kind changes it.
                UpdateCallbackWrapper updateCallbackWrapper = (UpdateCallbackWrapper) obj;
                ((ControlPanelFragment) ((UpdateStatusCallback) updateCallbackWrapper.callback).fragment).appUpdateHelper.autoInstall = checked;
                ((AppSettings) updateCallbackWrapper.settings).editor.putBoolean("appUpdateManagerAutoInstall", checked).apply();
                break;

// Record of kinds cut from src/wip/java/app/controlpanel/SettingsToggleListener.java: cases 4-6 are androidx.preference
// internals (CheckBoxPreference / SwitchPreference / SwitchPreferenceCompat checked listeners); no app code
// constructs them. Verbatim.

            // The preference modes pass the new state to B and do nothing else.
            case 4:
                ((CheckBoxPreference) this.target).B(isChecked);
                return;
            case 5:
                ((SwitchPreference) this.target).B(isChecked);
                return;
            case 6:
                ((SwitchPreferenceCompat) this.target).B(isChecked);
                return;

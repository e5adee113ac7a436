/*
 * Reacts to settings switches on several control-panel screens, mapping each switch to a saved
 * boolean flag and to the on-screen changes that flag implies. Each switch is identified by
 * comparing the changed view's id with the known switches on the target. In modes 0, 2 and 3 and
 * in the default mode, a change from an unmatched switch returns without effect. Many branches
 * read the state back from the switch after possibly forcing it off, so the saved value reflects
 * any reset rather than the raw isChecked argument. Permission checks run before the sound
 * visualizer, game panel, brightness and volume flags are written.
 */
package app.controlpanel;

import android.graphics.Color;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import android.util.TypedValue;

import app.panel.GameModePanelFragment;
import app.util2.AppUtils;
import z.AppSettings;
import z.activity.MainActivity;
import z.activity.base.permission.PermissionActivity;
import z.fragment.game_mode.panel.EngineActivity;
import z.fragment.game_mode.panel.PanelSettingsActivity;
import z.fragment.game_mode.panel.SoundVizActivity;
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity;

/**
 * Handles toggles by mode: 0 EngineActivity, 1 PanelSettingsActivity, 2 SoundVizActivity, 3
 * MeterInfoActivity, anything else GameModePanelFragment. target must be of the type that matches the mode.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction; picks the switch branch and so the type that target is cast to on
     * every call.
     */
    public final int mode;
    /**
     * Screen or fragment that owns the switches. It is cast on each event, so a target whose type
     * does not match the mode throws ClassCastException.
     */
    public final Object target;

    public SettingsToggleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Every matched branch returns, so at most one switch is handled per event.
     */
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // Engine screen: crash recover and smart starter each save the switch's own
                // current state under their key, read from the switch rather than from the
                // isChecked argument.
                if (compoundButton.getId() == ((EngineActivity) this.target).crashRecoverSwitch.getId()) {
                    ((EngineActivity) this.target).crashRecoverSwitch.setChecked(((EngineActivity) this.target).crashRecoverSwitch.isChecked());
                    AppSettings appSettings = ((EngineActivity) this.target).settings;
                    boolean crashRecoverChecked = ((EngineActivity) this.target).crashRecoverSwitch.isChecked();
                    appSettings.editor.putBoolean("enableEngineCrashRecoverMode", crashRecoverChecked).apply();
                    return;
                }
                if (compoundButton.getId() == ((EngineActivity) this.target).smartStarterSwitch.getId()) {
                    ((EngineActivity) this.target).smartStarterSwitch.setChecked(((EngineActivity) this.target).smartStarterSwitch.isChecked());
                    AppSettings smartStarterSettings = ((EngineActivity) this.target).settings;
                    boolean smartStarterChecked = ((EngineActivity) this.target).smartStarterSwitch.isChecked();
                    smartStarterSettings.editor.putBoolean("enableEngineSmartStarter", smartStarterChecked).apply();
                    return;
                }
                // A change from any other engine switch is ignored.
                return;
            case 1:
                // Kill switch: the preview swaps between two drawable resources according to the
                // new state, and the flag is saved straight from isChecked.
                if (compoundButton.getId() == ((PanelSettingsActivity) this.target).killSwitch.getId()) {
                    ((PanelSettingsActivity) this.target).previewImage.setImageResource(isChecked ? 2131231073 : 2131231072);
                    AppSettings appSettings2 = ((PanelSettingsActivity) this.target).settings;
                    appSettings2.editor.putBoolean("enablePanelKillSwitch", isChecked).apply();
                } else if (compoundButton.getId() == ((PanelSettingsActivity) this.target).reduceLagSwitch.getId()) {
                    // The reduceLag field is updated before the preview offset is chosen, because
                    // the offset branch below reads the field rather than isChecked.
                    PanelSettingsActivity panelSettingsActivity = (PanelSettingsActivity) this.target;
                    panelSettingsActivity.reduceLag = isChecked;
                    panelSettingsActivity.settings.editor.putBoolean("enablePanelReduceLag", isChecked).apply();
                    // The preview keeps its normal position only while reduce-lag is on; otherwise
                    // it is shifted left by 130 dp.
                    if (((PanelSettingsActivity) this.target).reduceLag) {
                        ((PanelSettingsActivity) this.target).previewImage.setTranslationX(0.0f);
                    } else {
                        ((PanelSettingsActivity) this.target).previewImage.setTranslationX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -130.0f, panelSettingsActivity.getResources().getDisplayMetrics()));
                    }
                } else {
                    compoundButton.getId();
                    throw null;
                }
                return;
            case 2:
                // Sound visualizer: the permission is checked first, and only with permission does
                // the switch state drive the visualizer, its options and the saved flag.
                if (compoundButton.getId() == ((SoundVizActivity) this.target).soundVizSwitch.getId()) {
                    // Without the permission, the permission screen opens with request code 1006 (record audio for the visualizer),
                    // the switch is forced off, and nothing is saved.
                    if (!AppUtils.hasSoundVizPermission((SoundVizActivity) this.target)) {
                        // The intent is built even when the switch is being turned off, but it is
                        // only launched when isChecked is true, so unchecking never opens the
                        // permission screen.
                        Intent intent = new Intent((SoundVizActivity) this.target, PermissionActivity.class);
                        intent.putExtra("requestCode", 1006);
                        if (isChecked) {
                            ((SoundVizActivity) this.target).permissionLauncher.launch(intent);
                        }
                        ((SoundVizActivity) this.target).soundVizSwitch.setChecked(false);
                        return;
                    }
                    // Turning on shows the visualizer in the style held by the activity; turning
                    // off empties the main, start and end containers. The options view and its
                    // label are then enabled and white, or disabled and grey, to match.
                    if (((SoundVizActivity) this.target).soundVizSwitch.isChecked()) {
                        ((SoundVizActivity) this.target).showVisualizer(((SoundVizActivity) this.target).visualizerStyle);
                    } else {
                        ((SoundVizActivity) this.target).mainVizContainer.removeAllViews();
                        ((SoundVizActivity) this.target).startVizContainer.removeAllViews();
                        ((SoundVizActivity) this.target).endVizContainer.removeAllViews();
                    }
                    ((SoundVizActivity) this.target).soundVizSwitch.setChecked(((SoundVizActivity) this.target).soundVizSwitch.isChecked());
                    ((SoundVizActivity) this.target).vizOptionsView.setEnabled(((SoundVizActivity) this.target).soundVizSwitch.isChecked());
                    ((SoundVizActivity) this.target).vizOptionsLabel.setTextColor(((SoundVizActivity) this.target).soundVizSwitch.isChecked() ? Color.WHITE : Color.GRAY);
                    ((SoundVizActivity) this.target).setVizEnabled(((SoundVizActivity) this.target).soundVizSwitch.isChecked());
                    // Saved last, after setVizEnabled, from the switch's current state.
                    AppSettings appSettings3 = ((SoundVizActivity) this.target).settings;
                    boolean isChecked2 = ((SoundVizActivity) this.target).soundVizSwitch.isChecked();
                    appSettings3.editor.putBoolean("enablePanelSoundViz", isChecked2).apply();
                    return;
                }
                return;
            case 3:
                // Meter info: each of five switches shows its meter view with View.VISIBLE (0) or
                // hides it with View.GONE (8), then saves its own key. For example, turning the
                // FPS switch off hides fpsView and saves controlPanelEnableMeterFPS as false.
                if (compoundButton.getId() == ((MeterInfoActivity) this.target).cpuFreqSwitch.getId()) {
                    ((MeterInfoActivity) this.target).cpuFreqView.setVisibility(((MeterInfoActivity) this.target).cpuFreqSwitch.isChecked() ? 0 : 8);
                    ((MeterInfoActivity) this.target).cpuFreqSwitch.setChecked(((MeterInfoActivity) this.target).cpuFreqSwitch.isChecked());
                    AppSettings appSettings4 = ((MeterInfoActivity) this.target).settings;
                    boolean isChecked3 = ((MeterInfoActivity) this.target).cpuFreqSwitch.isChecked();
                    appSettings4.editor.putBoolean("controlPanelEnableMeterCPUFreq", isChecked3).apply();
                    return;
                }
                // Memory meter follows the same show-or-hide and save pattern as CPU frequency.
                if (compoundButton.getId() == ((MeterInfoActivity) this.target).memorySwitch.getId()) {
                    ((MeterInfoActivity) this.target).memoryView.setVisibility(((MeterInfoActivity) this.target).memorySwitch.isChecked() ? 0 : 8);
                    ((MeterInfoActivity) this.target).memorySwitch.setChecked(((MeterInfoActivity) this.target).memorySwitch.isChecked());
                    AppSettings appSettings5 = ((MeterInfoActivity) this.target).settings;
                    boolean isChecked4 = ((MeterInfoActivity) this.target).memorySwitch.isChecked();
                    appSettings5.editor.putBoolean("controlPanelEnableMeterMemory", isChecked4).apply();
                    return;
                }
                // Battery level meter, same pattern.
                if (compoundButton.getId() == ((MeterInfoActivity) this.target).batterySwitch.getId()) {
                    ((MeterInfoActivity) this.target).batteryView.setVisibility(((MeterInfoActivity) this.target).batterySwitch.isChecked() ? 0 : 8);
                    ((MeterInfoActivity) this.target).batterySwitch.setChecked(((MeterInfoActivity) this.target).batterySwitch.isChecked());
                    AppSettings appSettings6 = ((MeterInfoActivity) this.target).settings;
                    boolean isChecked5 = ((MeterInfoActivity) this.target).batterySwitch.isChecked();
                    appSettings6.editor.putBoolean("controlPanelEnableMeterBattery", isChecked5).apply();
                    return;
                }
                // Battery temperature meter, same pattern.
                if (compoundButton.getId() == ((MeterInfoActivity) this.target).batteryTempSwitch.getId()) {
                    ((MeterInfoActivity) this.target).batteryTempView.setVisibility(((MeterInfoActivity) this.target).batteryTempSwitch.isChecked() ? 0 : 8);
                    ((MeterInfoActivity) this.target).batteryTempSwitch.setChecked(((MeterInfoActivity) this.target).batteryTempSwitch.isChecked());
                    AppSettings appSettings7 = ((MeterInfoActivity) this.target).settings;
                    boolean isChecked6 = ((MeterInfoActivity) this.target).batteryTempSwitch.isChecked();
                    appSettings7.editor.putBoolean("controlPanelEnableMeterBatteryTemp", isChecked6).apply();
                    return;
                }
                // Frame-rate meter, same pattern.
                if (compoundButton.getId() == ((MeterInfoActivity) this.target).fpsSwitch.getId()) {
                    ((MeterInfoActivity) this.target).fpsView.setVisibility(((MeterInfoActivity) this.target).fpsSwitch.isChecked() ? 0 : 8);
                    ((MeterInfoActivity) this.target).fpsSwitch.setChecked(((MeterInfoActivity) this.target).fpsSwitch.isChecked());
                    AppSettings appSettings8 = ((MeterInfoActivity) this.target).settings;
                    boolean isChecked7 = ((MeterInfoActivity) this.target).fpsSwitch.isChecked();
                    appSettings8.editor.putBoolean("controlPanelEnableMeterFPS", isChecked7).apply();
                    return;
                }
                // A change from any other meter-info switch is ignored.
                return;
            default:
                // The game panel needs its permission. Without it, request 100 (overlay) goes through the
                // host activity, which must be a MainActivity, and both the switch and the saved
                // flag are forced to false.
                if (compoundButton.getId() == ((GameModePanelFragment) this.target).gamePanelSwitch.getId()) {
                    // With the permission, the fragment applies the switch state through
                    // setGamePanelEnabled before the flag is saved, so the saved value and the
                    // panel's state agree.
                    if (AppUtils.hasPanelPermission(((GameModePanelFragment) this.target).context)) {
                        ((GameModePanelFragment) this.target).setGamePanelEnabled(((GameModePanelFragment) this.target).gamePanelSwitch.isChecked());
                        AppSettings appSettings9 = ((GameModePanelFragment) this.target).settings;
                        boolean isChecked8 = ((GameModePanelFragment) this.target).gamePanelSwitch.isChecked();
                        appSettings9.editor.putBoolean("enableGamePanel", isChecked8).apply();
                        return;
                    }
                    // The request is made only on an attempt to turn the panel on; the reset and
                    // the false flag below run in both directions.
                    if (isChecked) {
                        ((MainActivity) ((GameModePanelFragment) this.target).activity).requestPermission(100);
                    }
                    ((GameModePanelFragment) this.target).gamePanelSwitch.setChecked(false);
                    ((GameModePanelFragment) this.target).settings.editor.putBoolean("enableGamePanel", false).apply();
                    return;
                }
                if (compoundButton.getId() == ((GameModePanelFragment) this.target).brightnessSwitch.getId()) {
                    // Settings.System.canWrite checks the write-settings permission. Without it,
                    // request 103 is made and the switch is forced off, so the label and saved
                    // flag below read false.
                    if (!Settings.System.canWrite(((GameModePanelFragment) this.target).context)) {
                        // Only a turn-on attempt triggers the request, but the switch and label
                        // are reset either way while the permission is missing.
                        if (isChecked) {
                            ((MainActivity) ((GameModePanelFragment) this.target).activity).requestPermission(103);
                        }
                        ((GameModePanelFragment) this.target).brightnessSwitch.setChecked(false);
                        ((GameModePanelFragment) this.target).brightnessLabel.setEnabled(false);
                        ((GameModePanelFragment) this.target).brightnessLabel.setTextColor(Color.GRAY);
                    }
                    ((GameModePanelFragment) this.target).brightnessLabel.setEnabled(((GameModePanelFragment) this.target).brightnessSwitch.isChecked());
                    ((GameModePanelFragment) this.target).brightnessLabel.setTextColor(((GameModePanelFragment) this.target).brightnessSwitch.isChecked() ? Color.WHITE : Color.GRAY);
                    // With permission granted, the label follows the switch directly: enabled and
                    // white when on, disabled and grey when off.
                    AppSettings appSettings10 = ((GameModePanelFragment) this.target).settings;
                    boolean isChecked9 = ((GameModePanelFragment) this.target).brightnessSwitch.isChecked();
                    appSettings10.editor.putBoolean("enablePanelScreenBrightness", isChecked9).apply();
                    return;
                }
                if (compoundButton.getId() == ((GameModePanelFragment) this.target).volumeSwitch.getId()) {
                    // Volume uses the same check with request code 104. The saved value is the
                    // switch state after any reset.
                    if (!Settings.System.canWrite(((GameModePanelFragment) this.target).context)) {
                        // As with brightness, only a turn-on attempt asks for the permission.
                        if (isChecked) {
                            ((MainActivity) ((GameModePanelFragment) this.target).activity).requestPermission(104);
                        }
                        ((GameModePanelFragment) this.target).volumeSwitch.setChecked(false);
                    }
                    AppSettings appSettings11 = ((GameModePanelFragment) this.target).settings;
                    boolean isChecked10 = ((GameModePanelFragment) this.target).volumeSwitch.isChecked();
                    appSettings11.editor.putBoolean("enablePanelDeviceVolume", isChecked10).apply();
                    return;
                }
                // A change from any other switch in the game mode panel is ignored.
                return;
        }
    }
}

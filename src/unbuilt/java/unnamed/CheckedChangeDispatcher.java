/*
 * Dispatches a checked-state change from a switch to one of nine panel screens, or to a chip,
 * according to a byte kind fixed at construction. The listener holds only that kind and its
 * target. Each event casts the target, compares the event button's id with the screen's known
 * switches in a fixed order, and acts on the first match: it may update what the screen shows,
 * then writes one boolean through the screen's preference editor with apply(). Some branches also
 * send a broadcast or ask for a permission. Nothing is kept between events except what lives in
 * the target itself.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.melbeto.gamemode.fragment.game_mode.panel.BrightnessActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.EngineActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.GStatsActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.ElneLorActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.RotationLockActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.ScreencastActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.TouchLockActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.MeterInfoActivity;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;
import com.melbeto.gamemode.ui.switchbutton.SwitchButton;
import com.google.android.material.chip.Chip;

/**
 * Routes a switch's checked-state change to the panel screen it belongs to. Each branch matches
 * the button by view id, mirrors the new state into that screen's preferences, and returns without
 * effect for ids it does not know.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    // Selects which screen's switches the target is handled as.
    public final byte kind;
    /**
     * Must be an instance of the class that `kind` selects, or the cast in onCheckedChanged throws
     * ClassCastException.
     */
    public final KeyEvent.Callback target;

    /**
     * Neither argument is checked here. If kind and the target's class disagree, nothing fails
     * until the first checked-change event, when the cast in onCheckedChanged throws. Because each
     * event supplies its own button, one instance can serve every switch on the same screen.
     */
    public CheckedChangeDispatcher(KeyEvent.Callback target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Persisted values are read back from the activity's own switch field rather than from
     * `checked`. Each branch writes at most one preference key per event.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Both fields are final, so these local copies cannot go stale during the call.
        byte kind = this.kind;
        KeyEvent.Callback target = this.target;
        // 0 is View.VISIBLE. Only the screencast branch reads this, and it swaps in 4 when its
        // switch is off.
        int imgRecVisibility = 0;
        // Values 0 to 8 each name one screen. Every other value falls to the touch lock branch.
        switch (kind) {
            // Kind 0 watches one switch on the battery settings screen.
            case 0:
                // The cast comes before any look at the button, so a target of the wrong type
                // fails before anything else happens.
                BatterySettingsActivity batterySettingsActivity = (BatterySettingsActivity) target;
                String[] batteryOptions = BatterySettingsActivity.OPTIONS;
                // Acts as a null check: a null button fails here with NullPointerException before
                // any preference is touched.
                compoundButton.getClass();
                // The field is read when the event arrives, so the comparison uses whichever view
                // is bound at that moment. On a match this branch stores the `checked` argument as
                // it is, while most other branches read the state back from their switch.
                View decimalSwitch = batterySettingsActivity.batteryTempDecimalSwitch;
                // The decimal switch may not be bound yet. Reaching this with it unset throws,
                // naming the field, instead of silently skipping the save.
                if (decimalSwitch == null) {
                    ExceptionHelper.throwUninitializedProperty("batteryTempDecimalSwitch");
                    // The helper is expected to throw. If it ever returned, `throw null` would
                    // still raise a NullPointerException, so execution never goes on with a null
                    // switch.
                    throw null;
                }
                // Any other button on the battery screen is ignored.
                if (compoundButton.getId() == decimalSwitch.getId()) {
                    ((SharedPreferences.Editor) batterySettingsActivity.preferenceStore.editor).putBoolean("panelMeterBatteryFloatingPoint", checked).apply();
                    return;
                }
                return;
            // Kind 1 has two switches that share one preference store, checked in the order auto
            // brightness, then brightness lock.
            case 1:
                BrightnessActivity brightnessActivity = (BrightnessActivity) target;
                int brightnessDefault = BrightnessActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                // The id is read once and compared with each switch in turn. The first match
                // stores its flag and returns, so if two switches shared an id, only the earlier
                // one would ever be stored.
                int brightnessId = compoundButton.getId();
                View autoBrightnessView = brightnessActivity.autoBrightnessSwitch;
                PreferenceStore brightnessStore = brightnessActivity.preferenceStore;
                // If the switch field is still null, this throws a NullPointerException instead of
                // treating the event as a non-match.
                autoBrightnessView.getClass();
                if (brightnessId == autoBrightnessView.getId()) {
                    // The stored value is the switch's state at this moment. For example, turning
                    // auto brightness on writes true under enablePanelScreenBrightnessAuto and
                    // leaves the lock key as it was.
                    boolean autoChecked = brightnessActivity.autoBrightnessSwitch.isChecked();
                    ((SharedPreferences.Editor) brightnessStore.editor).putBoolean("enablePanelScreenBrightnessAuto", autoChecked).apply();
                    return;
                }
                // The lock switch is only examined when the event did not come from the auto
                // brightness switch.
                View brightnessLockView = brightnessActivity.brightnessLockSwitch;
                brightnessLockView.getClass();
                if (brightnessId == brightnessLockView.getId()) {
                    boolean lockChecked = brightnessActivity.brightnessLockSwitch.isChecked();
                    ((SharedPreferences.Editor) brightnessStore.editor).putBoolean("enablePanelScreenBrightnessLock", lockChecked).apply();
                    return;
                }
                // A button that matches neither switch leaves both keys unchanged.
                return;
            case 2:
                // Kind 2 is the only branch that ignores the button id. Every event is passed on,
                // whichever button raised it.
                Chip chip = (Chip) target;
                Rect rect = Chip.w;
                // A chip only forwards the event to its own listener. Nothing is stored when that
                // listener is unset.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.i;
                if (onCheckedChangeListener != null) {
                    // The original button and state are passed along as they came, so the chip's
                    // listener sees exactly the event this dispatcher received.
                    onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
                    return;
                }
                return;
            case 3:
                // Kind 3 handles only the smart starter switch on the engine screen.
                EngineActivity engineActivity = (EngineActivity) target;
                int engineDefault = EngineActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                // Only the smart starter switch is handled. The stored key takes whatever state
                // the switch reports after setChecked.
                if (compoundButton.getId() == engineActivity.smartStarterSwitch.getId()) {
                    // Writing back the state the switch already holds leaves it as it is, so the
                    // value stored on the next line matches what the switch shows.
                    engineActivity.smartStarterSwitch.setChecked(engineActivity.smartStarterSwitch.isChecked());
                    ((SharedPreferences.Editor) engineActivity.preferenceStore.editor).putBoolean("enableEngineSmartStarter", engineActivity.smartStarterSwitch.isChecked()).apply();
                    return;
                }
                return;
            case 4:
                // Kind 4 covers seven statistics switches. Each match updates the activity, stores
                // a flag and sends one broadcast.
                GStatsActivity gStatsActivity = (GStatsActivity) target;
                int gStatsDefault = GStatsActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                // The event id is read once and compared in the order CPU, CPU clock, RAM, swap,
                // frame rate, accelerometer, gyroscope. The search stops at the first id that
                // matches.
                int gStatsId = compoundButton.getId();
                View cpuView = gStatsActivity.cpuSwitch;
                PreferenceStore gStatsStore = gStatsActivity.preferenceStore;
                cpuView.getClass();
                // Order per stat: update the activity's live state, store the flag, then
                // broadcast. apply() changes the in-memory preferences before it returns, so a
                // receiver in this process that reads them sees the new value.
                if (gStatsId == cpuView.getId()) {
                    // The activity's setter runs before the preference write and the broadcast. If
                    // either of those throws, the activity already holds the new state while the
                    // stored flag still has the old one.
                    gStatsActivity.setCpuEnabled(gStatsActivity.cpuSwitch.isChecked());
                    boolean cpuChecked = gStatsActivity.cpuSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsCPU", cpuChecked).apply();
                    // Each stat has its own action string, so receivers can react to a single
                    // toggle without rereading every flag.
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS");
                    return;
                }
                View cpuClockView = gStatsActivity.cpuClockSwitch;
                cpuClockView.getClass();
                // The CPU clock flag is stored under its own key, separate from the CPU flag.
                // Turning the CPU switch off does not change the stored clock setting.
                if (gStatsId == cpuClockView.getId()) {
                    gStatsActivity.setCpuClockEnabled(gStatsActivity.cpuClockSwitch.isChecked());
                    boolean cpuClockChecked = gStatsActivity.cpuClockSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsCPUClock", cpuClockChecked).apply();
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS");
                    return;
                }
                View ramView = gStatsActivity.ramSwitch;
                ramView.getClass();
                // RAM follows the same steps: setter, then key panelEnableGStatsRam, then its own
                // action string.
                if (gStatsId == ramView.getId()) {
                    gStatsActivity.setRamEnabled(gStatsActivity.ramSwitch.isChecked());
                    boolean ramChecked = gStatsActivity.ramSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsRam", ramChecked).apply();
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS");
                    return;
                }
                View swapView = gStatsActivity.swapSwitch;
                swapView.getClass();
                // Swap has its own setter, key and action, so receivers can tell it apart from
                // RAM.
                if (gStatsId == swapView.getId()) {
                    gStatsActivity.setSwapEnabled(gStatsActivity.swapSwitch.isChecked());
                    boolean swapChecked = gStatsActivity.swapSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsSwap", swapChecked).apply();
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS");
                    return;
                }
                View fpsView = gStatsActivity.fpsSwitch;
                fpsView.getClass();
                // The frame-rate switch field is named fpsSwitch, but its key and action use
                // FrameRate.
                if (gStatsId == fpsView.getId()) {
                    gStatsActivity.setFrameRateEnabled(gStatsActivity.fpsSwitch.isChecked());
                    boolean fpsChecked = gStatsActivity.fpsSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsFrameRate", fpsChecked).apply();
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS");
                    return;
                }
                View accelerometerView = gStatsActivity.accelerometerSwitch;
                accelerometerView.getClass();
                // The accelerometer and gyroscope switches are handled one after the other, each
                // with a separate flag and broadcast.
                if (gStatsId == accelerometerView.getId()) {
                    gStatsActivity.setAccelerometerEnabled(gStatsActivity.accelerometerSwitch.isChecked());
                    boolean accelerometerChecked = gStatsActivity.accelerometerSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsAccelerometer", accelerometerChecked).apply();
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS");
                    return;
                }
                View gyroscopeView = gStatsActivity.gyroscopeSwitch;
                gyroscopeView.getClass();
                if (gStatsId == gyroscopeView.getId()) {
                    gStatsActivity.setGyroscopeEnabled(gStatsActivity.gyroscopeSwitch.isChecked());
                    boolean gyroscopeChecked = gStatsActivity.gyroscopeSwitch.isChecked();
                    ((SharedPreferences.Editor) gStatsStore.editor).putBoolean("panelEnableGStatsGyroscope", gyroscopeChecked).apply();
                    // This broadcast is sent only after the gyroscope flag has been applied, as in
                    // every other stat above.
                    BroadcastHelper.send(gStatsActivity, "com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS");
                    return;
                }
                // An id that matches none of the seven switches sends no broadcast and writes
                // nothing.
                return;
            case 5:
                // Kind 5 toggles which meters are shown. Each switch controls the visibility of
                // one meter view and one stored flag.
                MeterInfoActivity meterInfoActivity = (MeterInfoActivity) target;
                int meterDefault = MeterInfoActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                int meterId = compoundButton.getId();
                SwitchButton cpuFreqToggle = meterInfoActivity.cpuFreqSwitch;
                PreferenceStore meterStore = meterInfoActivity.preferenceStore;
                cpuFreqToggle.getClass();
                // The branches are chained with else instead of returning early, so that
                // updateMeters at the end runs whichever switch fired.
                if (meterId == cpuFreqToggle.getId()) {
                    boolean cpuFreqChecked = meterInfoActivity.cpuFreqSwitch.isChecked();
                    View cpuFreqView = meterInfoActivity.cpuFreqMeter;
                    cpuFreqView.getClass();
                    // 0 shows the meter and 8 (View.GONE) removes it from layout, so the remaining
                    // meters close the gap.
                    cpuFreqView.setVisibility(cpuFreqChecked ? 0 : 8);
                    // Setting the switch to the state just read leaves it unchanged. For example,
                    // turning CPU frequency off hides cpuFreqMeter with GONE, stores false under
                    // controlPanelEnableMeterCPUFreq, and then updateMeters runs.
                    meterInfoActivity.cpuFreqSwitch.setChecked(cpuFreqChecked);
                    boolean cpuFreqSaved = meterInfoActivity.cpuFreqSwitch.isChecked();
                    ((SharedPreferences.Editor) meterStore.editor).putBoolean("controlPanelEnableMeterCPUFreq", cpuFreqSaved).apply();
                } else {
                    SwitchButton memoryToggle = meterInfoActivity.memorySwitch;
                    memoryToggle.getClass();
                    // The memory meter follows the same steps: set its visibility first, then
                    // store the flag.
                    if (meterId == memoryToggle.getId()) {
                        boolean memoryChecked = meterInfoActivity.memorySwitch.isChecked();
                        View memoryView = meterInfoActivity.memoryMeter;
                        memoryView.getClass();
                        memoryView.setVisibility(memoryChecked ? 0 : 8);
                        meterInfoActivity.memorySwitch.setChecked(memoryChecked);
                        boolean memorySaved = meterInfoActivity.memorySwitch.isChecked();
                        ((SharedPreferences.Editor) meterStore.editor).putBoolean("controlPanelEnableMeterMemory", memorySaved).apply();
                    } else {
                        SwitchButton batteryToggle = meterInfoActivity.batterySwitch;
                        batteryToggle.getClass();
                        // The battery meter and the battery temperature meter have separate
                        // switches and keys, so either can be shown without the other.
                        if (meterId == batteryToggle.getId()) {
                            boolean batteryChecked = meterInfoActivity.batterySwitch.isChecked();
                            View batteryView = meterInfoActivity.batteryMeter;
                            batteryView.getClass();
                            batteryView.setVisibility(batteryChecked ? 0 : 8);
                            meterInfoActivity.batterySwitch.setChecked(batteryChecked);
                            boolean batterySaved = meterInfoActivity.batterySwitch.isChecked();
                            ((SharedPreferences.Editor) meterStore.editor).putBoolean("controlPanelEnableMeterBattery", batterySaved).apply();
                        } else {
                            SwitchButton batteryTempToggle = meterInfoActivity.batteryTempSwitch;
                            batteryTempToggle.getClass();
                            // The temperature meter is hidden or shown on its own. Its decimal
                            // display is stored by the battery settings screen, kind 0.
                            if (meterId == batteryTempToggle.getId()) {
                                boolean batteryTempChecked = meterInfoActivity.batteryTempSwitch.isChecked();
                                View batteryTempView = meterInfoActivity.batteryTempMeter;
                                batteryTempView.getClass();
                                batteryTempView.setVisibility(batteryTempChecked ? 0 : 8);
                                meterInfoActivity.batteryTempSwitch.setChecked(batteryTempChecked);
                                boolean batteryTempSaved = meterInfoActivity.batteryTempSwitch.isChecked();
                                ((SharedPreferences.Editor) meterStore.editor).putBoolean("controlPanelEnableMeterBatteryTemp", batteryTempSaved).apply();
                            } else {
                                SwitchButton fpsToggle = meterInfoActivity.fpsSwitch;
                                fpsToggle.getClass();
                                // The FPS meter is the last one compared. An id that matches none
                                // of the five switches skips every visibility change and write.
                                if (meterId == fpsToggle.getId()) {
                                    boolean fpsMeterChecked = meterInfoActivity.fpsSwitch.isChecked();
                                    View fpsMeterView = meterInfoActivity.fpsMeter;
                                    fpsMeterView.getClass();
                                    fpsMeterView.setVisibility(fpsMeterChecked ? 0 : 8);
                                    meterInfoActivity.fpsSwitch.setChecked(fpsMeterChecked);
                                    boolean fpsMeterSaved = meterInfoActivity.fpsSwitch.isChecked();
                                    ((SharedPreferences.Editor) meterStore.editor).putBoolean("controlPanelEnableMeterFPS", fpsMeterSaved).apply();
                                }
                            }
                        }
                    }
                }
                // Runs after every change on this screen, including ids that matched no switch, so
                // the meters are refreshed even when nothing was stored.
                meterInfoActivity.updateMeters();
                return;
            case 6:
                // Kind 6 handles one switch, which both stores its flag and enables or disables a
                // related view.
                ElneLorActivity elneLorActivity = (ElneLorActivity) target;
                int elneLorDefault = ElneLorActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                if (compoundButton.getId() == elneLorActivity.serverCheckUpsSwitch.getId()) {
                    // Writing back the switch's own state leaves it unchanged. The key and the
                    // view's enabled state that follow are both read from the switch.
                    elneLorActivity.serverCheckUpsSwitch.setChecked(elneLorActivity.serverCheckUpsSwitch.isChecked());
                    ((SharedPreferences.Editor) elneLorActivity.preferenceStore.editor).putBoolean("panelEnableElneLorServerCheckUps", elneLorActivity.serverCheckUpsSwitch.isChecked()).apply();
                    // The server check view is only interactive while its switch is on.
                    elneLorActivity.getServerCheckUpsView().setEnabled(elneLorActivity.serverCheckUpsSwitch.isChecked());
                    return;
                }
                return;
            case 7:
                // Kind 7 has two switches. Only the main rotation lock switch checks for a
                // permission.
                RotationLockActivity rotationLockActivity = (RotationLockActivity) target;
                int rotationLockDefault = RotationLockActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                int rotationLockId = compoundButton.getId();
                SwitchButton rotationLockToggle = rotationLockActivity.rotationLockSwitch;
                // Rotation lock flags are written to a nested store reached through these
                // settings, not to a preference store held directly on the activity as on most
                // other screens.
                LauncherSettings launcherSettings = rotationLockActivity.settings;
                rotationLockToggle.getClass();
                // Once the main switch matches, both paths below return, so the force-mode check
                // is reached only for other buttons.
                if (rotationLockId == rotationLockToggle.getId()) {
                    // Turning rotation lock on needs permission to write system settings. Without
                    // it the switch is forced off and no preference is written, so the stored
                    // value never claims a mode the app cannot apply.
                    if (rotationLockActivity.rotationLockSwitch.isChecked() && !Settings.System.canWrite(rotationLockActivity)) {
                        // 105 is the request code this activity will receive with the permission
                        // result.
                        rotationLockActivity.requestPermission(105);
                        // The permission is requested before the switch is reset. If the user then
                        // grants it, the switch stays off until it is turned on again, since no
                        // value was stored.
                        rotationLockActivity.rotationLockSwitch.setChecked(false);
                        return;
                    } else {
                        // This path handles both turning the lock off, which needs no permission,
                        // and turning it on once the permission is already held. In both cases the
                        // stored value matches the switch.
                        rotationLockActivity.rotationLockSwitch.setChecked(rotationLockActivity.rotationLockSwitch.isChecked());
                        ((SharedPreferences.Editor) launcherSettings.getPanelPreferences().getRotationLockPreferences().editor).putBoolean("panelEnableRotationLockMode", rotationLockActivity.rotationLockSwitch.isChecked()).apply();
                        return;
                    }
                }
                // Force mode has no permission check of its own and is stored independently of the
                // main rotation lock flag.
                if (compoundButton.getId() == rotationLockActivity.forceModeSwitch.getId()) {
                    // The force-mode flag is written to the same rotation lock store as the main
                    // flag, under a separate key.
                    rotationLockActivity.forceModeSwitch.setChecked(rotationLockActivity.forceModeSwitch.isChecked());
                    ((SharedPreferences.Editor) launcherSettings.getPanelPreferences().getRotationLockPreferences().editor).putBoolean("panelEnableRotationLockForceMode", rotationLockActivity.forceModeSwitch.isChecked()).apply();
                    return;
                }
                // A button that matches neither switch leaves both rotation lock keys unchanged.
                return;
            case 8:
                // Kind 8 has four switches. The first two also change a visible control, and the
                // last two only store flags.
                ScreencastActivity screencastActivity = (ScreencastActivity) target;
                int screencastDefault = ScreencastActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                // The id is read once and compared in the order image record, snapshot, hide on
                // snapshot, hide on recording.
                int screencastId = compoundButton.getId();
                View imgRecToggle = screencastActivity.imgRecSwitch;
                // Shared by all four screencast switches below.
                PreferenceStore screencastStore = screencastActivity.preferenceStore;
                imgRecToggle.getClass();
                // Only this branch uses imgRecVisibility, which starts at 0 for every event.
                if (screencastId == imgRecToggle.getId()) {
                    ImageView imageView = screencastActivity.imgRecIcon;
                    imageView.getClass();
                    if (!screencastActivity.imgRecSwitch.isChecked()) {
                        // 4 is View.INVISIBLE. The record icon keeps its space when hidden, unlike
                        // the snapshot button, which is set to GONE.
                        imgRecVisibility = 4;
                    }
                    // For example, switching image recording off sets the icon to 4, so it becomes
                    // invisible but keeps its space, and stores false. Switching it on keeps 0, so
                    // the icon is shown.
                    imageView.setVisibility(imgRecVisibility);
                    boolean imgRecChecked = screencastActivity.imgRecSwitch.isChecked();
                    ((SharedPreferences.Editor) screencastStore.editor).putBoolean("panelScreencastEnableImgRec", imgRecChecked).apply();
                    return;
                }
                View snapshotToggle = screencastActivity.snapshotSwitch;
                snapshotToggle.getClass();
                if (screencastId == snapshotToggle.getId()) {
                    View snapshotView = screencastActivity.snapshotButton;
                    snapshotView.getClass();
                    // Switching snapshots off makes the button GONE, so the space it took is
                    // released, and then false is stored under panelScreencastEnableSnapshot.
                    snapshotView.setVisibility(screencastActivity.snapshotSwitch.isChecked() ? 0 : 8);
                    boolean snapshotChecked = screencastActivity.snapshotSwitch.isChecked();
                    ((SharedPreferences.Editor) screencastStore.editor).putBoolean("panelScreencastEnableSnapshot", snapshotChecked).apply();
                    return;
                }
                View hideOnSnapshotToggle = screencastActivity.hideOnSnapshotSwitch;
                hideOnSnapshotToggle.getClass();
                // Hiding on snapshot and hiding on recording are separate flags, so either can be
                // set without the other.
                if (screencastId == hideOnSnapshotToggle.getId()) {
                    // The hide-on switches only store their flag. Nothing on screen changes here.
                    boolean hideOnSnapshotChecked = screencastActivity.hideOnSnapshotSwitch.isChecked();
                    ((SharedPreferences.Editor) screencastStore.editor).putBoolean("panelScreencastEnableHideOnSnapshot", hideOnSnapshotChecked).apply();
                    return;
                }
                View hideOnRecordingToggle = screencastActivity.hideOnRecordingSwitch;
                hideOnRecordingToggle.getClass();
                if (screencastId == hideOnRecordingToggle.getId()) {
                    boolean hideOnRecordingChecked = screencastActivity.hideOnRecordingSwitch.isChecked();
                    ((SharedPreferences.Editor) screencastStore.editor).putBoolean("panelScreencastEnableHideOnRecording", hideOnRecordingChecked).apply();
                    return;
                }
                // An id that matches none of the four switches changes no view and no key.
                return;
            // Also receives every unknown `kind`, so a wrong value shows up as a failed cast to
            // TouchLockActivity.
            default:
                // Any kind other than 0 through 8 ends up here. The touch lock screen has five
                // switches, all stored in its nested preference store.
                TouchLockActivity touchLockActivity = (TouchLockActivity) target;
                int touchLockDefault = TouchLockActivity.DEFAULT_VALUE;
                compoundButton.getClass();
                int touchLockId = compoundButton.getId();
                SwitchButton timeToggle = touchLockActivity.timeSwitch;
                // All five flags go to the touch lock store reached through these settings. It is
                // looked up again for each write.
                LauncherSettings touchLockSettings = touchLockActivity.settings;
                timeToggle.getClass();
                if (touchLockId == timeToggle.getId()) {
                    // Writing back the switch's own state leaves it unchanged. The enabled state
                    // of the 24-hour switch and the stored flag below both follow the value read
                    // here.
                    touchLockActivity.timeSwitch.setChecked(touchLockActivity.timeSwitch.isChecked());
                    // The 24-hour option stays disabled while the time display is off, but its
                    // stored value is left as it was.
                    touchLockActivity.time24Switch.setEnabled(touchLockActivity.timeSwitch.isChecked());
                    ((SharedPreferences.Editor) touchLockSettings.getPanelPreferences().getTouchLockPreferences().editor).putBoolean("panelEnableTouchLockTime", touchLockActivity.timeSwitch.isChecked()).apply();
                    return;
                }
                SwitchButton time24Toggle = touchLockActivity.time24Switch;
                time24Toggle.getClass();
                // The 24-hour switch can still raise an event while it is disabled if its state is
                // set from code. The event is then stored like any other.
                if (touchLockId == time24Toggle.getId()) {
                    touchLockActivity.time24Switch.setChecked(touchLockActivity.time24Switch.isChecked());
                    ((SharedPreferences.Editor) touchLockSettings.getPanelPreferences().getTouchLockPreferences().editor).putBoolean("panelEnableTouchLockTime24", touchLockActivity.time24Switch.isChecked()).apply();
                    return;
                }
                View brightnessToggle = touchLockActivity.brightnessSwitch;
                brightnessToggle.getClass();
                // The brightness switch does not set its state back before storing. Its current
                // state is written as it is.
                if (touchLockId == brightnessToggle.getId()) {
                    ((SharedPreferences.Editor) touchLockSettings.getPanelPreferences().getTouchLockPreferences().editor).putBoolean("panelEnableTouchLockBrightness", touchLockActivity.brightnessSwitch.isChecked()).apply();
                    return;
                }
                SwitchButton missedCallsToggle = touchLockActivity.missedCallsSwitch;
                missedCallsToggle.getClass();
                if (touchLockId == missedCallsToggle.getId()) {
                    // Missed-call display needs phone state permission. Without it the request is
                    // sent with code 1003, the switch is forced off and nothing is stored.
                    if (touchLockActivity.missedCallsSwitch.isChecked() && !PermissionUtils.hasPhoneStatePermission(touchLockActivity)) {
                        // For example, turning missed calls on without the permission sends
                        // request 1003, forces the switch off and stores nothing, so the key keeps
                        // its earlier value.
                        touchLockActivity.requestPermission(1003);
                        touchLockActivity.missedCallsSwitch.setChecked(false);
                        return;
                    } else {
                        // This path covers turning missed calls off, which needs no permission,
                        // and turning it on when the permission is already held.
                        touchLockActivity.missedCallsSwitch.setChecked(touchLockActivity.missedCallsSwitch.isChecked());
                        ((SharedPreferences.Editor) touchLockSettings.getPanelPreferences().getTouchLockPreferences().editor).putBoolean("controlPanelEnableTouchLockMissedCalls", touchLockActivity.missedCallsSwitch.isChecked()).apply();
                        return;
                    }
                }
                View batteryStatusToggle = touchLockActivity.batteryStatusSwitch;
                batteryStatusToggle.getClass();
                // The battery status flag is stored under a controlPanel key, like missed calls,
                // while the other touch lock flags use panel keys.
                if (touchLockId == batteryStatusToggle.getId()) {
                    ((SharedPreferences.Editor) touchLockSettings.getPanelPreferences().getTouchLockPreferences().editor).putBoolean("controlPanelEnableTouchLockBatteryStatus", touchLockActivity.batteryStatusSwitch.isChecked()).apply();
                    return;
                }
                // A button that matches none of the five switches leaves every touch lock key
                // unchanged.
                return;
        }
    }
}

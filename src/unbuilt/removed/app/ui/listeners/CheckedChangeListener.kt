// Removed from src/wip/java/app/ui/listeners/CheckedChangeListener.kt: kind 2, Material Chip's internal
// checked-listener relay (library internals); no code constructs this listener with kind 2.
// Import it used: com.google.android.material.chip.Chip
            2 -> {
                val chip = target as Chip
                // Kind 2 only forwards the event to the chip's own listener, if one is set.
                // Nothing is stored here.
                val listener = chip.i
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked)
                }
            }


// Removed from src/wip/java/app/ui/listeners/CheckedChangeListener.kt: kinds 1, 3, 4, 6, 7, 8, 9, 10 and the
// else branch, another iteration's switch handling (codemap part1.md 2.2); no main-program code constructs
// this listener with those kinds (only kind 0, UpdateViewPresenter, and kind 5, GStatsActivity).
// Imports they used:
import android.provider.Settings
import android.view.View
import app.util2.AppUtils
import z.activity.settings.AppUpdateActivity
import z.fragment.game_mode.panel.BrightnessActivity
import z.fragment.game_mode.panel.EngineActivity
import z.fragment.game_mode.panel.ElneLorActivity
import z.fragment.game_mode.panel.RotationLockActivity
import z.fragment.game_mode.panel.ScreencastActivity
import z.fragment.game_mode.panel.TouchLockActivity
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity
import z.ui.switchbutton.SwitchButton
            1 -> {
                val activity =
                    target as AppUpdateActivity
                val smartSwitch = activity.smartManagerSwitch!!
                val prefs = activity.prefs
                // Switches are matched by view id, in a fixed order. If two switches shared an id,
                // only the first one checked would ever be handled.
                if (smartSwitch.getId() == button.getId()) {
                    // This shadows the callback parameter and reads the switch itself. The same
                    // pattern in later branches saves the switch's current state rather than the
                    // argument.
                    val isChecked = smartSwitch.isChecked
                    (prefs.b as SharedPreferences.Editor).putBoolean("enableAppUpdateSmartManager", isChecked).apply()
                    val autoInstallSwitch = activity.autoInstallSwitch!!
                    // Auto-install can be changed only while the smart manager is on. Turning the
                    // smart manager off disables the switch but leaves its stored value unchanged.
                    autoInstallSwitch.isEnabled = smartSwitch.isChecked
                } else {
                    val autoInstallSwitch = activity.autoInstallSwitch!!
                    // Kinds 0 and 1 write the same key, appUpdateManagerAutoInstall, so the home
                    // toggle and this screen's switch share one stored value.
                    if (autoInstallSwitch.getId() == button.getId()) {
                        val isChecked = autoInstallSwitch.isChecked
                        (prefs.b as SharedPreferences.Editor).putBoolean("appUpdateManagerAutoInstall", isChecked).apply()
                    }
                }
            }

            3 -> {
                val activity = target as BrightnessActivity
                val autoSwitch = activity.autoSwitch!!
                // Brightness toggles are only stored. If neither switch's id matches, the event is
                // ignored.
                if (button.getId() == autoSwitch.getId()) {
                    val checked = autoSwitch.isChecked
                    (activity.prefs.b as SharedPreferences.Editor)
                        .putBoolean("enablePanelScreenBrightnessAuto", checked)
                        .apply()
                } else {
                    val lockSwitch = activity.lockSwitch!!
                    if (button.getId() == lockSwitch.getId()) {
                        val checked = lockSwitch.isChecked
                        (activity.prefs.b as SharedPreferences.Editor).putBoolean(
                            "enablePanelScreenBrightnessLock",
                            checked
                        ).apply()
                    }
                }
            }

            4 -> {
                val activity =
                    target as EngineActivity
                val dozeSwitch: SwitchButton = activity.dozeSwitch!!
                val prefs = activity.prefs
                if (button.getId() == dozeSwitch.getId()) {
                    val checked = dozeSwitch.isChecked
                    val dozeSwitch2: SwitchButton = activity.dozeSwitch!!
                    // This writes back the value just read from the same switch, so the switch's
                    // state does not change.
                    dozeSwitch2.isChecked = checked
                    val checked2 = dozeSwitch.isChecked
                    (prefs.b as SharedPreferences.Editor).putBoolean("enableEngineCrashRecoverMode", checked2).apply()
                } else {
                    val energySwitch: SwitchButton = activity.energySwitch!!
                    // Energy mode is handled like doze: the switch is set to its own state and
                    // stored under enableEngineSmartStarter.
                    if (button.getId() == energySwitch.getId()) {
                        val checked = energySwitch.isChecked
                        val energySwitch2: SwitchButton = activity.energySwitch!!
                        energySwitch2.isChecked = checked
                        val isChecked2 = energySwitch.isChecked
                        (prefs.b as SharedPreferences.Editor).putBoolean("enableEngineSmartStarter", isChecked2).apply()
                    }
                }
            }

            6 -> {
                val activity =
                    target as ElneLorActivity
                val serverCheckSwitch = activity.serverCheckSwitch!!
                if (button.getId() == serverCheckSwitch.getId()) {
                    val isChecked = serverCheckSwitch.isChecked
                    val serverCheckSwitch2 = activity.serverCheckSwitch!!
                    // The same switch is set to its own state, then the stored flag and
                    // setServerCheckUp both read it again, so they agree with each other.
                    serverCheckSwitch2.isChecked = isChecked
                    (activity.prefs.b as SharedPreferences.Editor)
                        .putBoolean(
                            "panelEnableElneLorServerCheckUps",
                            serverCheckSwitch.isChecked
                        ).apply()
                    // Unlike kind 5, the activity is updated only after the flag is stored.
                    activity.setServerCheckUp(serverCheckSwitch.isChecked)
                }
            }

            7 -> {
                val activity =
                    target as RotationLockActivity
                val lockSwitch = activity.lockSwitch!!
                // Both rotation flags are written to the panel store's rotation-lock preferences.
                val store = activity.store
                if (button.getId() == lockSwitch.getId()) {
                    // Without the write-settings grant, this asks for it with request code 105 and
                    // forces the switch back off. Nothing is stored, so the saved value stays as
                    // it was until a later toggle succeeds.
                    if (!Settings.System.canWrite(activity)) {
                        // The grant result arrives later, so the switch stays off until the user
                        // toggles it again.
                        activity.requestPermission(105)
                        val lockSwitch2 = activity.lockSwitch!!
                        lockSwitch2.isChecked = false
                    } else {
                        val checked = lockSwitch.isChecked
                        val lockSwitch3 = activity.lockSwitch!!
                        lockSwitch3.isChecked = checked
                        (store.getPanelStore().getRotationLockPrefs().b as SharedPreferences.Editor)
                            .putBoolean("panelEnableRotationLockMode", lockSwitch.isChecked).apply()
                    }
                } else if (button.getId() == activity.forceSwitch!!.getId()) {
                    val isChecked = activity.forceSwitch!!.isChecked
                    val forceSwitch2 = activity.forceSwitch!!
                    forceSwitch2.isChecked = isChecked
                    (store.getPanelStore().getRotationLockPrefs().b as SharedPreferences.Editor)
                        .putBoolean(
                            "panelEnableRotationLockForceMode",
                            activity.forceSwitch!!.isChecked
                        ).apply()
                }
            }

            8 -> {
                val activity =
                    target as ScreencastActivity
                val imageRecSwitch = activity.imageRecSwitch!!
                val prefs = activity.prefs
                if (button.getId() == imageRecSwitch.getId()) {
                    val imageRecView = activity.imageRecView!!
                    // The image view is made INVISIBLE, so it keeps its layout space, while the
                    // snapshot view below uses GONE and frees its space.
                    imageRecView.setVisibility(if (!imageRecSwitch.isChecked) View.INVISIBLE else View.VISIBLE)
                    val checked = imageRecSwitch.isChecked
                    (prefs.b as SharedPreferences.Editor).putBoolean("panelScreencastEnableImgRec", checked).apply()
                } else {
                    val snapshotSwitch = activity.snapshotSwitch!!
                    if (button.getId() == snapshotSwitch.getId()) {
                        val snapshotView = activity.snapshotView!!
                        snapshotView.setVisibility(if (snapshotSwitch.isChecked) View.VISIBLE else View.GONE)
                        val checked2 = snapshotSwitch.isChecked
                        (prefs.b as SharedPreferences.Editor).putBoolean("panelScreencastEnableSnapshot", checked2).apply()
                    } else {
                        val hideOnSnapshot = activity.hideOnSnapshotSwitch!!
                        if (button.getId() == hideOnSnapshot.getId()) {
                            val checked3 = hideOnSnapshot.isChecked
                            (prefs.b as SharedPreferences.Editor).putBoolean("panelScreencastEnableHideOnSnapshot", checked3)
                                .apply()
                        } else {
                            val hideOnRecording = activity.hideOnRecordingSwitch!!
                            if (button.getId() == hideOnRecording.getId()) {
                                val checked4 = hideOnRecording.isChecked
                                (prefs.b as SharedPreferences.Editor).putBoolean(
                                    "panelScreencastEnableHideOnRecording",
                                    checked4
                                ).apply()
                            }
                        }
                    }
                }
            }

            9 -> {
                val activity =
                    target as TouchLockActivity
                // All touch-lock flags go to the panel store's touch-lock preferences, not to
                // activity.prefs.
                val touchTimeSwitch = activity.touchTimeSwitch!!
                val store = activity.store
                if (button.getId() == touchTimeSwitch.getId()) {
                    val checked = touchTimeSwitch.isChecked
                    // This holds the same touch-time switch again, not a separate view. Assigning
                    // it its own state changes nothing.
                    val timeView = activity.touchTimeSwitch!!
                    timeView.isChecked = checked
                    val timeSwitch24 = activity.time24Switch!!
                    // The 24-hour switch is usable only while the time display is on. Its stored
                    // value is kept while it is disabled.
                    timeSwitch24.setEnabled(touchTimeSwitch.isChecked)
                    val editor = store.getPanelStore().getTouchLockPrefs().b as SharedPreferences.Editor
                    editor.putBoolean("panelEnableTouchLockTime", touchTimeSwitch.isChecked).apply()
                } else {
                    val switch24 = activity.time24Switch!!
                    if (button.getId() == switch24.getId()) {
                        val checked2 = switch24.isChecked
                        val switch242 = activity.time24Switch!!
                        switch242.isChecked = checked2
                        val editor2 = store.getPanelStore().getTouchLockPrefs().b as SharedPreferences.Editor
                        editor2.putBoolean("panelEnableTouchLockTime24", switch24.isChecked).apply()
                    } else {
                        // Brightness and battery status are stored directly, with no permission
                        // check and no view changes.
                        val brightnessSwitch = activity.brightnessSwitch!!
                        if (button.getId() == brightnessSwitch.getId()) {
                            val editor3 = store.getPanelStore().getTouchLockPrefs().b as SharedPreferences.Editor
                            editor3.putBoolean(
                                "panelEnableTouchLockBrightness",
                                brightnessSwitch.isChecked
                            ).apply()
                        } else {
                            val missedCallsSwitch = activity.missedCallsSwitch!!
                            if (button.getId() == missedCallsSwitch.getId()) {
                                // Missed calls needs the phone-state permission. Without it, this
                                // requests code 1003, unchecks the switch and stores nothing.
                                if (!AppUtils.hasPhoneStatePermission(activity)) {
                                    activity.requestPermission(1003)
                                    missedCallsSwitch.setChecked(false)
                                } else {
                                    // Setting the switch to its current state leaves it unchanged.
                                    // Only the preference write has an effect.
                                    missedCallsSwitch.setChecked(missedCallsSwitch.isChecked)
                                    val editor4 = store.getPanelStore().getTouchLockPrefs().b as SharedPreferences.Editor
                                    // Missed calls and battery status use keys starting with
                                    // controlPanel, unlike the other touch-lock keys. Renaming
                                    // either set would leave the old stored values unread.
                                    editor4.putBoolean(
                                        "controlPanelEnableTouchLockMissedCalls",
                                        missedCallsSwitch.isChecked
                                    ).apply()
                                }
                            } else {
                                val batteryStatusSwitch = activity.batteryStatusSwitch!!
                                if (button.getId() == batteryStatusSwitch.getId()) {
                                    val editor5 = store.getPanelStore().getTouchLockPrefs().b as SharedPreferences.Editor
                                    editor5.putBoolean(
                                        "controlPanelEnableTouchLockBatteryStatus",
                                        batteryStatusSwitch.isChecked
                                    ).apply()
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                val activity =
                    target as MeterInfoActivity
                // Each meter branch re-applies the switch's own state before storing, so the
                // stored flag matches what the switch shows.
                val cpuFreqSwitch = activity.cpuFreqSwitch!!
                val prefs = activity.prefs
                if (button.getId() == cpuFreqSwitch.getId()) {
                    val checked = cpuFreqSwitch.isChecked
                    val cpuFreqView = activity.cpuFreqView!!
                    // Each meter's view follows its switch, VISIBLE when on and GONE when off,
                    // before the flag is stored.
                    cpuFreqView.setVisibility(if (checked) View.VISIBLE else View.GONE)
                    cpuFreqSwitch.setChecked(checked)
                    (prefs.b as SharedPreferences.Editor)
                        .putBoolean("controlPanelEnableMeterCPUFreq", cpuFreqSwitch.isChecked)
                        .apply()
                } else {
                    val memorySwitch = activity.memorySwitch!!
                    if (button.getId() == memorySwitch.getId()) {
                        val checked2 = memorySwitch.isChecked
                        val memoryView = activity.memoryView!!
                        memoryView.setVisibility(if (checked2) View.VISIBLE else View.GONE)
                        memorySwitch.setChecked(checked2)
                        (prefs.b as SharedPreferences.Editor)
                            .putBoolean("controlPanelEnableMeterMemory", memorySwitch.isChecked)
                            .apply()
                    } else {
                        val batterySwitch = activity.batterySwitch!!
                        if (button.getId() == batterySwitch.getId()) {
                            val checked3 = batterySwitch.isChecked
                            val batteryView = activity.batteryView!!
                            batteryView.setVisibility(if (checked3) View.VISIBLE else View.GONE)
                            batterySwitch.setChecked(checked3)
                            (prefs.b as SharedPreferences.Editor)
                                .putBoolean("controlPanelEnableMeterBattery", batterySwitch.isChecked)
                                .apply()
                        } else {
                            val batteryTempSwitch = activity.batteryTempSwitch!!
                            if (button.getId() == batteryTempSwitch.getId()) {
                                val checked4 = batteryTempSwitch.isChecked
                                val batteryTempView = activity.batteryTempView!!
                                batteryTempView.setVisibility(if (checked4) View.VISIBLE else View.GONE)
                                batteryTempSwitch.setChecked(checked4)
                                (prefs.b as SharedPreferences.Editor)
                                    .putBoolean(
                                        "controlPanelEnableMeterBatteryTemp",
                                        batteryTempSwitch.isChecked
                                    ).apply()
                            } else {
                                val fpsSwitch = activity.fpsSwitch!!
                                if (button.getId() == fpsSwitch.getId()) {
                                    val checked5 = fpsSwitch.isChecked
                                    val fpsView = activity.fpsView!!
                                    fpsView.setVisibility(if (checked5) View.VISIBLE else View.GONE)
                                    fpsSwitch.setChecked(checked5)
                                    (prefs.b as SharedPreferences.Editor)
                                        .putBoolean("controlPanelEnableMeterFPS", fpsSwitch.isChecked)
                                        .apply()
                                } else {
                                    // This runs only when the button matches none of the five
                                    // meter switches, and all five must be non-null to get here.
                                    activity.updateMeters()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val activity =
                    target as BatterySettingsActivity
                // This switch is used without !!, and the callback argument is stored as is, not
                // re-read from the switch.
                val batteryTempDecimalSwitch = activity.batteryTempDecimalSwitch
                if (button.getId() == batteryTempDecimalSwitch.getId()) {
                    (activity.prefs.b as SharedPreferences.Editor)
                        .putBoolean("panelMeterBatteryFloatingPoint", isChecked).apply()
                }
            }

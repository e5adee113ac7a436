/*
 * Routes a switch's checked change either to the home screen's update auto-install setting or to
 * one of the game-stats panel's monitoring toggles. For kind 0 it sets a flag on the update
 * manager, which it reaches through the UpdateHost's handler, then stores the same value under a
 * fixed preference key. For kind 5 it compares the changed button's id against each panel switch
 * in a fixed order. The first switch that matches has its monitor turned on or off, its preference
 * written and a status broadcast sent under that switch's action name.
 */
package app.ui.listeners

import android.widget.CompoundButton
import broadcast.BroadcastUtils
import app.ui.legacy.DelegatingHandler
import app.home.HomeFragment
import app.prefs.AppListPreference
import z.fragment.game_mode.panel.GStatsActivity

// Shared checked-change listener; kind selects which screen's switches target holds.
class CheckedChangeListener(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The target is cast according to kind, so a kind that does not match the target's class
     * throws ClassCastException on the first change. Kinds 0 and 5 have their own branches; any
     * other value does nothing.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val updater = (target as UpdateHost)
                // The handler must be a DelegatingHandler whose target is a HomeFragment, or this
                // cast throws before any state changes.
                val fragment = (updater.handler as DelegatingHandler).target as HomeFragment
                // Throws NullPointerException if the fragment has no update manager yet; nothing
                // has been stored at that point.
                val mgr = fragment.appUpdateManager!!
                // The live flag is set before the preference is written, so both hold the same
                // value once this branch completes.
                mgr.installReady = isChecked
                val updPrefs = updater.prefs as AppListPreference
                // Both true and false are written under the same key.
                updPrefs.bridge.putBoolean("appUpdateManagerAutoInstall", isChecked).apply()
            }

            5 -> {
                val activity =
                    target as GStatsActivity
                // The switches are read lazily down the chain, so a later switch that is null only
                // throws when every earlier id failed to match.
                val cpuSwitch = activity.cpuSwitch!!
                val prefs = activity.prefs
                // Matching is by view id, so two panel switches sharing an id would both resolve
                // to the first one in this chain.
                if (button.getId() == cpuSwitch.getId()) {
                    // The switch's own isChecked is used rather than the isChecked parameter; they
                    // agree because the ids just matched.
                    activity.setCpuMonitoring(cpuSwitch.isChecked)
                    val checked = cpuSwitch.isChecked
                    prefs.editor.putBoolean("panelEnableGStatsCPU", checked).apply()
                    // The broadcast carries only the action name, not the new value.
                    BroadcastUtils.sendStatusBroadcast(
                        activity,
                        "com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS"
                    )
                } else {
                    // Reached only when the changed button is not the CPU switch.
                    val cpuClockSwitch = activity.cpuClockSwitch!!
                    if (button.getId() == cpuClockSwitch.getId()) {
                        activity.setCpuClockMonitoring(cpuClockSwitch.isChecked)
                        val checked = cpuClockSwitch.isChecked
                        // Each monitor has its own key, so toggling one never overwrites another's
                        // stored state.
                        prefs.editor.putBoolean("panelEnableGStatsCPUClock", checked).apply()
                        BroadcastUtils.sendStatusBroadcast(
                            activity,
                            "com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS"
                        )
                    } else {
                        // The same pattern repeats for RAM, swap, frame rate, accelerometer and
                        // gyroscope, in that order.
                        val ramSwitch = activity.ramSwitch!!
                        if (button.getId() == ramSwitch.getId()) {
                            activity.setRamMonitoring(ramSwitch.isChecked)
                            val checked = ramSwitch.isChecked
                            prefs.editor.putBoolean("panelEnableGStatsRam", checked).apply()
                            BroadcastUtils.sendStatusBroadcast(
                                activity,
                                "com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS"
                            )
                        } else {
                            // Swap is checked only after the CPU, clock and RAM switches have all
                            // failed to match.
                            val swapSwitch = activity.swapSwitch!!
                            if (button.getId() == swapSwitch.getId()) {
                                activity.setSwapMonitoring(swapSwitch.isChecked)
                                val checked = swapSwitch.isChecked
                                prefs.editor.putBoolean("panelEnableGStatsSwap", checked).apply()
                                BroadcastUtils.sendStatusBroadcast(
                                    activity,
                                    "com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS"
                                )
                            } else {
                                val frameRateSwitch = activity.frameRateSwitch!!
                                if (button.getId() == frameRateSwitch.getId()) {
                                    activity.setFrameRateMonitoring(frameRateSwitch.isChecked)
                                    val checked = frameRateSwitch.isChecked
                                    // The preference is queued before the broadcast is sent, the
                                    // same order as in the other switch branches.
                                    prefs.editor.putBoolean("panelEnableGStatsFrameRate", checked)
                                        .apply()
                                    BroadcastUtils.sendStatusBroadcast(
                                        activity,
                                        "com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS"
                                    )
                                } else {
                                    // The accelerometer switch is dereferenced only after the
                                    // frame-rate id failed to match.
                                    val accelerometerSwitch = activity.accelerometerSwitch!!
                                    if (button.getId() == accelerometerSwitch.getId()) {
                                        activity.setAccelerometerMonitoring(accelerometerSwitch.isChecked)
                                        val checked = accelerometerSwitch.isChecked
                                        prefs.editor.putBoolean(
                                            "panelEnableGStatsAccelerometer",
                                            checked
                                        ).apply()
                                        BroadcastUtils.sendStatusBroadcast(
                                            activity,
                                            "com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS"
                                        )
                                    } else {
                                        // Gyroscope is the last candidate in the chain.
                                        val gyroscopeSwitch = activity.gyroscopeSwitch!!
                                        // If this id also fails to match, the change is dropped:
                                        // no monitoring call, preference write or broadcast
                                        // happens.
                                        if (button.getId() == gyroscopeSwitch.getId()) {
                                            activity.setGyroscopeMonitoring(gyroscopeSwitch.isChecked)
                                            val checked = gyroscopeSwitch.isChecked
                                            prefs.editor.putBoolean(
                                                "panelEnableGStatsGyroscope",
                                                checked
                                            ).apply()
                                            // Sent last, after the monitor and preference are
                                            // already updated.
                                            BroadcastUtils.sendStatusBroadcast(
                                                activity,
                                                "com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

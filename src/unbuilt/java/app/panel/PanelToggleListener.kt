/*
 * Handles the checked-state changes of several toggles and routes each one by `kind`. Kind 0
 * handles the panel switches on `GameModePanelFragment`, kind 1 handles the switches on
 * `GamePanelActivity`, and kind 2 handles the sound-visualizer switch on `SoundVizActivity`. Kinds
 * 3, 4 and any other value pass the new state on to a preference. `target` must be the type that
 * matches `kind`, or the cast throws `ClassCastException`. Switches that need a permission share
 * one pattern: if the permission is missing, ask for it only when the user is turning the switch
 * on, force the switch off, and save the final state through a `SharedPreferences.Editor` with
 * `apply()`.
 */
package app.panel

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.provider.Settings
import android.util.DisplayMetrics
import android.widget.CompoundButton
import androidx.preference.CheckBoxPreference
import androidx.preference.SwitchPreference
import androidx.preference.SwitchPreferenceCompat
import com.melbeto.gamemode.R
import g0.d_2
import app.util2.AppUtils
import z.activity.base.BaseActivity
import z.activity.base.permission.PermissionActivity
import z.fragment.game_mode.panel.GamePanelActivity
import z.fragment.game_mode.panel.SoundVizActivity

class PanelToggleListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val panelFragment = target as GameModePanelFragment
                val presenter = panelFragment.panelPresenter
                val settings = panelFragment.settings
                when (buttonView.id) {
                    // The branches compare the sender's id against each switch in turn. In kind 0,
                    // a button whose id matches none of them is ignored.
                    panelFragment.gameModePanelSwitch!!.id -> {
                        if (!AppUtils.canDrawOverlays(panelFragment.activity)) {
                            // Asking only when `isChecked` is true means turning the switch off
                            // without the overlay permission just stores false again. If this
                            // listener is attached to the switch, setting it to false on the next
                            // line calls back in with `isChecked` false, so no second request is
                            // made.
                            if (isChecked) (presenter!! as BaseActivity).requestPermission(100)
                            panelFragment.gameModePanelSwitch!!.isChecked = false
                            (settings.editor as SharedPreferences.Editor)
                                .putBoolean("enableGamePanel", false)
                                .apply()
                        } else {
                            // This reads the switch's current state rather than the `isChecked`
                            // argument, and the same value is saved just below, so the text
                            // colours and the stored flag always agree.
                            panelFragment.updateTextColors(panelFragment.gameModePanelSwitch!!.isChecked)
                            (settings.editor as SharedPreferences.Editor)
                                .putBoolean(
                                    "enableGamePanel",
                                    panelFragment.gameModePanelSwitch!!.isChecked
                                )
                                .apply()
                        }
                    }

                    panelFragment.gameModePanelBrightnessSwitch!!.id -> {
                        // Brightness and volume both depend on `Settings.System.canWrite`, and
                        // each asks with its own request code (103 and 104).
                        if (!Settings.System.canWrite(panelFragment.activity)) {
                            if (isChecked) (presenter!! as BaseActivity).requestPermission(103)
                            panelFragment.gameModePanelBrightnessSwitch!!.isChecked = false
                            panelFragment.gameModePanelBrightnessLabel!!.setTextColor(Color.GRAY)
                        }
                        // The colour follows the switch's final state, so the label is white only
                        // when the switch stayed on after the permission check.
                        panelFragment.gameModePanelBrightnessLabel!!.setTextColor(
                            if (panelFragment.gameModePanelBrightnessSwitch!!.isChecked) {
                                Color.WHITE
                            } else {
                                Color.GRAY
                            }
                        )
                        (settings.getBrightnessPrefs().b as SharedPreferences.Editor)
                            .putBoolean(
                                "enablePanelScreenBrightness",
                                panelFragment.gameModePanelBrightnessSwitch!!.isChecked
                            )
                            .apply()
                    }

                    // Unlike brightness, this branch changes no label colour. It only forces the
                    // switch off and saves its final state.
                    panelFragment.gameModePanelVolumeSwitch!!.id -> {
                        if (!Settings.System.canWrite(panelFragment.activity)) {
                            if (isChecked) (presenter!! as BaseActivity).requestPermission(104)
                            panelFragment.gameModePanelVolumeSwitch!!.isChecked = false
                        }
                        (settings.volumePrefs.value.b as SharedPreferences.Editor)
                            .putBoolean(
                                "enablePanelDeviceVolume",
                                panelFragment.gameModePanelVolumeSwitch!!.isChecked
                            )
                            .apply()
                    }
                }
            }

            1 -> {
                val panel = target as GamePanelActivity
                val list = panel.appList
                when (buttonView.id) {
                    panel.killSwitchView!!.id -> {
                        panel.killSwitchIcon!!.setImageResource(
                            if (isChecked) R.drawable.iu else R.drawable.it
                        )
                        (list.panelStore.editor as SharedPreferences.Editor)
                            .putBoolean("enablePanelKillSwitch", isChecked)
                            .apply()
                    }

                    panel.reduceLagView!!.id -> {
                        // The field is set before it is read at the `if` below, so the icon offset
                        // always matches the new value.
                        panel.reduceLag = isChecked
                        (list.panelStore.editor as SharedPreferences.Editor)
                            .putBoolean("enablePanelReduceLag", isChecked)
                            .apply()
                        if (panel.reduceLag) {
                            panel.killSwitchIcon!!.translationX = 0f
                        } else {
                            // Shift the icon 130dp to the left.
                            val offsetPx =
                                -130f *
                                    (panel.resources.displayMetrics.xdpi /
                                        DisplayMetrics.DENSITY_DEFAULT)
                            // The offset scales with the screen's horizontal dpi over the default
                            // density of 160 and is rounded to whole pixels. For example, xdpi 480
                            // gives -130 × 3 = -390 px, and xdpi 320 gives -260 px.
                            panel.killSwitchIcon!!.translationX = Math.round(offsetPx).toFloat()
                        }
                    }

                    panel.gameFocusSwitch!!.id -> {
                        // With usage-stats access, the new state is saved and written back to the
                        // switch. Without it, permission 109 is requested and both the switch and
                        // the stored flag are forced to false.
                        if (AppUtils.hasUsageStatsPermission(panel)) {
                            (list.panelStore.editor as SharedPreferences.Editor)
                                .putBoolean("enablePanelGameFocus", isChecked)
                                .apply()
                            panel.gameFocusSwitch!!.isChecked = isChecked
                        } else {
                            panel.requestPermission(109)
                            panel.gameFocusSwitch!!.setCheckedImmediately(false)
                            (list.panelStore.editor as SharedPreferences.Editor)
                                .putBoolean("enablePanelGameFocus", false)
                                .apply()
                        }
                    }

                    else -> throw NullPointerException()
                }
            }

            2 -> {
                val panel = target as SoundVizActivity
                if (buttonView.id == panel.soundVizSwitch!!.id) {
                    // The result is compared against `PackageManager.PERMISSION_GRANTED`. Any
                    // other value takes the permission-request path below.
                    val audioRecordPermissionCode = d_2.checkSelfPermission(
                        panel,
                        Manifest.permission.RECORD_AUDIO
                    )
                    if (audioRecordPermissionCode == PackageManager.PERMISSION_GRANTED) {
                        // Turning the switch on starts the visualizer in the activity's current
                        // `vizMode`. Turning it off empties all three containers.
                        if (panel.soundVizSwitch!!.isChecked) {
                            panel.startViz(panel.vizMode)
                        } else {
                            panel.leftContainer!!.removeAllViews()
                            panel.centerContainer!!.removeAllViews()
                            panel.rightContainer!!.removeAllViews()
                        }
                        panel.soundVizSwitch!!.setChecked(panel.soundVizSwitch!!.isChecked)
                        val checked = panel.soundVizSwitch!!.isChecked
                        // The panel's enabled state, the label colour, visibility and the saved
                        // flag all follow the switch's final state, so they stay in step.
                        panel.soundVizPanel!!.isEnabled = checked
                        panel.soundVizLabel!!.setTextColor(
                            if (checked) Color.WHITE else Color.GRAY
                        )
                        panel.setVizVisible(panel.soundVizSwitch!!.isChecked)
                        (panel.appList.panelStore.getSoundVizPrefs().b as SharedPreferences.Editor)
                            .putBoolean(
                                "enablePanelSoundViz",
                                panel.soundVizSwitch!!.isChecked
                            )
                            .apply()
                    } else {
                        // Without record-audio permission, the permission screen is launched with
                        // `requestCode` 1005, but only when the user is switching on. The switch
                        // is then forced off, and nothing is saved in this branch.
                        val vizPermissionIntent = Intent(panel, PermissionActivity::class.java)
                        vizPermissionIntent.putExtra("requestCode", 1005)
                        if (isChecked) panel.permissionLauncher.a(vizPermissionIntent)
                        panel.soundVizSwitch!!.setChecked(false)
                    }
                }
            }

            // Kinds 3 and 4 and any other value cast `target` to `CheckBoxPreference`,
            // `SwitchPreference` or `SwitchPreferenceCompat` respectively, and pass the new
            // checked state to `B`.
            3 -> {
                val preference = target as CheckBoxPreference
                preference.B(isChecked)
            }

            4 -> {
                val preference = target as SwitchPreference
                preference.B(isChecked)
            }

            else -> {
                val preference = target as SwitchPreferenceCompat
                preference.B(isChecked)
            }
        }
    }
}

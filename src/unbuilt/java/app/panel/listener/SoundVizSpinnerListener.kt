/*
 * Handles two SoundVizActivity spinners, told apart by mode. Mode 0 picks a side, shows
 * dockLeftView or dockRightView to match, and saves it as soundVizDockedPosition, but only while
 * soundVizStyle is 1. Any other mode picks the style. Style 0 shows styleView and calls
 * applySoundVizEnabled(false). Style 1 shows the saved side and enables as enablePanelSoundViz
 * says. Every choice is saved as soundVizStyle.
 */
package app.panel.listener

import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import spinner.ItemSelectedAdapter
import z.fragment.game_mode.panel.SoundVizActivity

class SoundVizSpinnerListener(
    val activity: SoundVizActivity,
    val mode: Int
) : ItemSelectedAdapter() {

    override fun onItemSelected(view: AdapterView<*>?, view2: View?, i: Int, j: Long) {
        val id = SoundVizActivity.REQUEST_CODE
        val activity = activity
        when (mode) {
            0 -> {
                // The style is read from the store the other mode writes, so side choices are
                // ignored and unsaved until style 1 has been saved.
                if ((activity.appListPref.panelStore.prefs()
                        .a as SharedPreferences)
                        .getInt("soundVizStyle", 0) == 1
                ) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE. A position other than 0 or
                    // 1 hides both views.
                    activity.dockLeftView!!.visibility = if (i == 0) 0 else 8
                    activity.dockRightView!!.visibility = if (i == 1) 0 else 8
                    (activity.appListPref.panelStore.prefs()
                        .b as SharedPreferences.Editor)
                        .putInt("soundVizDockedPosition", i)
                        .apply()
                }
            }
            else -> {
                // Positions other than 0 and 1 change no views but are still saved.
                if (i == 0) {
                    activity.styleView!!.visibility = 0
                    activity.dockRightView!!.visibility = 8
                    activity.dockLeftView!!.visibility = 8
                    activity.applySoundVizEnabled(false)
                } else if (i == 1) {
                    activity.styleView!!.visibility = 8
                    // With no saved side, the default of 1 shows the right view.
                    activity.dockLeftView!!.visibility =
                        if ((activity.appListPref.panelStore.prefs()
                                .a as SharedPreferences)
                                .getInt("soundVizDockedPosition", 1) == 0
                        ) {
                            0
                        } else {
                            8
                        }
                    activity.dockRightView!!.visibility =
                        if ((activity.appListPref.panelStore.prefs()
                                .a as SharedPreferences)
                                .getInt("soundVizDockedPosition", 1) == 1
                        ) {
                            0
                        } else {
                            8
                        }
                    activity.applySoundVizEnabled(
                        (activity.appListPref.panelStore.prefs()
                            .a as SharedPreferences)
                            .getBoolean("enablePanelSoundViz", false)
                    )
                }
                (activity.appListPref.panelStore.prefs()
                    .b as SharedPreferences.Editor)
                    .putInt("soundVizStyle", i)
                    .apply()
            }
        }
    }
}

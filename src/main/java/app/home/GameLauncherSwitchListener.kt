/*
 * Persists the game launcher's four on/off settings. One listener is shared by the stats switch
 * held on the activity and the three switches passed in, and each toggle writes the new checked
 * state to the activity's settings editor under its own boolean key.
 */
package app.home

import android.widget.CompoundButton
import z.fragment.game_launcher.GameLauncherActivity
import com.google.android.material.materialswitch.MaterialSwitch

class GameLauncherSwitchListener(
    val activity: GameLauncherActivity,

    val directLaunchSwitch: MaterialSwitch,
    val gameTitleSwitch: MaterialSwitch,
    val autoImportSwitch: MaterialSwitch
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // The ID is matched against each switch in turn, and the first match saves and returns. A
        // view whose ID matches none of the four is ignored. statsSwitch is read on every call, so
        // it must be set before any switch fires.
        when (buttonView!!.id) {
            activity.statsSwitch!!.id -> {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so there is no result to check.
                activity.settings.editor.putBoolean("enableGameLauncherStats", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            directLaunchSwitch.id -> {
                activity.settings.editor.putBoolean("enableGameLauncherDirectLaunch", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            gameTitleSwitch.id -> {
                activity.settings.editor.putBoolean("enableGameLauncherGameTitle", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            autoImportSwitch.id -> {
                activity.settings.editor.putBoolean(
                    "enableGameLauncherAutoImportGames",
                    isChecked
                ).apply()
                return
            }
        }
    }
}

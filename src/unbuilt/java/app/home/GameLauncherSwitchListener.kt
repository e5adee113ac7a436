package app.home

import android.content.SharedPreferences
import android.widget.CompoundButton
import z.fragment.game_launcher.GameLauncherActivity
import z.ui.switchbutton.SwitchButton

/**
 * Each toggle writes its own boolean preference. The switch is matched by view id, so switches
 * that share an id all write the key checked first.
 */
class GameLauncherSwitchListener(
    val activity: GameLauncherActivity,

    val directLaunchSwitch: SwitchButton,
    val gameTitleSwitch: SwitchButton,
    val autoImportSwitch: SwitchButton
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // buttonView is asserted non-null. Each branch returns after one apply(), so a toggle
        // writes at most one key, and an unmatched id writes nothing.
        when (buttonView!!.id) {
            activity.statsSwitch!!.id -> {
                (activity.prefs.b as SharedPreferences.Editor).putBoolean("enableGameLauncherStats", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            directLaunchSwitch.id -> {
                (activity.prefs.b as SharedPreferences.Editor).putBoolean("enableGameLauncherDirectLaunch", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            gameTitleSwitch.id -> {
                (activity.prefs.b as SharedPreferences.Editor).putBoolean("enableGameLauncherGameTitle", isChecked).apply()
                return
            }
        }
        when (buttonView.id) {
            autoImportSwitch.id -> {
                (activity.prefs.b as SharedPreferences.Editor).putBoolean(
                    "enableGameLauncherAutoImportGames",
                    isChecked
                ).apply()
                return
            }
        }
    }
}

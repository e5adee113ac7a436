package toggles

import app.prefs.AppListPreference
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.AppListActivity

/**
 * Add-games list (MultiModeAdapter mode 1): a switched-on app joins My Games, a switched-off one
 * leaves it and is remembered as removed, so auto-import does not bring it back.
 */
class AppToggleListener(@JvmField val target: AppListActivity) {
    private val prefs = AppListPreference()

    fun onAppToggled(app: AppInfo, checked: Boolean) {
        val selected = target.selectedApps
        if (checked) {
            prefs.addApp(app)
            if (selected.none { it.packageName == app.packageName }) selected.add(app)
            prefs.bridge.putBoolean("gameRemoved" + app.packageName, false).apply()
        } else {
            prefs.removeApp(app.packageName)
            selected.removeAll { it.packageName == app.packageName }
            prefs.bridge.putBoolean("gameRemoved" + app.packageName, true).apply()
        }
    }
}

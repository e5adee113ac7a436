package clicks

import app.dispatch3.LaunchStatusCallback
import app.gamelauncher.applist.AppListFragment
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/** Tap on a My Games tile: hands the package to the game-launch path ("direct.launch" included). */
class AppClickListener(@JvmField val fragment: AppListFragment?) {
    fun onItemClick(app: AppInfo, position: Int) {
        val owner = fragment ?: return
        LaunchStatusCallback(owner.mainActivity).onChanged(app.packageName)
    }
}

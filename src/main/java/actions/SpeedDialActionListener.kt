package actions

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ads.InterstitialAds
import app.dispatch3.TaskRunnable
import app.gamelauncher.applist.AppListFragment
import app.speeddial.SpeedDialAction
import com.melbeto.gamemode.R
import z.fragment.game_launcher.GameLauncherActivity
import z.widget.speeddial.SpeedDialView
import z.widget.speeddial.model.SpeedDialActionItem

/**
 * My Games speed dial (kind 3): settings (n9) opens the launcher settings, the layout toggle (a4c) switches between flow (0) and list (1)
 * and saves the choice; the add-games action (bp) opens AppListActivity through TaskRunnable kind 1.
 */
class SpeedDialActionListener(
    val fragment: AppListFragment,
    val kind: Int,
    val layoutItem: SpeedDialAction,
    val layoutIcon: Array<Drawable?>
) : SpeedDialView.OnActionSelectedListener {

    override fun onActionSelected(actionItem: SpeedDialActionItem): Boolean {
        val activity = fragment.mainActivity
        when (actionItem.id) {
            R.id.a4c -> {
                val prefs = fragment.preferences
                val mode = if (prefs.prefs.getInt("gameLauncherAppListLayout", 0) == 1) 0 else 1
                prefs.bridge.putInt("gameLauncherAppListLayout", mode).apply()
                fragment.setLayoutMode(mode)
                // The toggle shows the same text and icon AppListFragment picks for a stored mode.
                if (mode == 1) {
                    layoutItem.setLabel(fragment.getString(R.string.or))
                    layoutIcon[0] = ContextCompat.getDrawable(activity, R.drawable.kp)
                } else {
                    layoutItem.setLabel(fragment.getString(R.string.os))
                    layoutIcon[0] = ContextCompat.getDrawable(activity, R.drawable.lf)
                }
                fragment.speedDial.replaceActionItem(R.id.a4c, layoutItem.label, layoutIcon[0])
            }
            R.id.n9 -> {
                fragment.startActivity(Intent(activity, GameLauncherActivity::class.java))
            }
            R.id.bp -> {
                // Non-subscribers pass the interstitial first; its listener then opens the list.
                TaskRunnable(1, InterstitialAds.instance, fragment).run()
            }
        }
        return false
    }
}

package app.gamelauncher.applist

import android.content.Intent
import androidx.fragment.app.Fragment
import broadcast.BroadcastUtils
import callbacks.InterstitialCallback
import z.activity.MainActivity
import z.fragment.game_launcher.fragment.mygames.AppListActivity

/**
 * What follows the interstitial that TaskRunnable kinds 1 and 2 show with the overlay hidden: the
 * overlay comes back, and for kind 0 (the My Games fragment) the add-games list opens.
 */
class OverlayClickListener(val target: Any, val kind: Int) : InterstitialCallback(null) {
    override fun onAdDismissed() {
        when (kind) {
            0 -> {
                val fragment = target as Fragment
                val context = fragment.context ?: return
                BroadcastUtils.sendAction(context, "actionShowOverlay")
                fragment.startActivity(Intent(context, AppListActivity::class.java))
            }
            1 -> BroadcastUtils.sendAction(target as MainActivity, "actionShowOverlay")
        }
    }
}

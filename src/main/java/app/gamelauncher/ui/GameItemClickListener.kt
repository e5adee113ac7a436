package app.gamelauncher.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.gallery.screens.FragmentHolder
import z.fragment.game_activity.GameActivityDetailActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/**
 * Tap on a recent-games row (kind 0): opens that game's activity details ("game" extra) from the
 * fragment the adapter was built for.
 */
class GameItemClickListener(
    val adapter: MultiModeAdapter,
    val position: Int,
    val holder: GameViewHolder,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val app = (adapter.items as ArrayList<*>)[position] as AppInfo
        val fragment = (adapter.listener as FragmentHolder).fragment as Fragment
        val intent = Intent(fragment.requireContext(), GameActivityDetailActivity::class.java)
        intent.putExtra("game", app)
        fragment.startActivity(intent)
    }
}

package navigation

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import z.activity.MainActivity
import z.fragment.game_launcher.BottomNavigationView

/**
 * MainActivity's bottom navigation: item 0 Launcher, 1 Recorder, 2 Activity, 3 Mode. Each shows
 * "Game" plus the item title in the header and switches the pager without animation. The result
 * is true only for an index outside the four known items.
 */
class NavItemSelectedListener(
    val headerView: TextView,
    val titleView: TextView,
    val pager: ViewPager2,
    val activity: MainActivity
) : BottomNavigationView.OnItemSelectedListener {

    override fun onItemSelected(index: Int): Boolean {
        var handled = false
        headerView.setText("Game")
        when (index) {
            0 -> {
                titleView.setText("Launcher")
                pager.setCurrentItem(0, false)
                activity.currentFragment = activity.homeFragment
            }
            1 -> {
                titleView.setText("Recorder")
                pager.setCurrentItem(1, false)
                activity.currentFragment = activity.screencastFragment
            }
            2 -> {
                titleView.setText("Activity")
                pager.setCurrentItem(2, false)
                // Only the activity page gets onResume() called on each switch to it.
                activity.serverListFragment?.onResume()
                activity.currentFragment = activity.serverListFragment
            }
            3 -> {
                titleView.setText("Mode")
                pager.setCurrentItem(3, false)
                activity.currentFragment = activity.gameModePanelFragment
            }
            else -> handled = true
        }
        return handled
    }
}

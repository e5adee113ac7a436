/*
 * Moves a pager to the tab the user picked, for four kinds of target chosen by kind: the home
 * fragment, a classic ViewPager, a ViewPager2 with animated scrolling, and the screencast
 * fragment. For the two fragment targets, it also records which page is now current, using the
 * references HomePagerAdapter stored. That mapping must therefore match the adapter's index
 * layout. Unselect and reselect events are ignored.
 */
package app.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.broadcast.DrawableUtils
import app.ui.capture.ScreencastFragment
import com.google.android.material.tabs.TabLayout

class TabSelectListener(val target: Any, val kind: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {

        when (kind) {
            0 -> {
                val position = tab.position
                val myFragment = target as HomeFragment
                val viewPager = myFragment.viewPager!!
                viewPager.setCurrentItem(position, false)

                // References are read at selection time, so a page not yet created leaves
                // selectedFragment null. Positions above 2 keep the previous value.
                when (position) {
                    0 -> {
                        myFragment.selectedFragment = myFragment.myGamesFragment
                    }

                    1 -> {
                        myFragment.selectedFragment = myFragment.optimizerFragment
                    }

                    2 -> {
                        myFragment.selectedFragment = myFragment.communityFragment
                    }
                }

            }

            1 -> {
                val position = tab.position
                val viewPager = target as ViewPager
                viewPager.currentItem = position
            }

            2 -> {
                val position = tab.position
                val viewPager = target as ViewPager2
                viewPager.setCurrentItem(position, true)
            }

            else -> {
                val position = tab.position
                val myFragment = target as ScreencastFragment
                val viewPager = myFragment.viewPager!!

                viewPager.setCurrentItem(position, false)

                // Only the first page shows the start button. Position 1 maps to
                // screenshotsFragment with screenshot support and to settingsFragment without it,
                // matching createFragment.
                if (position == 0) {
                    myFragment.hostFragment = myFragment.lottieFragment
                    myFragment.startButton!!.visibility = View.VISIBLE
                } else {
                    if (DrawableUtils.isScreenshotSupported()) {
                        when (position) {
                            1 -> {
                                myFragment.hostFragment = myFragment.screenshotsFragment
                            }

                            2 -> {
                                myFragment.hostFragment = myFragment.settingsFragment
                            }
                        }
                    }else{
                        if (position == 1) {
                            myFragment.hostFragment = myFragment.settingsFragment
                        }
                    }

                    myFragment.startButton!!.visibility = View.GONE
                }
            }
        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

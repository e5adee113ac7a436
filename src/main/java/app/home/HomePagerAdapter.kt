/*
 * Supplies pages for two tabbed screens, chosen by which constructor is used. Mode 0 serves
 * HomeFragment with games, optimizer and community pages; mode 1 serves ScreencastFragment with
 * video, screenshot and settings pages. Each created page is also written back to a field on the
 * owner, which is how TabSelectListener and HomeFragment.forwardEvent find it later. getItemCount
 * can drop one page, and createFragment keeps its index mapping in step with that count. tabTitles
 * is used here only for its length.
 */
package app.home

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gamelauncher.applist.AppListFragment
import app.broadcast.DrawableUtils
import app.ui.capture.ScreencastFragment
import app.ping.ElneLorFragment
import app.gallery.screens.LottieListFragment
import app.gallery.screens.ScreencastSettingsFragment
import app.gallery.screens.ScreenshotsFragment
import app.social.SocialLinksFragment
import z.activity.base.BaseActivity

class HomePagerAdapter : FragmentStateAdapter {

    val mode: Int
    val owner: Fragment
    val tabTitles: Array<out String>

    constructor(owner: HomeFragment, activity: FragmentActivity) : super(activity) {
        this.mode = 0
        this.owner = owner
        this.tabTitles = arrayOf("My Games", "Net Optimizer", "Community");
    }

    constructor(owner: ScreencastFragment, activity: BaseActivity) : super(activity) {
        this.mode = 1
        this.owner = owner
        this.tabTitles = arrayOf("Video", "Screenshot", "Settings");
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                val myFragment = owner as HomeFragment

                // The last tab is hidden unless one of these messengers is installed
                try {
                    // Each run block yields true when the package is found, and false when the
                    // lookup throws for an absent package. The && chain stops at the first
                    // installed app. Example: if only the second package is installed, the first
                    // term is true and the second false, so shouldHideNewTabs is false and all
                    // three pages are shown.
                    val shouldHideNewTabs = myFragment.requireContext().packageManager.run {
                        try {
                            getPackageInfo(
                                "com.whatsapp",
                                PackageManager.GET_ACTIVITIES
                            ) != null
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                    } == false &&
                            myFragment.requireContext().packageManager.run {
                                try {
                                    getPackageInfo(
                                        "org.telegram.messenger",
                                        PackageManager.GET_ACTIVITIES
                                    ) != null
                                } catch (e: PackageManager.NameNotFoundException) {
                                    false
                                }
                            } == false &&
                            myFragment.requireContext().packageManager.run {
                                try {
                                    getPackageInfo(
                                        "com.discord",
                                        PackageManager.GET_ACTIVITIES
                                    ) != null
                                } catch (e: PackageManager.NameNotFoundException) {
                                    false
                                }
                            } == false

                    // Hiding drops index 2, so the community page is never requested and
                    // communityFragment stays null.
                    if (shouldHideNewTabs) {
                        tabTitles.size - 1
                    } else {
                        tabTitles.size
                    }

                } catch (e: Exception) {
                    tabTitles.size - 1
                }
            }

            else -> {
                // Without screenshot support, the middle page is dropped, not the last. The count
                // becomes 2, and createFragment then serves settings at index 1.
                if (DrawableUtils.isScreenshotSupported()) {
                    tabTitles.size
                } else {
                    tabTitles.size - 1
                }
            }
        }

    }

    /**
     * Each call creates a fresh fragment and overwrites the owner's reference. After the pager
     * recreates a page, the field points at the new instance.
     */
    override fun createFragment(index: Int): Fragment {
        return when (mode) {
            0 -> {
                val myFragment = owner as HomeFragment

                when (index) {
                    0 -> {
                        val fragment = AppListFragment()
                        myFragment.myGamesFragment = fragment
                        fragment
                    }

                    1 -> {
                        val fragment = ElneLorFragment()
                        myFragment.optimizerFragment = fragment
                        fragment
                    }

                    2 -> {
                        val fragment = SocialLinksFragment()
                        myFragment.communityFragment = fragment
                        fragment
                    }

                    else -> {
                        val fragment = AppListFragment()
                        myFragment.myGamesFragment = fragment
                        fragment
                    }
                }
            }

            else -> {
                val myFragment = owner as ScreencastFragment
                // Must be non-null before any settings page is requested; the !! below throws
                // otherwise.
                val permissionListener = myFragment.permissionListener

                when (index) {
                    0 -> {
                        val fragment = LottieListFragment()
                        myFragment.lottieFragment = fragment
                        fragment
                    }

                    1 -> {
                        // Mirrors getItemCount: with only two pages, index 1 is the settings page.
                        if (DrawableUtils.isScreenshotSupported()) {
                            val fragment = ScreenshotsFragment()
                            myFragment.screenshotsFragment = fragment
                            fragment
                        } else {
                            val fragment =
                                ScreencastSettingsFragment(permissionListener!!)
                            myFragment.settingsFragment = fragment
                            fragment
                        }
                    }

                    2 -> {
                        val fragment =
                            ScreencastSettingsFragment(permissionListener!!)
                        myFragment.settingsFragment = fragment
                        fragment
                    }

                    else -> {
                        val fragment = LottieListFragment()
                        myFragment.lottieFragment = fragment
                        fragment
                    }
                }
            }
        }
    }
}

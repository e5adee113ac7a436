/*
 * Sets the icon, and in landscape also the title, of each tab that TabLayoutMediator creates for
 * the pager of ScreencastFragment. Positions 0 to 2 get fixed icons, except position 1, whose icon
 * depends on DrawableUtils.isScreenshotSupported(). Other positions get no icon.
 */
package app.ui.capture

import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.melbeto.gamemode.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.broadcast.DrawableUtils

class TabPresenter(val host: ScreencastFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = host
        // In landscape the tab gets a custom view with both an icon and a title
        if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Inflated without a parent from the host's ctx; the two lookups below throw if the
            // layout lacks either view.
            val customView = LayoutInflater.from(fragment.ctx).inflate(R.layout.hd, null)
            val iconView = customView.findViewById<ImageView>(R.id.a4h)!!
            val titleView = customView.findViewById<TextView>(R.id.a4i)!!

            when (position) {
                0 -> iconView.setImageResource(R.drawable.n_)
                1 -> {
                    // The icon shows DrawableUtils.isScreenshotSupported() as it was when the tab was
                    // configured, and this code does not refresh it afterwards.
                    if (DrawableUtils.isScreenshotSupported()) {
                        iconView.setImageResource(R.drawable.l5)
                    } else {
                        iconView.setImageResource(R.drawable.mx)
                    }
                }
                2 -> iconView.setImageResource(R.drawable.mx)
            }

            // pagerAdapter is set in onCreateView before the mediator attaches, so it is non-null
            // here. tabTitles needs an entry for every position.
            val adapter = fragment.pagerAdapter!!
            titleView.text = adapter.tabTitles[position]
            tab.customView = customView
        } else {
            // In portrait only the icon is set, directly on the tab.
            when (position) {
                0 -> tab.setIcon(R.drawable.n_)
                1 -> {
                    if (DrawableUtils.isScreenshotSupported()) {
                        tab.setIcon(R.drawable.l5)
                    } else {
                        tab.setIcon(R.drawable.mx)
                    }
                }
                2 -> tab.setIcon(R.drawable.mx)
            }
        }
    }
}

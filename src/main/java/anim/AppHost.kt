package anim

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Page transformer for the home and recorder pagers (kind 26): the page in view is opaque and
 * neighbours fade with their distance from the centre.
 */
class AppHost(val kind: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - Math.abs(position)
    }
}

/*
 * Wraps one inflated launcher tile. inflate builds it from the layout and looks up its icon and
 * title, and JvmField exposes all three views to Java as plain fields.
 */
package playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.github.elrano.rtlmarqueeview.RtlMarqueeView
import com.melbeto.gamemode.R
import z.widget.RoundRectImageView

/** Views of the launcher flow tile (layout launcher_tile): icon and marquee title. */
class PlaylistItemViews(
    @JvmField val root: LinearLayout,
    @JvmField val icon: RoundRectImageView,
    @JvmField val label: RtlMarqueeView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PlaylistItemViews {
            // attachToRoot is false, so the caller adds the tile itself; either missing id throws
            // at its !! call.
            val view = inflater.inflate(R.layout.launcher_tile, parent, false) as LinearLayout
            return PlaylistItemViews(
                view,
                view.findViewById<RoundRectImageView>(R.id.tileIcon)!!,
                view.findViewById<RtlMarqueeView>(R.id.tileTitle)!!
            )
        }
    }
}

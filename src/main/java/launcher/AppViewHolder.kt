/*
 * Holds one app row and wires up its touch handling. Each holder owns a GestureDetector bound to
 * an AppGestureListener. The binding constructors attach AppTouchListeners that set the holder's
 * flags before events reach that detector.
 */
package launcher

import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gamelauncher.ui.MultiModeAdapter
import grid.GridRowViews
import clicks.AppClickListener
import playlist.PlaylistItemViews
import z.activity.MainActivity
import z.widget.RoundRectImageView

class AppViewHolder : RecyclerView.ViewHolder {
    val adapter: MultiModeAdapter
    var layoutType = 0
    val gestureDetector: GestureDetector
    /**
     * AppTouchListener writes isMainTouch and hasTouched on every touch, and AppGestureListener
     * reads them to choose how a tap or long press is handled.
     */
    var isMainTouch = false
    var hasTouched = false
    lateinit var titleView: View
        private set
    lateinit var iconView: RoundRectImageView
        private set

    constructor(adapter: MultiModeAdapter, itemView: View) : super(itemView) {
        this.adapter = adapter
        gestureDetector = GestureDetector(
            adapter.host as MainActivity,
            AppGestureListener(this, adapter, itemView)
        )
    }

    constructor(adapter: MultiModeAdapter, binding: GridRowViews) : this(
        adapter, binding.root
    ) {
        this.layoutType = 1
        this.iconView = binding.icon
        this.titleView = binding.label
        // In the grid, only the launch button is the main target; touches on the rest of the row
        // still reach the detector, so a long press there opens the menu but a single tap does
        // nothing.
        binding.launchButton.setOnTouchListener(AppTouchListener(this, true))
        binding.root.setOnTouchListener(AppTouchListener(this, false))
    }

    constructor(
        adapter: MultiModeAdapter,
        binding: PlaylistItemViews,
        onItemClickListener: AppClickListener
    ) : this(adapter, binding.root) {
        this.layoutType = 0
        this.iconView = binding.icon
        this.titleView = binding.label
        // A playlist row is the main target over its whole area, so any tap on it reports a click.
        binding.root.setOnTouchListener(AppTouchListener(this, true))
    }
}

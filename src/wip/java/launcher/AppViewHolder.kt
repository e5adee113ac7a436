package launcher

import android.view.GestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gamelauncher.ui.MultiModeAdapter
import griditem.GridItemBinding
import com.github.elrano.rtlmarqueeview.RtlMarqueeView
import com.google.android.material.button.MaterialButton
import callbacks.AppClickListener
import listitem.BrightnessController
import z.activity.MainActivity
import z.widget.RoundRectImageView
import android.widget.TextView

/**
 * Holds the touch state shared by AppTouchListener and AppGestureListener. Every constructor goes
 * through this first one, so gestureDetector always exists.
 */
class AppViewHolder : RecyclerView.ViewHolder {
    private val listState: MultiModeAdapter
    private var layoutType = 0
    val gestureDetector: GestureDetector
    var isMainTouch = false
    var hasTouched = false
    var currentState: MultiModeAdapter? = null
        private set
    var labelView: View? = null
        private set
    var iconView: RoundRectImageView? = null
        private set

    constructor(adapter: MultiModeAdapter, itemView: View) : super(itemView) {
        this.listState = adapter
        // The adapter's host must be a MainActivity, or this cast throws.
        gestureDetector = GestureDetector(
            adapter.host as MainActivity,
            AppGestureListener(this, adapter, itemView)
        )
    }

    constructor(adapter: MultiModeAdapter, binding: GridItemBinding) : this(
        adapter, binding.root
    ) {
        // Grid layout: touches on the launch button count as main touches, so only they launch the
        // app on a single tap.
        this.layoutType = 1
        this.currentState = adapter
        this.iconView = binding.icon as RoundRectImageView?
        this.labelView = binding.label as TextView?
        val settingsButton: View = binding.launchButton
        (settingsButton as MaterialButton).setOnTouchListener(AppTouchListener(this, true))
        // Touches on the rest of the grid cell pass false, so a single tap there does not launch.
        binding.root.setOnTouchListener(AppTouchListener(this, false))
    }

    constructor(
        adapter: MultiModeAdapter,
        binding: BrightnessController,
        onItemClickListener: AppClickListener
    ) : this(adapter, binding.root) {
        this.layoutType = 0
        this.currentState = adapter
        // List layout: the whole row is treated as the button, so a tap anywhere on it launches.
        this.iconView = binding.icon as RoundRectImageView?
        this.labelView = binding.label as RtlMarqueeView?
        binding.root.setOnTouchListener(AppTouchListener(this, true))
    }
}

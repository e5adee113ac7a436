package grid

import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import z.widget.RoundRectImageView

/** Views of the launcher list row (layout b7, kind 11): icon, label and launch button. */
class GridRowViews(
    @JvmField val root: RelativeLayout,
    @JvmField val icon: RoundRectImageView,
    @JvmField val label: TextView,
    @JvmField val launchButton: MaterialButton,
    @JvmField val kind: Int
)

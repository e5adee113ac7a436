package rows

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import z.ui.switchbutton.SwitchButton
import z.widget.RoundRectImageView

/** Views of the add-games row (layout b5, kind 10): icon, name, selection switch, game badge. */
class ListRowViews(
    @JvmField val root: RelativeLayout,
    @JvmField val icon: RoundRectImageView,
    @JvmField val name: TextView,
    @JvmField val toggle: SwitchButton,
    @JvmField val badge: ImageView,
    @JvmField val kind: Int
)

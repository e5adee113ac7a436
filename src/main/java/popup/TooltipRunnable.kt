package popup

import android.view.View
import ui.tooltip.PreviewView
import ui.tooltip.TooltipFragment

/** Runs once the anchor is laid out: places the menu of a shown TooltipFragment at the anchor. */
class TooltipRunnable(
    val fragment: TooltipFragment,
    val anchor: View,
    val contentView: View,
    val offsets: IntArray
) : Runnable {
    override fun run() {
        val overlay = fragment.view as? PreviewView
        if (overlay == null) {
            // The dialog view is not created yet: try again on the next frame.
            anchor.post(this)
            return
        }
        overlay.post { overlay.showAt(anchor, contentView, offsets) }
    }
}

/*
 * Layout-change listener whose mode picks the action: mode 0 throws, mode 1 reveals a preview's
 * content view, and other modes record a tooltip's anchor position.
 */
package app.layout

import android.view.View
import ui.tooltip.PreviewView
import tooltip.TooltipPopup

class LayoutChangeListener : View.OnLayoutChangeListener {

    val mode: Int
    val target: Any?

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (mode) {
            0 -> throw NullPointerException()
            1 -> {
                val preview = target as PreviewView
                preview.contentView!!.visibility = View.VISIBLE
                // Unregisters itself from contentView so later layout passes there do not call it
                // again.
                preview.contentView!!.removeOnLayoutChangeListener(this)
                return
            }
            else -> {
                val tooltip = target as TooltipPopup
                // Only the x screen coordinate is kept, and the visible display frame is written
                // into the tooltip's existing displayFrame.
                val location = IntArray(2)
                v!!.getLocationOnScreen(location)
                tooltip.locationOnScreenX = location[0]
                v.getWindowVisibleDisplayFrame(tooltip.displayFrame)
                return
            }
        }
    }
}

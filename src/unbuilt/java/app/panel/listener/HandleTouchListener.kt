/*
 * Drags the position editor's handle and its container vertically, keeping each view at the same
 * distance from the finger as when the touch began.
 */
package app.panel.listener

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.logging.Logger2
import z.fragment.game_mode.panel.GamePanelActivity

class HandleTouchListener(
    val activity: GamePanelActivity,
    val minPosition: Int
) : View.OnTouchListener {

    /**
     * These are the gaps from the finger's raw y to each view's y, taken on ACTION_DOWN and added
     * back on every move.
     */
    var rawOffsetY = 0f
    var containerOffsetY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val act = activity
        val settings = act.settings
        when (event.action) {
            0 -> {
                // Example: a handle at y 300 touched at raw y 350 gives -50, so when the finger
                // reaches 500 the handle moves to 450.
                rawOffsetY = act.dragHandle!!.y - event.rawY
                containerOffsetY = act.handleContainer!!.y - event.rawY
                return true
            }
            // Every action returns true, so this listener consumes the whole gesture.
            1 -> return true
            2 -> {
                val currentMargin = (event.rawY + rawOffsetY).toInt()
                val rawMargin = (event.rawY + containerOffsetY).toInt()
                // A move is applied only while the view stays between minPosition and its parent's
                // height minus its own height. Otherwise the view keeps its last accepted y, and
                // each view is checked on its own.
                if (currentMargin >= minPosition && currentMargin <= (act.dragHandle!!.parent as ViewGroup).height - act.dragHandle!!.height) {
                    act.dragHandle!!.y = currentMargin.toFloat()
                }
                if (rawMargin >= minPosition && rawMargin <= (act.handleContainer!!.parent as ViewGroup).height - act.handleContainer!!.height) {
                    act.handleContainer!!.y = rawMargin.toFloat()
                    // The apply button is only enabled while the position differs from the saved one
                    if (act.orientationMode == 1) {
                        act.applyButton!!.isEnabled = rawMargin != settings.getPanelStore().B(minPosition)
                    } else if (act.orientationMode == 2) {
                        act.applyButton!!.isEnabled = rawMargin != settings.getPanelStore().A(minPosition)
                    }
                    Logger2.log("handle", rawMargin.toString())
                }
                return true
            }
            else -> return true
        }
    }
}

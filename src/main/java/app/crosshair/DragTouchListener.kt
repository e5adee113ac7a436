/*
 * ACTION_DOWN records the window's layout position and the finger's screen point; each ACTION_MOVE
 * sets the position to start plus finger travel and relayouts controlsRoot; ACTION_UP stores it
 * for panelX/panelY.
 */
package app.crosshair

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import unnamed.ComponentHolder

/**
 * Drags the crosshair settings window by the raw finger movement and saves where it was left
 * ("panelCrosshairX"/"panelCrosshairY").
 */
class DragTouchListener(val controls: CrosshairControls) : View.OnTouchListener {
    private var startX = 0
    private var startY = 0
    private var downRawX = 0f
    private var downRawY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without layout params there is nothing to move, so the touch is left unconsumed.
        val params = controls.controlsParams ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = params.x
                startY = params.y
                downRawX = event.rawX
                downRawY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates keep the delta steady while the window moves under the
                // finger; e.g. start x 100, down at rawX 400, move to 460 gives x 160.
                params.x = startX + (event.rawX - downRawX).toInt()
                params.y = startY + (event.rawY - downRawY).toInt()
                ComponentHolder.getInstance(controls.context).updateViewLayout2(controls.controlsRoot, params)
                return true
            }
            MotionEvent.ACTION_UP -> {
                controls.preferences.editor.putInt("panelCrosshairX", params.x).apply()
                controls.preferences.editor.putInt("panelCrosshairY", params.y).apply()
                return true
            }
        }
        return false
    }
}

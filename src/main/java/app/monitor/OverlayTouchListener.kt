/*
 * Lets the user drag the overlay panel and tap it to toggle between shown and hidden. A press
 * records the panel's window position and the raw touch point. Each move sets the window position
 * to that start plus the finger's offset and applies it through the WindowManager. On release, a
 * short, nearly still touch counts as a tap.
 */
package app.monitor

import android.view.MotionEvent
import android.view.View
import app.ads.MainThreadTask
import unnamed.ComponentHolder

class OverlayTouchListener(val overlay: ControlPanel) : View.OnTouchListener {
    var downTime: Long = 0
    var startX = 0
    var startY = 0
    var isTouching = false
    var touchRawX = 0f
    var touchRawY = 0f

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start position comes from the panel's own layout params, so moves are
                // measured from where the window was when pressed.
                startX = overlay.layoutParams!!.x
                startY = overlay.layoutParams!!.y
                touchRawX = event.rawX
                touchRawY = event.rawY
                downTime = System.currentTimeMillis()
                isTouching = true
                // Makes the toggle fully opaque while it is being touched.
                overlay.toggleImage!!.alpha = 1f
                return true
            }

            MotionEvent.ACTION_UP -> {
                val dx = (event.rawX - touchRawX).toInt()
                val dy = (event.rawY - touchRawY).toInt()
                // Tap rule: released within 100 ms of the press, with |dx| and |dy| both below 10.
                if (System.currentTimeMillis() - downTime < 100 && Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    if (overlay.isCollapsed()) {
                        overlay.show2()
                    } else {
                        overlay.hide()
                    }
                }
                isTouching = false
                // Every release, tap or drag, schedules a MainThreadTask with code 11 to run after
                // 4 seconds.
                overlay.handler.postDelayed(MainThreadTask(11, this, overlay) , 4000L)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: start x 100 and a finger now 30 px right of the press gives x 130.
                val newX = startX + (event.rawX - touchRawX).toInt()
                val newY = startY + (event.rawY - touchRawY).toInt()
                overlay.layoutParams!!.x = newX
                overlay.layoutParams!!.y = newY
                val wm = (ComponentHolder.getInstance(overlay.context).primary as android.view.WindowManager)
                wm.updateViewLayout(overlay.panelContainer, overlay.layoutParams)
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false
    }
}

package app.panel.listener

import android.view.MotionEvent
import android.view.View
import z.fragment.game_mode.panel.PanelSettingsActivity

class PanelTouchListener(
    val activity: PanelSettingsActivity,
    val mode: Int
) : View.OnTouchListener {

    /**
     * Mode 0 returns the gesture detector's result. Other modes feed the detector but always
     * consume the event.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> return activity.gestureDetector!!.onTouchEvent(event)
            else -> {
                val act = activity
                act.gestureDetector!!.onTouchEvent(event)
                // A touch outside the window closes a panel that is still shown (the arrow comes back)
                if (event.action == MotionEvent.ACTION_OUTSIDE && act.isPanelCollapsed) {
                    act.showPanel()
                }
                return true
            }
        }
    }
}

package app.monitor

import android.view.MotionEvent
import android.view.View

public class TouchListener(
    private val panel: ControlPanel,
    private val mode: Int
) : View.OnTouchListener {
    /**
     * Mode 0 returns the detector's result. Other modes always consume the touch and hide the
     * panel on ACTION_OUTSIDE while isCollapsed is false.
     */
    public override fun onTouch(view: View, event: MotionEvent?): Boolean {
        return when (this.mode) {
            0 -> panel.gestureDetector!!.onTouchEvent(event!!)
            else -> {
                panel.gestureDetector!!.onTouchEvent(event!!)
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !panel.isCollapsed()) {
                    panel.hide()
                }
                true
            }
        }
    }
}

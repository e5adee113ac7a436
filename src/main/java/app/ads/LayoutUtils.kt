package app.ads

import android.graphics.Rect
import android.os.Build
import android.view.View

/** Layout tweaks for the floating panels that sit on a screen edge. */
object LayoutUtils {
    /**
     * Keeps system edge gestures (back swipe) off the whole view from Android 10 on, so a drag on
     * the panel is not taken as a back gesture. The rect follows every layout pass.
     */
    @JvmStatic
    fun adjustLayout(view: View) {
        if (Build.VERSION.SDK_INT >= 29) {
            view.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
                v.systemGestureExclusionRects = listOf(Rect(0, 0, right - left, bottom - top))
            }
        }
    }

    /** Same as adjustLayout, for the screencast panel. */
    @JvmStatic
    fun applyPanelStyle(view: View) {
        adjustLayout(view)
    }
}

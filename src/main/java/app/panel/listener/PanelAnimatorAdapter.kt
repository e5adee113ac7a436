package app.panel.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melbeto.gamemode.R
import z.fragment.game_mode.panel.PanelSettingsActivity

class PanelAnimatorAdapter(
    val activity: PanelSettingsActivity,
    val mode: Int
) : AnimatorListenerAdapter() {

    /**
     * Mode 0 ends the arrow's slide out (PanelSettingsActivity.hidePanel): the arrow is gone, and
     * the panel or the toggle icon shows it open. Other modes end the arrow's slide back in.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                val act = activity
                act.panelCollapsed = true
                act.arrowImage.visibility = View.GONE
                if (PanelSettingsActivity.showHideType == 0) {
                    act.leftPanel.visibility = View.VISIBLE
                } else {
                    act.draggableImage.setImageResource(R.drawable.qw)
                }
            }
            else -> {
                super.onAnimationEnd(animation)
                val act = activity
                act.panelCollapsed = false
                if (PanelSettingsActivity.showHideType == 0) {
                    act.leftPanel.visibility = View.GONE
                } else {
                    act.draggableImage.setImageResource(R.drawable.qx)
                }
            }
        }
    }

    /**
     * Only mode 1 makes the arrow visible at the start, so it is on screen while sliding in. A
     * slide out keeps it visible until it ends.
     */
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            1 -> {
                super.onAnimationStart(animation)
                activity.arrowImage.visibility = View.VISIBLE
            }
            else -> super.onAnimationStart(animation)
        }
    }
}

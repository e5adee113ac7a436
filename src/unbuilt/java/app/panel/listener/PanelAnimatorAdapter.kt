package app.panel.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melbeto.gamemode.R
import z.fragment.game_mode.panel.GamePanelActivity

class PanelAnimatorAdapter(
    val activity: GamePanelActivity,
    val mode: Int
) : AnimatorListenerAdapter() {

    /**
     * Mode 0 ends a hide: the panel is marked hidden and gone, and the edge handle or toggle icon
     * offers reopening. Other modes end a show.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                val act = activity
                act.panelHidden = true
                act.panelView!!.visibility = View.GONE
                if (GamePanelActivity.showHideType == 1) {
                    act.edgeHandle!!.visibility = View.VISIBLE
                } else {
                    act.toggleIcon!!.setImageResource(R.drawable.qw)
                }
            }
            else -> {
                super.onAnimationEnd(animation)
                val act = activity
                act.panelHidden = false
                if (GamePanelActivity.showHideType == 1) {
                    act.edgeHandle!!.visibility = View.GONE
                } else {
                    act.toggleIcon!!.setImageResource(R.drawable.qx)
                }
            }
        }
    }

    /**
     * Only mode 1 makes the panel visible at the start, so it is on screen while sliding in. A
     * hide keeps it visible until it ends.
     */
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            1 -> {
                super.onAnimationStart(animation)
                activity.panelView!!.visibility = View.VISIBLE
            }
            else -> super.onAnimationStart(animation)
        }
    }
}

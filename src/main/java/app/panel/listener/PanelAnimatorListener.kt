package app.panel.listener

import android.animation.ValueAnimator
import z.fragment.game_mode.panel.PanelSettingsActivity

class PanelAnimatorListener(
    val activity: PanelSettingsActivity,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Both modes only copy the animated Float into the arrow's x translation, so the animator must
     * produce Float values.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = valueAnimator.animatedValue as Float
                activity.arrowImage.translationX = value
            }
            else -> {
                val value = valueAnimator.animatedValue as Float
                activity.arrowImage.translationX = value
            }
        }
    }
}

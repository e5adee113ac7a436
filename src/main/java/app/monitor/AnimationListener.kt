/*
 * Moves the panel's root view horizontally to each Float the animator produces; both mode branches
 * do the same, and nothing moves while panelRoot is null.
 */
package app.monitor

import android.animation.ValueAnimator

public class AnimationListener(
    private val panel: ControlPanel,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
   public override fun onAnimationUpdate(animation: ValueAnimator) {
      when (this.mode) {
         0 -> {
            val xPosition = animation.getAnimatedValue() as Float
            panel.panelRoot?.setX(xPosition)
         }
         else -> {
            val xPosition = animation.getAnimatedValue() as Float
            panel.panelRoot?.setX(xPosition)
         }
      }
   }
}

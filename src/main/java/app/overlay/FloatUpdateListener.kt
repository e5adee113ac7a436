/*
 * Casts each frame's animated value to Float and does nothing further with it.
 */
package app.overlay

import android.animation.ValueAnimator

class FloatUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
    }
}

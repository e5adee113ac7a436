/*
 * Applies each animated Int to the GameEngineOverlay's rootView as both width and height, keeping
 * it square, and requests a new layout. Kind 0 drives the rising animation and any other kind the
 * falling one.
 */
package app.overlay

import android.animation.ValueAnimator
import reporting.ErrorReporter

class ViewSizeUpdater(
    private val owner: GameEngineOverlay,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Expanding: a missing view is reported instead of ignored
            0 -> {
                // The animator must be built with ofInt, otherwise this cast throws
                // ClassCastException.
                val animatedValue = animation.animatedValue as Int
                val view = owner.rootView
                if (view != null) {
                    view.layoutParams.width = animatedValue
                    owner.rootView!!.layoutParams.height = animatedValue
                    owner.rootView!!.requestLayout()
                } else {
                    ErrorReporter.getInstance()
                        .recordException(NullPointerException("expandView is null"))
                }
            }

            else -> {
                // Here a null rootView is tolerated, which is the case after hide() clears it.
                val animatedValue = animation.animatedValue as Int
                val view = owner.rootView
                if (view != null) {
                    view.layoutParams.width = animatedValue
                    owner.rootView!!.layoutParams.height = animatedValue
                    owner.rootView!!.requestLayout()
                }
            }
        }
    }
}

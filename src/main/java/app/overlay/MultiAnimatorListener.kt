package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

/**
 * Kind 0: when the slide-out animation of the game engine window ends, its update listeners are
 * dropped and the window is hidden. target and extra must match the types the branch casts to, or
 * a ClassCastException is thrown.
 */
class MultiAnimatorListener(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animator)
                (target as ObjectAnimator).removeAllUpdateListeners()
                (extra as GameEngineOverlay).hide()
            }
        }
    }
}

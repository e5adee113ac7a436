package app.dispatch3

import android.view.animation.Animation

/**
 * Listener of BoostActivity's icon shrink. The icon keeps its end state (fillAfter); the launch
 * itself follows the boost animator (AnimatorCallback kind 4), so the view animation's own
 * callbacks have nothing more to do.
 */
class AnimationEndListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}

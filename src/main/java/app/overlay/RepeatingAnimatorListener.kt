/*
 * Loops the overlay's grow-shrink AnimatorSet and then finishes the run. After the last pass it
 * fixes rootView at the peak size, reports SUCCESS if the engine is still busy, and schedules a
 * DeferredTask on the overlay 800 ms later.
 */
package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Handler
import ads.nativead.callbacks.DeferredTask

class RepeatingAnimatorListener(
    private val animatorSet: AnimatorSet,
    private val owner: GameEngineOverlay,
    private val width: Int,
) : AnimatorListenerAdapter() {
    private var repeatCount = 0

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Replays the set twice more before settling on the final size
        if (repeatCount < 2) {
            repeatCount++
            animatorSet.start()
        } else {
            with(owner) {
                val view = rootView
                if (view != null) {
                    view.layoutParams.width = width
                    rootView!!.layoutParams.height = width
                    rootView!!.requestLayout()
                }
                if (GameEngineOverlay.engineBusy) {
                    setStatus(EngineStatus.SUCCESS)
                }
                // Handler() binds to the calling thread's looper, here the one delivering the
                // animation callbacks.
                Handler().postDelayed(DeferredTask(this, 1), 800L)
            }
        }
    }
}

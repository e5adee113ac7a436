/*
 * Moves a horizontal ProgressBar from its current progress to a target with a ValueAnimator,
 * keeping only the latest animator in progressAnimator. animationPending turns true on each start
 * and false when the animator ends or progress reaches 100. completed is set at 100 and never
 * cleared here, so it stays true across later animateTo calls.
 */
package z.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The splash screen's horizontal bar. [animateTo] runs the fill; while it runs [animationPending]
 * is true, and a bar that reached 100 is [completed].
 */
class GamerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal) {
    @JvmField
    var animationPending = false
    @JvmField
    var completed = false
    @JvmField
    var progressAnimator: ValueAnimator? = null

    init {
        max = 100
        isIndeterminate = false
    }

    fun animateTo(target: Int, durationMs: Long) {
        // Cancelling first stops two animators from writing progress at once; the cancelled one's
        // end listener clears animationPending, which the next line sets again.
        progressAnimator?.cancel()
        animationPending = true
        val animator = ValueAnimator.ofInt(progress, target)
        animator.duration = durationMs
        animator.addUpdateListener {
            setProgress(it.animatedValue as Int)
            if (progress >= 100) {
                completed = true
                animationPending = false
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animationPending = false
            }
        })
        progressAnimator = animator
        animator.start()
    }
}

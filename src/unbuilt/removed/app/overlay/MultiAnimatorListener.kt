// Removed from app/overlay/MultiAnimatorListener.kt: kinds 1 (transition animator collection), 2 (playback info) and else (animator holder), library internals no app code constructs. The full original file follows; kind 0 stays in the class.
package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import animators.AnimatorHolder
import animators.PlaybackInfo
import animators.ViewUtils
import collection.AnimatorCollection
import tasks.CancellableTask

/**
 * Four roles chosen by kind. target and extra must match the types the chosen branch casts to, or
 * a ClassCastException is thrown.
 */
class MultiAnimatorListener(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : AnimatorListenerAdapter() {
    /**
     * Kind 1 adds each animator to the task's running list on start, and removes it from both the
     * list and the collection on end.
     */
    constructor(task: CancellableTask, collection: AnimatorCollection) : this(1, collection, task)

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animator)
                (target as ObjectAnimator).removeAllUpdateListeners()
                (extra as GameEngineOverlay).hide()
            }

            1 -> {
                (target as AnimatorCollection).remove(animator)
                (extra as CancellableTask).runningAnimators.remove(animator)
            }

            2 -> (target as PlaybackInfo).onEnd()
            else -> {
                (target as AnimatorHolder).impl.setProgress(1.0f)
                ViewUtils.notifyEnd(extra as View)
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> (extra as CancellableTask).runningAnimators.add(animator)
            2 -> (target as PlaybackInfo).onStart()
            else -> super.onAnimationStart(animator)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            2 -> (target as PlaybackInfo).onCancel()
            else -> super.onAnimationCancel(animator)
        }
    }
}


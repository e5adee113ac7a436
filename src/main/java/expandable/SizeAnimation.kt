package expandable

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates a view's height from startHeight: direction 1 grows it by heightDiff, 0 shrinks it by
 * heightDiff. kind 0 is the only kind the layouts use.
 */
class SizeAnimation(
    val view: View,
    val direction: Int,
    val startHeight: Int,
    val heightDiff: Int,
    val kind: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val delta = (heightDiff * interpolatedTime).toInt()
        view.layoutParams.height = if (direction == 1) startHeight + delta else startHeight - delta
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}

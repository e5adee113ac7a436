package app.dispatch;

import android.animation.ValueAnimator;

import z.ui.elnelor.SegmentCircleView;

/**
 * Applies an animated int to a circle view. Kind 7 turns a SegmentCircleView: the value (0..360)
 * becomes the angle its first segment starts at, offset so 0 draws from the top.
 */
public final class CircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public CircleAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SegmentCircleView circle = (SegmentCircleView) target;
        circle.startAngle = (Integer) animation.getAnimatedValue() - 90;
        circle.invalidate();
    }
}

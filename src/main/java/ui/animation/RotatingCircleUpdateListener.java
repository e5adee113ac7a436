/*
 * Drives a RotatingCircle from a ValueAnimator by copying each animated Integer into the circle's
 * speed and redrawing. Both kinds currently do the same thing.
 */
package ui.animation;

import android.animation.ValueAnimator;

import z.ui.elnelor.RotatingCircle;

public final class RotatingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final RotatingCircle circle;

    public RotatingCircleUpdateListener(RotatingCircle rotatingCircle, int n) {
        this.kind = n;
        this.circle = rotatingCircle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0: {
                // The cast requires an animator built with int values; an animator producing
                // floats would throw ClassCastException here.
                this.circle.speed = (Integer) animator.getAnimatedValue();
                // Without invalidate the new speed would not be drawn until some other redraw.
                this.circle.invalidate();
                return;
            }
            default: {
                this.circle.speed = (Integer) animator.getAnimatedValue();
                this.circle.invalidate();
                return;
            }
        }
    }
}

/*
 * Chains the two animators of a RotatingCircle so that when one finishes, the other starts. If the
 * circle is marked started, both branches instead fix speed at 3, redraw, and cancel both
 * animators. Kind 0 sets speed to 125 and starts backwardAnimator after a pause. Any other kind
 * starts forwardAnimator at once. Neither branch starts an animator that is null or while running
 * is true.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import z.ui.elnelor.RotatingCircle;

public final class RotatingCircleEndListener
extends AnimatorListenerAdapter {
    public final int kind;
    public final RotatingCircle circle;

    public RotatingCircleEndListener(RotatingCircle rotatingCircle, int n) {
        this.kind = n;
        this.circle = rotatingCircle;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                if (this.circle.started) {
                    this.circle.speed = 3;
                    this.circle.invalidate();
                    this.circle.forwardAnimator.cancel();
                    this.circle.backwardAnimator.cancel();
                } else {
                    this.circle.speed = 125;
                    if (this.circle.backwardAnimator != null && !this.circle.running) {
                        // Only this branch delays its restart; the other kind starts its animator
                        // immediately.
                        this.circle.backwardAnimator.setStartDelay(2000L);
                        this.circle.backwardAnimator.start();
                    }
                }
                return;
            }
            default: {
                if (this.circle.started) {
                    this.circle.speed = 3;
                    this.circle.invalidate();
                    this.circle.forwardAnimator.cancel();
                    this.circle.backwardAnimator.cancel();
                } else if (this.circle.forwardAnimator != null && !this.circle.running) {
                    this.circle.forwardAnimator.start();
                }
                return;
            }
        }
    }
}

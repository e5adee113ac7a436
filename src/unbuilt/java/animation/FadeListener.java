/*
 * Completes a fade on a FadeTarget when its animator ends. Mode 0 leaves alpha at 1. Any other
 * mode changes the view's visibility and sets alpha to 0.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeListener extends AnimatorListenerAdapter {
    public final int mode;
    public final FadeTarget owner;

    public FadeListener(final FadeTarget fadeTarget, final int n) {
        this.mode = n;
        this.owner = fadeTarget;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            default: {
                final FadeTarget owner = this.owner;
                owner.view.setVisibility(4);
                FadeTarget.applyAlpha(owner, 0.0f);
                break;
            }
            // Placed after default in the source, but a switch matches by value, so only mode 0
            // reaches this case.
            case 0: {
                FadeTarget.applyAlpha(this.owner, 1.0f);
            }
        }
    }
}

/*
 * Update listener that copies each animated Float from a ValueAnimator into an
 * ElneLorPowerButtonView and schedules a redraw. switching_field picks the target: 0 drives
 * toggleProgress and any other value drives rippleProgress.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.melbeto.gamemode.ui.elnelor.ElneLorPowerButtonView;

public final class PowerButtonAnimator
        implements ValueAnimator.AnimatorUpdateListener {
    public final byte switching_field;
    public final ElneLorPowerButtonView view;

    public PowerButtonAnimator(ElneLorPowerButtonView elneLorPowerButtonView, byte b) {
        this.switching_field = b;
        this.view = elneLorPowerButtonView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.switching_field) {
            case 0:
                int i = ElneLorPowerButtonView.CLASS_INIT;
                ElneLorPowerButtonView elneLorPowerButtonView = this.view;
                // The cast needs an animator that produces Float values, as ValueAnimator.ofFloat
                // does; any other type throws ClassCastException.
                elneLorPowerButtonView.toggleProgress = (Float) valueAnimator.getAnimatedValue();
                // postInvalidateOnAnimation redraws on the next display frame, so the view paints
                // the new progress.
                elneLorPowerButtonView.postInvalidateOnAnimation();
                return;
            default:
                int i2 = ElneLorPowerButtonView.CLASS_INIT;
                ElneLorPowerButtonView elneLorPowerButtonView2 = this.view;
                elneLorPowerButtonView2.rippleProgress = (Float) valueAnimator.getAnimatedValue();
                elneLorPowerButtonView2.postInvalidateOnAnimation();
                return;
        }
    }
}

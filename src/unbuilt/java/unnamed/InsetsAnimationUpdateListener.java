/*
 * Computes one frame of a window-insets animation. On each animator tick it passes the raw
 * fraction to the shared animation state's driver and reads back the interpolated fraction. It
 * then builds new insets type by type: types in typeMask are blended between startInsets and
 * endInsets, and all others are copied from startInsets. The result is dispatched to the view
 * together with the animation state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationState state;
    public final WindowInsetsCompat endInsets;
    public final int typeMask;
    public final View view;
    public final WindowInsetsCompat startInsets;

    public InsetsAnimationUpdateListener(
            AnimationState animationState, WindowInsetsCompat windowInsetsCompat, WindowInsetsCompat windowInsetsCompat2, int i, View view) {
        this.state = animationState;
        this.startInsets = windowInsetsCompat;
        this.endInsets = windowInsetsCompat2;
        this.typeMask = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fractionWithDuration =
                valueAnimator.getAnimatedFraction();
        this.state.driver.setFraction(fractionWithDuration);
        float interpolatedFraction =
                this.state.driver.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsInterpolators.INTERPOLATOR;
        int i = Build.VERSION.SDK_INT;
        // Picks the builder for the running API level (30 and up, 29, or older), starting from
        // startInsets.
        InsetsBuilder builder =
                i >= 30
                        ? new InsetsBuilder30(startInsets)
                        : i >= 29
                        ? new InsetsBuilder29(startInsets)
                        : new InsetsBuilder20(startInsets);
        // Visits each single-bit inset type: 1, 2, 4 and so on up to 256, nine types in all.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            int i3 = typeMask;
            if ((i2 & i3) == 0) {
                // Types outside the mask keep their startInsets values unchanged.
                builder.setInsets(i2, startInsets.impl
                        .getInsets(i2));
            } else {
                Insets minus1 = startInsets.impl
                        .getInsets(i2);
                Insets minus2 = endInsets.impl
                        .getInsets(i2);
                // The edge offset shrinks toward zero as the fraction nears 1; for example, a
                // difference of 40 at fraction 0.25 gives (int)(40 * 0.75 + 0.5) = 30.
                float f3 = 1.0f - interpolatedFraction;
                // Adding 0.5 before truncating rounds non-negative products to the nearest
                // integer.
                int i4 = (int) ((minus1.left - minus2.left) * f3 + 0.5d);
                int i5 = (int) ((minus1.top - minus2.top) * f3 + 0.5d);
                int i6 = (int) ((minus1.right - minus2.right) * f3 + 0.5d);
                int i7 = (int) ((minus1.bottom -
                        minus2.bottom) *
                        f3 +
                        0.5d);
                builder.setInsets(i2, WindowInsetsCompat.insetInsets(minus1, i4, i5, i6, i7));
            }
        }
        WindowInsetsCompat build = builder.build();
        InsetsInterpolators.applyToView(this.view, build, Collections.singletonList(this.state));
    }
}

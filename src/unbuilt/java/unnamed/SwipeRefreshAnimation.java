/*
 * Animation whose per-frame step on a SwipeRefreshLayout depends on the mode set at construction.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    public final byte mode;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout, byte mode) {
        this.mode = mode;
        this.refreshLayout = swipeRefreshLayout;
        super();
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        switch (this.mode) {
            case 0:
                // Mode 0 drives animation progress forward with f, and mode 1 drives it backward
                // as 1 - f.
                this.refreshLayout.setAnimationProgress(f);
                return;
            case 1:
                this.refreshLayout.setAnimationProgress(1.0f - f);
                return;
            case 2: {
                SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
                // Mode 2 moves linearly from v toward x minus |w|. For example, v 0, x 64 and w
                // -10 give a target of 54, and f 0.5 gives 27, from which the current top is
                // subtracted so the call receives a delta.
                int target = swipeRefreshLayout.x - Math.abs(swipeRefreshLayout.w);
                int from = swipeRefreshLayout.v;
                swipeRefreshLayout.setTargetOffsetTopAndBottom(from + (int)((float)(target - from) * f) - swipeRefreshLayout.t.getTop());
                ProgressSpinnerDrawable progress = swipeRefreshLayout.z;
                // The arrow scale falls from 1 to 0 as f runs from 0 to 1, and the drawable is
                // then redrawn.
                float f3 = 1.0f - f;
                SpinnerRing ring = progress.ring;
                if (f3 != ring.arrowScale) {
                    ring.arrowScale = f3;
                }
                progress.invalidateSelf();
                return;
            }
            default: {
                // Any other mode hands f to k.
                this.refreshLayout.k(f);
                return;
            }
        }
    }
}

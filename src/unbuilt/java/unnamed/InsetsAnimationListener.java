/*
 * Turns changes in a view's window insets into an animated transition. On each inset dispatch it
 * compares the new snapshot with the last one, one inset-type bit at a time. When any type
 * changed, it builds a 160 ms animation with a matching interpolator and computes per-side lower
 * and upper bounds. It then notifies prepare, wires update and end listeners, and hands the start
 * to a pre-draw task. lastInsets is the shared baseline: it is seeded in the constructor, replaced
 * at the end of each dispatch, and every path forwards the platform insets on to the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    /**
     * Stored callback; this class keeps it but does not read it itself.
     */
    public final InsetsAnimationCallback savedInsets;
    /**
     * Baseline snapshot from the previous dispatch; each animation starts from it.
     */
    public InsetsSnapshot lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback savedInsets) {
        this.savedInsets = savedInsets;
        InsetsSnapshot rootWindowInsets = RootInsetsReader.read(view);
        // Copies the root insets through a builder matching the SDK level (30+, 29, or older). The
        // baseline is null when the view has no root insets yet.
        lastInsets = rootWindowInsets != null ? (Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(rootWindowInsets) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29(rootWindowInsets) : new InsetsBuilderBase(rootWindowInsets)).build() : null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        // Before the first layout there is nothing on screen to animate, so only the baseline is
        // updated.
        if (!v.isLaidOut()) {
            lastInsets = InsetsSnapshot.fromPlatform(v, windowInsets);
            return InsetsAnimationDispatcher.forwardToViewIfNeeded(v, windowInsets);
        }

        final InsetsSnapshot insets = InsetsSnapshot.fromPlatform(v, windowInsets);
        InsetsSnapshotImpl insetsInfo = insets.impl;

        InsetsSnapshot previous = lastInsets;
        // Falls back to the view's current root insets when no baseline was recorded.
        if (previous == null) previous = RootInsetsReader.read(v);
        lastInsets = previous;

        // Without any baseline there is no start state, so the new insets are adopted without
        // animating.
        if (previous == null) {
            lastInsets = insets;
            return InsetsAnimationDispatcher.forwardToViewIfNeeded(v, windowInsets);
        }

        InsetsAnimationCallback justSavedInsets = InsetsAnimationDispatcher.getCallback(v);
        // If the callback has already dispatched these exact insets, animating again would repeat
        // the same transition, so they are only forwarded.
        if (justSavedInsets != null && Objects.equals(justSavedInsets.dispatchedInsets, windowInsets)) {
            return InsetsAnimationDispatcher.forwardToViewIfNeeded(v, windowInsets);
        }

        int typeMask = 0;
        // Walks the nine type bits 1, 2, 4 … 256 and sets each bit whose insets differ from the
        // baseline. Example: if only the bit-8 insets changed, typeMask ends up as 8.
        for (int i = 1; i <= 256; i <<= 1) {
            InsetValues before = insetsInfo.getInsets(i);
            InsetValues after = lastInsets.impl.getInsets(i);
            if (!before.equals(after)) {
                typeMask |= i;
            }
        }

        // No type changed, so there is nothing to animate.
        if (typeMask == 0) {
            return InsetsAnimationDispatcher.forwardToViewIfNeeded(v, windowInsets);
        }

        InsetsSnapshot startingInsets = lastInsets;
        Interpolator interpolator = InsetsAnimationDispatcher.defaultInterpolator;

        // 8 is the IME inset type
        if ((typeMask & 8) != 0) {
            int startBottom = startingInsets.impl.getInsets(8).bottom;
            int endBottom = insetsInfo.getInsets(8).bottom;
            // A growing bottom inset picks the show interpolator, and a shrinking or equal one
            // picks the hide interpolator. Example: bottom going from 0 to 800 uses
            // showImeInterpolator.
            interpolator = (endBottom > startBottom) ? InsetsAnimationDispatcher.showImeInterpolator : InsetsAnimationDispatcher.hideImeInterpolator;
        }

        InsetsAnimation animation = new InsetsAnimation(typeMask, interpolator, 160L);
        // The fraction starts at 0 before any update listener runs.
        animation.impl.setFraction(0.0f);
        final InsetsAnimation anim = animation;

        // Drives progress from 0 to 1 over the animation's own duration of 160 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(anim.impl.getDurationMillis());

        // startInfo comes from the new insets and endInfo from the baseline. The min/max below
        // makes the bounds independent of that order.
        InsetValues startInfo = insetsInfo.getInsets(typeMask);
        InsetValues endInfo = startingInsets.impl.getInsets(typeMask);

        // Per-side minimum across old and new. Example: left 0 now and 10 before gives a
        // lower-bound left of 0.
        int startX = Math.min(startInfo.left, endInfo.left);
        int startY = Math.min(startInfo.top, endInfo.top);
        int startZ = Math.min(startInfo.right, endInfo.right);
        int startW = Math.min(startInfo.bottom, endInfo.bottom);
        InsetValues lowerBound = InsetValues.of(startX, startY, startZ, startW);

        // Per-side maximum across old and new. With the same example, the upper-bound left is 10.
        int endX = Math.max(startInfo.left, endInfo.left);
        int endY = Math.max(startInfo.top, endInfo.top);
        int endZ = Math.max(startInfo.right, endInfo.right);
        int endW = Math.max(startInfo.bottom, endInfo.bottom);
        InsetValues upperBound = InsetValues.of(endX, endY, endZ, endW);

        InsetsBounds insetsAnimCallback = new InsetsBounds(lowerBound, upperBound, (byte) 1);

        // Prepare is dispatched before any listener is attached or the animator starts.
        InsetsAnimationDispatcher.dispatchOnPrepare(v, windowInsets, false);

        // Update ticks carry both the new and the starting snapshots plus the changed-type mask.
        animator.addUpdateListener(new InsetsUpdateListener(anim, insets, startingInsets, typeMask, v));

        AnimatorStateListener finishListener = new AnimatorStateListener(anim, v, (byte) 3);
        animator.addListener(finishListener);

        // The animator is not started here. It goes into an AnimationStartTask, together with the
        // bounds, for PreDrawHelper.runOnPreDraw to run.
        PreDrawHelper.runOnPreDraw(v, new AnimationStartTask(v, anim, insetsAnimCallback, animator));

        // The new insets become the baseline for the next dispatch.
        lastInsets = insets;
        return InsetsAnimationDispatcher.forwardToViewIfNeeded(v, windowInsets);
    }
}

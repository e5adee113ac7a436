/*
 * Wraps one animation in a set that keeps the parent's view transition for child open after the
 * animation finishes. A Runnable posted on the parent closes that transition. The transformation
 * overrides flag each drawn frame and keep requesting frames until removal, and run re-posts
 * itself while frames keep arriving.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DeferredRemovalAnimationSet extends AnimationSet implements Runnable
{
    public final ViewGroup parent;
    public final View child;
    /**
     * Starts true so the run posted by the constructor re-posts once instead of ending the
     * transition before any frame is drawn.
     */
    public boolean frameDrawn = true;
    public boolean ended;
    public boolean removed;

    public DeferredRemovalAnimationSet(Animation animation, ViewGroup parent, View child)
    {
        super(false);
        this.parent = parent;
        this.child = child;
        this.addAnimation(animation);
        parent.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t)
    {
        frameDrawn = true;
        if(ended)
        {
            return !removed;
        }
        // Returns true even on the frame where the wrapped animation ends, so drawing continues
        // until run closes the transition.
        if(!super.getTransformation(currentTime, t))
        {
            ended = true;
            ViewRunner.schedule(parent, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale)
    {
        frameDrawn = true;
        if(ended)
        {
            return !removed;
        }
        if(!super.getTransformation(currentTime, outTransformation, scale))
        {
            ended = true;
            ViewRunner.schedule(parent, this);
        }
        return true;
    }

    @Override
    public void run()
    {
        // The transition ends once the animation has ended, or when no frame was drawn since the
        // previous run.
        if(!ended && frameDrawn)
        {
            frameDrawn = false;
            parent.post(this);
        }
        else
        {
            parent.endViewTransition(child);
            removed = true;
        }
    }
}

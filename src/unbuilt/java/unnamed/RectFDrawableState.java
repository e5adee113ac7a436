/*
 * Drawable constant state that adds a RectF to BaseDrawableState; newDrawable creates a
 * RectFDrawable tied back to this state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFDrawableState
        extends BaseDrawableState {
    public final RectF bounds;

    public RectFDrawableState(ShapeConfig config, RectF rectF) {
        super(config);
        this.bounds = rectF;
    }

    public RectFDrawableState(RectFDrawableState rectFDrawableState) {
        super(rectFDrawableState);
        // The copy shares the same RectF object, so changing its bounds affects both states.
        this.bounds = rectFDrawableState.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        RectFDrawable tmp = new RectFDrawable(this);
        tmp.rectState = this;
        // Invalidating makes the new drawable redraw with this state's bounds.
        tmp.invalidateSelf();
        return tmp;
    }
}

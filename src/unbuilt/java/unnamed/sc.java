/*
 * Content frame that gives its owner uc the first chance at every key event. It also intercepts a
 * touch that starts outside its bounds, which closes the owner's panel.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class sc extends ContentFrameLayout {
    public final uc i;

    public sc(uc owner, ea0 context) {
        super(context, null);
        this.i = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Normal dispatch runs only when the owner's y returns false, so the owner can consume any
        // key before the children see it.
        return this.i.y(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; only the start of a gesture is checked, so a drag that later
        // leaves the bounds is not intercepted.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch more than 5px outside the bounds closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                uc owner = this.i;
                owner.v(owner.D(0), true);
                // Returning true keeps the children from receiving the gesture. On a 100×50 view,
                // a touch at x 106 is intercepted and one at x 105 is not.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The resource is resolved through ww.y with this view's context and then set as a
        // drawable.
        setBackgroundDrawable(ww.y(getContext(), resId));
    }
}

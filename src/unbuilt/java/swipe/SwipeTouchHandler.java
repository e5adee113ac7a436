package swipe;

import viewcompat.NestedScrollHelper;
import viewcompat.WindowInsetsHelper;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * Handles touch slop detection to determine whether a horizontal swipe
 * qualifies as a drag gesture. Starts a horizontal nested scroll on the
 * container when a drag begins and stops it on up or cancel.
 */
public final class SwipeTouchHandler {

    public final ViewGroup container;
    public final float touchSlop;
    public float downX;
    public float downY;
    public boolean isDragging;

    public SwipeTouchHandler(ViewGroup container, float touchSlop) {
        this.container = container;
        // Reads the helper's shared view map, which keeps the helper class initialized
        WeakHashMap viewMap = WindowInsetsHelper.viewMap;
        NestedScrollHelper.setNestedScrollingEnabled(container, true);
        this.touchSlop = touchSlop;
    }

    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point; down at x=10 and a move to x=34 gives
                // dx=24, which meets a slop of 24.
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // A drag starts at most once per gesture: horizontal travel must reach the slop
                // and strictly exceed vertical travel, so an exact 45-degree move never qualifies.
                if (!isDragging && dx >= touchSlop && dx > dy) {
                    isDragging = true;
                    WeakHashMap viewMap = WindowInsetsHelper.viewMap;
                    // 1 = horizontal scroll axis
                    NestedScrollHelper.startNestedScroll(container, 1);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stops the nested scroll even when no drag began.
                isDragging = false;
                WeakHashMap viewMap = WindowInsetsHelper.viewMap;
                NestedScrollHelper.stopNestedScroll(container);
                break;
        }
    }
}

package app.controlpanel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/**
 * Swipes on the panel-settings panel (mode 0), as on the overlay panel: only horizontal flings
 * longer than 150 px act. A right swipe while the panel shows calls showPanel (arrow back); a left
 * swipe while it is hidden calls hidePanel (panel out).
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PanelSettingsActivity activity;
    public final int mode;

    public GestureListener(PanelSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null) {
            float deltaX = e2.getX() - e1.getX();
            if (Math.abs(deltaX) > 150.0f) {
                boolean swipedRight = deltaX > 0.0f;
                if (activity.isPanelCollapsed() && swipedRight) {
                    activity.showPanel();
                } else if (!activity.isPanelCollapsed() && !swipedRight) {
                    activity.hidePanel();
                }
            }
        }
        return true;
    }
}

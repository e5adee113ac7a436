package app.controlpanel;

import android.view.MotionEvent;
import android.view.View;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/**
 * Touches on the panel-settings panel (mode 0) go to its gesture detector. Mode 1 (the arrow) feeds
 * the detector too, always consumes the touch, and a touch outside closes a shown panel.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final PanelSettingsActivity activity;
    public final int mode;

    public PanelTouchListener(PanelSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mode == 0) {
            return activity.gestureDetector.onTouchEvent(event);
        }
        activity.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && activity.isPanelShown()) {
            activity.showPanel();
        }
        return true;
    }
}

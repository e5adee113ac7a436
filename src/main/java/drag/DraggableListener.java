package drag;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import app.prefs.SettingsPrefs;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/**
 * Told when a DraggableImageView is released after a drag. Kind 1: the panel-settings handle was
 * moved; its y is saved as the handle position of the orientation being edited (in the panel
 * store the overlay reads) and shown.
 */
public final class DraggableListener implements View.OnTouchListener {
    public final Object service;
    public final int kind;

    public DraggableListener(Object service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind != 1 || event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        PanelSettingsActivity activity = (PanelSettingsActivity) service;
        int y = (int) view.getY();
        SettingsPrefs panelPrefs = new SettingsPrefs();
        if (activity.orienatationState == Configuration.ORIENTATION_LANDSCAPE) {
            panelPrefs.getBridge().putInt("panelHandlePositionLandscapeY", y).apply();
            activity.landscapePositionText.setText("current position: " + y);
        } else {
            panelPrefs.getBridge().putInt("panelHandlePositionPortraitY", y).apply();
            activity.portraitPositionText.setText("current position: " + y);
        }
        return true;
    }
}

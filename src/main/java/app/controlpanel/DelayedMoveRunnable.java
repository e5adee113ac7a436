package app.controlpanel;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/** Moves the panel-settings panel to y once the rotation has settled (kind 0). */
public final class DelayedMoveRunnable implements Runnable {
    public final PanelSettingsActivity activity;
    public final int y;
    public final int kind;

    public DelayedMoveRunnable(PanelSettingsActivity activity, int y, int kind) {
        this.activity = activity;
        this.y = y;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setPanelY(y);
    }
}

package app.controlpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/**
 * End of the panel-settings arrow slide. Mode 1 ends hidePanel: the arrow goes and the panel (or
 * the open drawable of the other style) shows. Mode 0 ends showPanel: the arrow is back and the
 * other style shows its closed drawable. The end state matches the reduce-lag paths.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final PanelSettingsActivity activity;
    public final int mode;

    public AnimationEndListener(PanelSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (mode == 0) {
            activity.arrowImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (mode == 1) {
            activity.arrowImage.setVisibility(View.GONE);
            if (PanelSettingsActivity.showHideType == 0) {
                activity.leftPanel.setVisibility(View.VISIBLE);
            } else {
                activity.draggableImage.setImageResource(2131231439);
            }
            activity.panelVisible = true;
        } else {
            if (PanelSettingsActivity.showHideType != 0) {
                activity.draggableImage.setImageResource(2131231440);
            }
            activity.panelVisible = false;
        }
    }
}

package app.controlpanel;

import android.animation.ValueAnimator;

import z.fragment.game_mode.panel.PanelSettingsActivity;

/** Slides the panel-settings arrow: each animated Float becomes its x translation (both modes). */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PanelSettingsActivity activity;
    public final int mode;

    public AnimationUpdateListener(PanelSettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        activity.arrowImage.setTranslationX((Float) animator.getAnimatedValue());
    }
}

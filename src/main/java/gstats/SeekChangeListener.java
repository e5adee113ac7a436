/*
 * Handles each seek step of the two opacity bars on GStatsActivity and tells them apart by
 * comparing the reporting bar with the activity's fields. On each step it writes the preference,
 * updates the preview and broadcasts the matching action so the running overlay can reload the
 * value.
 */
package gstats;

import broadcast.BroadcastUtils;

import app.controls.SeekParams;

import z.fragment.game_mode.panel.GStatsActivity;
import z.ui.indicatorSeekbar.IndicatorSeekBar;
import z.ui.indicatorSeekbar.OnSeekChangeListener;

/**
 * Opacity bars of the stats settings (kind 1): the background opacity is saved as an int, the text
 * opacity as a float, the preview follows, and the running overlay is told by broadcast.
 */
public final class SeekChangeListener implements OnSeekChangeListener {

    public final GStatsActivity activity;
    public final int kind;

    public SeekChangeListener(GStatsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSeeking(SeekParams params) {
        if (params.seekBar == activity.backgroundOpacitySeekBar) {
            // Progress is clamped to the 0 to 255 alpha range, so 300 is saved and applied as 255,
            // and -5 becomes 0.
            int opacity = Math.max(0, Math.min(255, params.progress));
            activity.prefs.editor.putInt("panelGStatsBackgroundOpacity", opacity).apply();
            // The preview layout may have no background drawable; in that case only the preference
            // and the broadcast change.
            if (activity.statsLayout.getBackground() != null) {
                activity.statsLayout.getBackground().setAlpha(opacity);
            }
            BroadcastUtils.sendStatusBroadcast(activity, "com.melbeto.gamemode.ACTION_GSTATS_BACKGROUND_OPACITY");
        } else if (params.seekBar == activity.textOpacitySeekBar) {
            // Unlike the background value, this one is not clamped: progressFloat is stored and
            // passed to setAlpha as is.
            activity.prefs.editor.putFloat("panelGStatsTextOpacity", params.progressFloat).apply();
            activity.orientationLayout.setAlpha(params.progressFloat);
            BroadcastUtils.sendStatusBroadcast(activity, "com.melbeto.gamemode.ACTION_GSTATS_TEXT_OPACITY");
        }
    }

    /**
     * Only the per-step onSeeking callback matters here, so touch start and stop are ignored.
     */
    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}

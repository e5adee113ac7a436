package z.ui.indicatorSeekbar;

import app.controls.SeekParams;

/** Listens to an IndicatorSeekBar. */
public interface OnSeekChangeListener {
    /** The progress changed; params tell the new progress and whether the user moved it. */
    void onSeeking(SeekParams params);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

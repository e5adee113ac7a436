package app.controls;

import z.ui.indicatorSeekbar.IndicatorSeekBar;

/** What an IndicatorSeekBar reports on a change. */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}

/*
 * Every constructor installs one internal OnSeekBarChangeListener that forwards progress, start
 * and stop events to the single OnSeekChangeListener held in seekChangeListener. Each progress
 * change is packed into a new SeekParams carrying the integer progress, the same value as a float,
 * and the fromUser flag. Events are dropped while no listener is set.
 */
package z.ui.indicatorSeekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.controls.SeekParams;

/**
 * A seek bar that reports to an OnSeekChangeListener with SeekParams (progress and whether the
 * user moved it). The bubble indicator above the thumb (see ArrowView) is not drawn.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        super(context);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The forwarding depends on this internal listener staying attached. Any later call to
        // setOnSeekBarChangeListener on this view replaces it, and events stop reaching
        // seekChangeListener.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    params.progressFloat = progress;
                    params.fromUser = fromUser;
                    seekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        seekChangeListener = listener;
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return seekChangeListener;
    }

    /** Sets the progress, rounded to the nearest step. */
    public void setProgress(float progress) {
        // Math.round rounds half up, so 2.5 becomes 3 and 2.4 becomes 2. The result goes to the
        // base class's integer setProgress.
        setProgress(Math.round(progress));
    }
}

package z.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text line whose new text rolls in from below: the old line slides up and out, then the new
 * one slides up into place. A roll still pending when a final text must stay is cancelled by
 * removing rollRunnable from rollHandler.
 */
public class VerticalRollingTextView extends AppCompatTextView {
    public final Handler rollHandler = new Handler(Looper.getMainLooper());
    public Runnable rollRunnable;
    /** Texts shown in turn by the rolling loop (DispatchRunnable kind 25), and the one shown now. */
    public java.util.List<CharSequence> texts = new java.util.ArrayList<>();
    public int currentIndex = 0;
    private static final long ROLL_MS = 150L;

    public VerticalRollingTextView(Context context) {
        super(context);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rolls to the given text; before the view is laid out the text is set at once. */
    public void rollText(final CharSequence text) {
        if (rollRunnable != null) {
            rollHandler.removeCallbacks(rollRunnable);
        }
        final float height = getHeight();
        if (height == 0) {
            setText(text);
            return;
        }
        animate().translationY(-height).alpha(0f).setDuration(ROLL_MS).start();
        rollRunnable = new Runnable() {
            @Override
            public void run() {
                setText(text);
                setTranslationY(height);
                animate().translationY(0f).alpha(1f).setDuration(ROLL_MS).start();
            }
        };
        rollHandler.postDelayed(rollRunnable, ROLL_MS);
    }
}

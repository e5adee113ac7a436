package crosshair;

import android.view.MotionEvent;
import android.view.View;

/** Kind 0: consumes touches that reach the view itself, so they do not fall through the overlay. */
public final class TouchBlocker implements View.OnTouchListener {
    public final int kind;

    public TouchBlocker(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return kind == 0;
    }
}

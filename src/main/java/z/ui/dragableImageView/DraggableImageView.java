package z.ui.dragableImageView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dispatch4.DispatchRunnable;

/**
 * An image the user drags inside its parent. It is fully opaque while touched and fades to half
 * alpha 3.5 seconds after release (DispatchRunnable kind 10). A release within 16 px of where the
 * drag started counts as a click.
 */
public class DraggableImageView extends AppCompatImageView {
    public float offsetX;
    public float offsetY;
    public float startX;
    public float startY;
    public View.OnTouchListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public DraggableImageView(Context context) {
        super(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View.OnTouchListener getListener() {
        return listener;
    }

    public void setListener(View.OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent == null) {
            return super.onTouchEvent(event);
        }
        // These bounds keep the view inside its parent.
        float maxX = parent.getWidth() - getWidth();
        float maxY = parent.getHeight() - getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset from the finger to the view's origin keeps the grab point fixed.
                offsetX = getX() - event.getRawX();
                offsetY = getY() - event.getRawY();
                startX = getX();
                startY = getY();
                setAlpha(1.0f);
                handler.removeCallbacksAndMessages(null);
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(Math.min(maxX, Math.max(0.0f, event.getRawX() + offsetX)));
                setY(Math.min(maxY, Math.max(0.0f, event.getRawY() + offsetY)));
                return true;
            case MotionEvent.ACTION_UP:
                handler.postDelayed(new DispatchRunnable(this, 10), 3500L);
                if (Math.abs(getX() - startX) <= 16.0f && Math.abs(getY() - startY) <= 16.0f) {
                    performClick();
                } else if (listener != null) {
                    listener.onTouch(this, event);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

/*
 * Draws the image through a matrix built from two parts. baseMatrix fits and centres the drawable
 * in the view, and zoomMatrix holds the user's pinch scale and drag offset in view coordinates.
 * applyMatrix joins the two into drawMatrix after every change. onTouchEvent feeds each event to a
 * ScaleGestureDetector for pinches and a GestureDetector for drags and taps, while the shared
 * scale field tracks the zoom so it can be clamped. A new drawable or size refits the base, and a
 * new drawable also clears the zoom.
 */
package z.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for the screenshot viewer: the image is fitted to the view, can be pinch-zoomed
 * between 1x and 5x and dragged while zoomed. A double tap returns to the fitted size; a single
 * tap still reaches the view's click listener.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The cumulative zoom is clamped, then factor is rescaled so zoomMatrix gets only
                // the part that stays in range. At scale 4 with a detector factor of 1.5 the
                // target is 5, so factor becomes 1.25.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are consumed only while zoomed. The distances are previous minus current
                // position, so they are negated to move the image with the finger.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                zoomMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Reached from the superclass constructor; onSizeChanged fits the image later.
            return;
        }
        scale = 1f;
        zoomMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the gesture stream coming after ACTION_DOWN, so
        // clicks arrive only through onSingleTapConfirmed.
        return true;
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float fit = Math.min(width / dw, height / dh);
            baseMatrix.postScale(fit, fit);
            baseMatrix.postTranslate((width - dw * fit) / 2f, (height - dh * fit) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so pinch focus points and drag offsets are
        // measured in view pixels, not image pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}

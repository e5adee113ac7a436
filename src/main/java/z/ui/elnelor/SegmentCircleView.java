/*
 * A stroked circle split into equal arcs with fixed 20-degree gaps, drawn from a start angle.
 * Color, segment count and stroke width can be changed through setters, and each setter
 * invalidates so the next onDraw uses the new value. The constructor also builds an endlessly
 * repeating 0 to 360 animator, two seconds per cycle, whose update listener receives this view.
 */
package z.ui.elnelor;

import app.dispatch.CircleAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class SegmentCircleView extends View {
    public SegmentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        circleColor = Color.GREEN;
        strokeWidth = 5;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        rotationAnimator = ValueAnimator.ofInt(0, 360);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator loops until cancelled.
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setDuration(2000);
        rotationAnimator.addUpdateListener(new CircleAnimatorListener(this, 7));

    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When visible is false, nothing is drawn, but the view keeps its size in layout.
        if (!visible) return;

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        // Half the stroke is subtracted so the stroke fits inside the smaller half-dimension.
        int radius = Math.min(centerX, centerY) - strokeWidth / 2;

        paint.setColor(circleColor);


        // Each segment gets an equal share of what is left after the 20-degree gaps; three
        // segments give (360 - 60) / 3 = 100. The count must be at least 1 because it is a
        // divisor.
        int arcSpan = (360 - (20 * segmentCount)) / segmentCount;

        // Draw each segment
        for (int i = 0; i < segmentCount; i++) {
            // Starts step by arc plus gap; from -90 with three segments they fall at -90, 30 and
            // 150.
            float startAngle2 = startAngle + (arcSpan + 20) * i;
            canvas.drawArc(
                    centerX - radius,
                    centerY - radius,
                    centerX + radius,
                    centerY + radius,
                    startAngle2,
                    arcSpan,
                    false,
                    paint);

        }
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        invalidate();
    }

    /**
     * Counts above 18 make the gaps use up the full circle, leaving no room for the arcs.
     */
    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public static final int INITIAL_STATE = 0;
    public AlphaAnimation fadeAnimation;

    public int segmentCount = 3; // Number of dashed arcs

    public int circleColor;
    public int strokeWidth;
    public int startAngle = -90; // Start drawing from top
    public boolean visible = true;

    public final Paint paint = new Paint();

    public final ValueAnimator rotationAnimator;

}

/*
 * A configurable ring of one or more stroked arcs, sized from XML attributes and drawn under a
 * rotation about the view centre. The constructor reads attributes, builds the paint and two 6000
 * ms integer animators, 3 to 125 and back, whose listeners are tagged 0 and 1. onMeasure forces a
 * square size, onSizeChanged fits a square arc box with the stroke inset, and onDraw spaces
 * arcCount arcs evenly over totalAngle. A RefreshHandler on the main looper is started on each
 * attach and stopped on detach.
 */
package z.ui.elnelor;

import app.ads.RefreshHandler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.melbeto.gamemode.R;

import ui.animation.RotatingCircleUpdateListener;
import ui.animation.RotatingCircleEndListener;

public final class RotatingCircle extends View {

    public RotatingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The array starts null so the finally block can skip recycle when obtainStyledAttributes
        // throws.
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.RotatingCircle);
            this.radius = a.getDimension(R.styleable.RotatingCircle_rotatingCircleRadius, 0.0f);
            this.color = a.getColor(R.styleable.RotatingCircle_rotatingCircleColor, context.getResources().getColor(R.color.b0));
            this.totalAngle = a.getInteger(R.styleable.RotatingCircle_rotatingCircleTotalAngle, 360);
            this.strokeWidth = a.getDimension(R.styleable.RotatingCircle_rotatingCircleStrokeWidth, getResources().getDimensionPixelSize(R.dimen.zn));
            this.speed = a.getInteger(R.styleable.RotatingCircle_rotatingCircleSpeed, 3);
            this.sweepAngle = a.getFloat(R.styleable.RotatingCircle_rotatingCircleSweepAngle, 180f);
            this.rotation = a.getInteger(R.styleable.RotatingCircle_rotatingCircleRotation, 0);
            this.arcCount = a.getInteger(R.styleable.RotatingCircle_rotatingCircleArcCount, 1);
            // Arcs are spaced evenly over totalAngle; with the defaults this is 360 / 1 = 360, and
            // with three arcs it is 120, so they start at 0, 120 and 240 degrees.
            angleStep = (float) totalAngle / this.arcCount;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(color); // Initial color
            paint.setStrokeWidth(strokeWidth);
            // This is a provisional centre from the radius attribute; onSizeChanged replaces both
            // values once the view has a size.
            centerX = centerY = radius - strokeWidth / 2.0f;
            defaultSize = getResources().getDimensionPixelSize(R.dimen.zm);
        } finally {
            if (a != null) {
                // A failure while recycling is printed and swallowed, so construction still goes
                // on to initAnimators.
                try {
                    a.recycle();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }


        initAnimators();
    }

    public final void initAnimators() {

        // Both animators span the same range and duration in opposite directions, so one can pick
        // up where the other ends; their listeners get this view and the tag to tell them apart.
        forwardAnimator = ValueAnimator.ofInt(3, 125);
        forwardAnimator.addUpdateListener(new RotatingCircleUpdateListener(this, 0)); // 0 for Forward
        forwardAnimator.addListener(new RotatingCircleEndListener(this, 0)); // 0 for Forward
        forwardAnimator.setDuration(6000);

        backwardAnimator = ValueAnimator.ofInt(125, 3);
        backwardAnimator.addListener(new RotatingCircleEndListener(this, 1)); // 1 for Backward
        backwardAnimator.addUpdateListener(new RotatingCircleUpdateListener(this, 1)); // 1 for Backward
        backwardAnimator.setDuration(6000);
    }



    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler check stops a second message loop from being started if attach runs while
        // one is still held.
        if (handler == null) {
            handler = new RefreshHandler(this, Looper.getMainLooper(), 6);
            handler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        // Radius is the smaller half-dimension of the view.
        this.radius = Math.min(centerX, centerY);

        // The offset is half the stroke, rounded up, plus one pixel; a stroke of 6 gives 4, so a
        // 100x150 view gets bounds (4, 4, 96, 96).
        float strokeOffset = (float) Math.ceil(strokeWidth / 2.0) + 1;
        // The box is a square on the smaller side, anchored at the top-left corner rather than
        // centred on the longer side.
        if (w < h) {
            float ww2 = w - strokeOffset;
            arcBounds = new RectF(strokeOffset, strokeOffset, ww2, ww2);
        } else {
            float hh2 = h - strokeOffset;
            arcBounds = new RectF(strokeOffset, strokeOffset, hh2, hh2);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // All arcs turn together about the view centre, so changing rotation spins the whole
        // pattern without rebuilding the bounds.
        canvas.rotate(rotation, centerX, centerY);
        for (int i = 0; i < this.arcCount; i++) {
            // Each arc is swept from its own start angle; with sweepAngle 180 and two arcs 180
            // apart, the arcs meet end to end.
            canvas.drawArc(arcBounds, i * angleStep, sweepAngle, false, paint);
        }
        canvas.restore();
    }



    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // Let superclass do basic work
        int desiredSize = defaultSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth;
        // AT_MOST and EXACTLY are treated alike, so the view takes all the space offered rather
        // than its default size.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            chosenWidth = widthSize;
        } else { // MeasureSpec.UNSPECIFIED
            chosenWidth = desiredSize;
        }

        int chosenHeight;
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
            chosenHeight = heightSize;
        } else { // MeasureSpec.UNSPECIFIED
            chosenHeight = desiredSize;
        }

        // For a perfect circle, the diameter should be the same.
        // Take the smaller of the chosen dimensions to ensure it fits.
        int finalSize = Math.min(chosenWidth, chosenHeight);

        setMeasuredDimension(finalSize, finalSize);
    }

    public float getRadius() { return this.radius; }
    public void setRadius(float r) {
        // The redraw is requested only on a real change, so setting the same radius costs nothing.
        if (this.radius != r) {
            this.radius = r;
            invalidate();
        }
    }


    public RectF arcBounds;


    public float radius;
    public final int color;
    public final float strokeWidth;
    public final int totalAngle;
    public final int arcCount;
    public final float sweepAngle;
    public final float angleStep;


    public ValueAnimator forwardAnimator;
    public ValueAnimator backwardAnimator;
    public volatile boolean running;

    public float rotation;
    public float centerY;
    public float centerX;
    public final Paint paint;
    public int speed;
    public RefreshHandler handler;
    public final int defaultSize;
    public static final int INITIAL_STATE = 0;
    public boolean started = false;
}

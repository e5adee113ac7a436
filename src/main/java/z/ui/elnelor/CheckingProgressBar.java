/*
 * A circular arc with a sweep-gradient shader, drawn as a full ring and turned by a rotation
 * angle. The constructor sets up the paint from dimension resources, onSizeChanged fits the arc
 * bounds and builds the gradient around the view centre, and onDraw rotates the canvas by
 * startAngle before drawing. A RefreshHandler on the main looper is started on attach only when
 * animating is already true, and is dropped on detach.
 */
package z.ui.elnelor;

import app.ads.RefreshHandler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.melbeto.gamemode.R;

public final class CheckingProgressBar extends View {

    public CheckingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokeWidth = getResources().getDimensionPixelSize(R.dimen.zq);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getColor(android.R.color.holo_blue_dark));
        paint.setStrokeWidth(strokeWidth);
        inset = getResources().getDimensionPixelSize(R.dimen.zp);
        startAngle = 60f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is created only if animating was set before attach; setting it later does
        // not start one until the next attach.
        if (animating && handler == null) {
            handler = new RefreshHandler(this, Looper.getMainLooper(), 5);
            handler.obtainMessage(0).sendToTarget();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the handler lets the next attach create a fresh one after the pending message is
        // removed.
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2f;
        centerY = h / 2f;

        // The offset adds half the stroke, rounded up, so the stroke stays inside the view; with
        // inset 4 and stroke 10, offset is 9, and a 200x100 view gives bounds (59, 9, 141, 91).
        float offset = inset + (float) Math.ceil(strokeWidth / 2f);
        float min = Math.min(w, h);
        arcBounds = new RectF(centerX - min / 2f + offset, centerY - min / 2f + offset, centerX + min / 2f - offset, centerY + min / 2f - offset);

        // The gradient is centred on the view, so it sweeps around the same centre the canvas is
        // rotated about.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{0, 0xE5F2FD, getContext().getColor(R.color.b0)}, new float[]{0f, 0.3f, 1f});
        paint.setShader(sweepGradient);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // Rotating the canvas turns the gradient with the arc, which makes the colour fade appear
        // to spin when startAngle changes.
        canvas.rotate(startAngle, centerX, centerY);
        canvas.drawArc(arcBounds, 180f, sweepAngle, false, paint);
        canvas.restore();
    }

    public final int dotCount = 15;
    public final float sweepAngle = 360f;
    public final Paint paint;
    public final int strokeWidth;
    public RectF arcBounds;
    public float centerX;
    public float centerY;
    public final float inset;
    public float startAngle;
    public boolean animating;
    public RefreshHandler handler;
}

/*
 * A small downward-pointing triangle 12 dp wide and 7 dp tall, filled in a settable colour. The
 * path is built once in the constructor from the top-left corner, and onMeasure always reports
 * exactly that size whatever the parent offers, so the shape fills the view.
 */
package z.ui.indicatorSeekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util2.AppUtils;

public class ArrowView extends View {

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        arrowWidth = AppUtils.dpToPx(context, 12.0F);
        arrowHeight = AppUtils.dpToPx(context, 7.0F);

        path = new Path();
        // The top edge runs along y = 0 and the tip sits centred at the bottom, so the triangle
        // points down.
        path.moveTo(0, 0);
        path.lineTo(arrowWidth, 0);
        path.lineTo((float) arrowWidth / 2, arrowHeight);
        path.close();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent cannot stretch or shrink the arrow.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
    public void setColor(int color) {
        // The paint keeps its default fill style, so the colour fills the whole triangle, and
        // invalidate redraws it at once.
        paint.setColor(color);
        invalidate();
    }

    public final int arrowWidth;
    public final int arrowHeight;
    public final Path path;
    public final Paint paint;
}

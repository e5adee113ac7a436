/*
 * A filled circle with a soft shadow, an optional inner stroke ring and optional centred text.
 * Colors and sizes come from XML attributes with resource defaults, and the constructor builds a
 * fill paint with a shadow layer, a stroke paint and a centred text paint. onSizeChanged sets the
 * centre, radius and text size from the view size, and onDraw shrinks the circle by shadowRadius
 * so the shadow stays within the view.
 */
package z.ui.elnelor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melbeto.gamemode.R;


public class ShadowCircle extends View {

    public ShadowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a;
        try {
            // The inner finally recycles the array even when a read fails; the outer catch then
            // returns before any paint is built.
            a = context.obtainStyledAttributes(attrs, R.styleable.ShadowCircle);
            try {
                radius = a.getDimension(R.styleable.ShadowCircle_shadowCircleRadius, context.getResources().getDimensionPixelSize(R.dimen.zo));
                circleBaseColor = a.getColor(R.styleable.ShadowCircle_shadowCircleBaseColor, context.getColor(R.color.ar));
                strokeColor = a.getColor(R.styleable.ShadowCircle_shadowCircleStrokeColor, context.getColor(R.color.ar));
                shadowColor = a.getColor(R.styleable.ShadowCircle_shadowCircleShadowColor, context.getColor(R.color.xy));
                shadowRadius = a.getDimension(R.styleable.ShadowCircle_shadowCircleShadowRadius, context.getResources().getDimensionPixelSize(R.dimen.zp));
                strokeWidth = a.getDimension(R.styleable.ShadowCircle_shadowCircleStrokeWidth, context.getResources().getDimensionPixelSize(R.dimen.zn));
            } finally {
                try {
                    a.recycle();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // An early return leaves every paint null, which is why later code checks strokePaint
            // and textPaint for null.
            return;
        }

        textColor = context.getColor(R.color.xy);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleBaseColor); // Initial base color
        // A zero offset spreads the shadow evenly on all sides, so it is visible only because the
        // circle is drawn shadowRadius smaller than the view.
        circlePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division drops half a pixel on odd sizes before the result is stored as a float.
        centerX = w / 2;
        centerY = h / 2;
        // This replaces the radius attribute, so the circle always fills the smaller
        // half-dimension.
        this.radius = Math.min(centerX, centerY);


        // Adjust text size based on view size, e.g., a fraction of the radius
        float textSize = radius * 0.6f;
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shrinking by shadowRadius leaves room for the blur; with radius 50 and shadowRadius 6,
        // the fill radius is 44.
        canvas.drawCircle(centerX, centerY, radius - shadowRadius, circlePaint);
        if (strokePaint != null && strokeWidth > 0) {
            // The stroke sits just inside the filled circle's edge.
            canvas.drawCircle(centerX, centerY, radius - shadowRadius - strokeWidth / 2f, strokePaint);
        }

        // centerText must not be null here, since its length is read.
        if (showCenterText && textPaint != null) {
            textPaint.getTextBounds(centerText, 0, centerText.length(), new Rect());
            // The baseline is half the text size below the centre, lifted by the font descent,
            // which places the glyphs close to the vertical middle.
            canvas.drawText(centerText, getMeasuredWidth() / 2, textPaint.getTextSize() / 2f + getMeasuredHeight() / 2 - textPaint.getFontMetrics().descent, textPaint);
        }
    }


    public int getCircleBaseColor() {
        return circleBaseColor;
    }

    public void setCircleBaseColor(int color) {
        if (this.circleBaseColor != color) {
            this.circleBaseColor = color;
            circlePaint.setColor(this.circleBaseColor);
            invalidate();
        }
    }


    public void setShadowColor(int color) {
        if (this.shadowColor != color) {
            this.shadowColor = color;
            // The shadow layer must be set again because the paint keeps the old colour until it
            // is replaced.
            circlePaint.setShadowLayer(shadowRadius, 0, 0, this.shadowColor);
            invalidate();
        }
    }

    /**
     * Neither text setter invalidates, so a change shows only after something else redraws the
     * view.
     */
    public void setIsShowCenterText(boolean show) {
        this.showCenterText = show;
    }

    public void setCenterText(String value) {
        this.centerText = value;
    }

    public float centerX;
    public float centerY;
    public float radius;



    public float shadowRadius;
    public int shadowColor;
    public int circleBaseColor;

    public Paint circlePaint;
    public Paint textPaint;

    private int strokeColor;
    private float strokeWidth;
    private Paint strokePaint;

    public String centerText = "";
    public boolean showCenterText = false;
    public int textColor;
}

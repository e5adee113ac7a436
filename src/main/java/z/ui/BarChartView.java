package z.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melbeto.gamemode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chart.ChartData;
import unnamed.GameModeUtils;

/**
 * Bar chart of daily play minutes; tapping a bar shows its day and time in a small tooltip.
 */
public final class BarChartView extends View {

    public final float density = getResources().getDisplayMetrics().density;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int accentColor;

    public int[] values = {};
    public List<String> labels = Collections.emptyList();
    public final ArrayList<RectF> bars = new ArrayList<>();
    public final Tooltip tooltip = new Tooltip(this);

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text follows both screen density and the user's font scale.
        float textScale = density * getResources().getConfiguration().fontScale;
        labelPaint.setColor(context.getColor(R.color.game_mode_text_secondary));
        labelPaint.setTextSize(10f * textScale);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(context.getColor(R.color.game_mode_text_primary));
        valuePaint.setTextSize(10f * textScale);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(context.getColor(R.color.game_mode_divider));
        dividerPaint.setStrokeWidth(density);
        accentColor = context.getColor(R.color.game_mode_accent);
        setClickable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public final void setChartData(ChartData data) {
        // The tooltip belongs to the previous data, so it is dismissed before the arrays change.
        tooltip.dismiss();
        this.values = data.values;
        this.labels = data.labels;
        // Keep one hit/draw rectangle per value
        while (bars.size() < values.length) bars.add(new RectF());
        while (bars.size() > values.length) bars.remove(bars.size() - 1);
        int total = 0;
        for (int value : values) total += value;
        setContentDescription(getContext().getString(R.string.game_activity_chart_accessibility, data.dayCount, total));
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
            resolveSize(dpToPx(320), widthMeasureSpec),
            resolveSize(dpToPx(180), heightMeasureSpec)
        );
    }

    @Override
    public final void onDetachedFromWindow() {
        tooltip.dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.length == 0) return;
        float left = getPaddingLeft() + dpToPx(8);
        float right = getWidth() - getPaddingRight() - dpToPx(8);
        float top = getPaddingTop() + dpToPx(18);
        float bottom = getHeight() - getPaddingBottom() - dpToPx(28);
        // This is at least 1px so scaling stays valid when padding exceeds the view height.
        float chartHeight = Math.max(1f, bottom - top);
        float slotWidth = (right - left) / values.length;
        // Bars take 62% of their slot, kept between 3dp and 30dp.
        float barWidth = Math.min(dpToPx(30), Math.max(dpToPx(3), slotWidth * 0.62f));
        int peakValue = values[0];
        for (int value : values) peakValue = Math.max(peakValue, value);
        // A peak of at least 1 prevents division by zero when every value is zero.
        int peak = Math.max(1, peakValue);
        // Label roughly every fifth bar, plus the last one
        int labelStep = Math.max(1, (int) Math.ceil(values.length / 5f));
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        int index = 0;
        for (int value : values) {
            float centerX = slotWidth / 2f + (index * slotWidth + left);
            // Non-zero bars get at least 3dp so small values stay visible. With peak 120, value 30
            // and a 100px chart, the bar is 25px tall.
            float heightPx = value <= 0 ? 0f : Math.max(dpToPx(3), (float) value / peak * chartHeight);
            RectF rect = bars.get(index);
            rect.set(centerX - barWidth / 2f, bottom - heightPx, centerX + barWidth / 2f, bottom);
            barPaint.setColor(value > 0 ? accentColor : Color.argb(28, 255, 255, 255));
            // Zero days still show a faint 2dp stub; negative values stay flat.
            if (value == 0) rect.top = bottom - dpToPx(2);
            canvas.drawRoundRect(rect, dpToPx(3), dpToPx(3), barPaint);
            // Every bar tied for the peak gets its value drawn above it.
            if (value == peak && value > 0) {
                canvas.drawText(GameModeUtils.formatDuration(value * 60000L), centerX, rect.top - dpToPx(5), valuePaint);
            }
            if (index % labelStep == 0 || index == values.length - 1) {
                String label = labelAt(index);
                canvas.drawText(label == null ? "" : label, centerX, getHeight() - getPaddingBottom() - dpToPx(7), labelPaint);
            }
            index++;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every non-UP event returns true so the view keeps receiving the gesture; only the
        // release selects a bar.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        super.performClick();
        int selected = -1;
        for (int index = 0; index < bars.size(); index++) {
            RectF rect = bars.get(index);
            // Hit testing uses X only, so a tap anywhere in a bar's column counts, including above
            // a short bar. The first match wins.
            if (event.getX() >= rect.left && event.getX() <= rect.right) {
                selected = index;
                break;
            }
        }
        // No bar under the finger means no tooltip. The upper bound keeps values[selected] in
        // range.
        if (selected < 0 || selected >= values.length) return true;
        Context context = getContext();
        String label = labelAt(selected);
        tooltip.show(
            context.getString(
                R.string.game_activity_chart_point,
                label == null ? "" : label,
                GameModeUtils.formatDuration(values[selected] * 60000L)
            ),
            bars.get(selected).centerX(),
            bars.get(selected).top
        );
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    private String labelAt(int index) {
        return index >= 0 && index < labels.size() ? labels.get(index) : null;
    }

    public final int dpToPx(int value) {
        // Truncates, so at density 2.625, 8dp becomes 21px.
        return (int) (value * density);
    }

    /** The tap tooltip: a small popup above the chosen bar, closed by dismiss(). */
    public static final class Tooltip {
        private final View anchor;
        private PopupWindow popup;

        public Tooltip(View anchor) {
            this.anchor = anchor;
        }

        public void show(String text, float x, float y) {
            dismiss();
            TextView label = new TextView(anchor.getContext());
            int pad = (int) (6 * anchor.getResources().getDisplayMetrics().density);
            label.setPadding(pad, pad / 2, pad, pad / 2);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.argb(220, 33, 33, 33));
            label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int left = location[0] + (int) x - label.getMeasuredWidth() / 2;
            int top = location[1] + (int) y - label.getMeasuredHeight() - pad;
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
        }

        public void dismiss() {
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
        }
    }
}

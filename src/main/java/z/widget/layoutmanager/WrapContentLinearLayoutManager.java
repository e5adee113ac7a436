/*
 * A RecyclerView layout manager that sizes itself to its items when the parent does not fix both
 * dimensions. onMeasure hands off to LinearLayoutManager only when both specs are EXACTLY.
 * Otherwise it measures items one at a time through measureChildAt, which takes a view from the
 * recycler, measures it against padding, margins and decoration insets, writes its outer size into
 * the shared cachedSize array, and recycles it. markInsetsDirty makes decoration insets be
 * recomputed around each measurement, and setOrientation clears the cache so a new orientation
 * starts again from seed values.
 */
package z.widget.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * A LayoutManager which measures the items in order (until the available size along the scrolling
 * axis is filled, if it is bounded) and sets its own size to the sum of these views' sizes
 * (heights when vertical and widths when horizontal), limited by the parent's measure spec.
 * Uses {@link View#measure(int, int)} on each child.
 * <p>
 * The last measured child size is kept in a two-element cache, which is reset when the
 * orientation changes.
 * </p>
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * This seed size along the scrolling axis stands in for an item until a real measurement
     * overwrites cachedSize.
     */
    public final int fixedSize;
    /**
     * Index 0 holds a width and index 1 a height. A pair of zeros means the cache is unset.
     */
    public final int[] cachedSize;
    public final Rect decorInsets;

    /**
     * These are static, so the field lookup happens once, and one reflection failure turns
     * dirty-marking off for every instance.
     */
    public static Field insetsDirtyField;
    public static boolean reflectionEnabled = true;

    public WrapContentLinearLayoutManager(Context context) {
        // vertical orientation
        super(context, RecyclerView.VERTICAL, false);
        fixedSize = 100;
        cachedSize = new int[]{0, 0};
        decorInsets = new Rect();
    }

    public static void markInsetsDirty(RecyclerView.LayoutParams params) {
        if (!reflectionEnabled) return;
        try {
            if (insetsDirtyField == null) {
                // Setting this RecyclerView field makes calculateItemDecorationsForChild recompute
                // the insets rather than reuse stored ones.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(params, Boolean.TRUE);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            reflectionEnabled = false;
        }
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean wrapWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean wrapHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // When both sizes are fixed, no item has to be measured.
        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // orientation 1 is vertical
        final boolean vertical = getOrientation() == 1;
        int cw = 0, ch = 0;

        // Seed example: when vertical with a widthSpec size of 720, the cache starts as {720, 100}
        // until an item is measured.
        if (cachedSize[0] == 0 && cachedSize[1] == 0) {
            // cache not yet populated, or reset on orientation change
            if (vertical) {
                cachedSize[0] = widthSize;
                cachedSize[1] = fixedSize;
            } else {
                cachedSize[0] = fixedSize;
                cachedSize[1] = heightSize;
            }
        }

        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterCount = getItemCount();

        for (int i = 0; i < adapterCount; i++) {
            if (vertical) {
                // Positions at or beyond the state's item count are not measured, but they still
                // add the last cached size.
                if (i < stateItemCount) {
                    measureChildAt(recycler, i, widthSize, unspec, cachedSize);
                }
                ch += cachedSize[1];
                if (i == 0) {
                    // The cross-axis size comes from the first item only.
                    cw = cachedSize[0];
                }
                // wrapHeight is true for AT_MOST and for EXACTLY. Example: with a 500px bound and
                // items 180px tall, ch goes 180, 360, 540, and the loop stops after the third
                // item.
                if (wrapHeight && ch >= heightSize) {
                    break;
                }
            } else {
                if (i < stateItemCount) {
                    measureChildAt(recycler, i, unspec, heightSize, cachedSize);
                }
                cw += cachedSize[0];
                if (i == 0) {
                    ch = cachedSize[1];
                }
                if (wrapWidth && cw >= widthSize) {
                    break;
                }
            }
        }
        // Example: with no exact width and a first item 300px wide, 16px of horizontal padding
        // gives 316, which is then capped at widthSize when the width is bounded.
        cw = exactWidth ? widthSize : getPaddingLeft() + getPaddingRight() + cw;
        if (wrapWidth) {
            cw = Math.min(cw, widthSize);
        }
        ch = exactHeight ? heightSize : getPaddingTop() + getPaddingBottom() + ch;
        if (wrapHeight) {
            ch = Math.min(ch, heightSize);
        }
        setMeasuredDimension(cw, ch);
    }

    @Override
    public final void setOrientation(int orientation) {
        // The null check is needed because LinearLayoutManager's constructor calls setOrientation
        // before this class's final fields are assigned.
        if (cachedSize != null && getOrientation() != orientation) {
            cachedSize[0] = 0;
            cachedSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    public final void measureChildAt(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dest) {
        final View view;
        try {
            // When the position has no view, dest keeps its old values, so the previous item's
            // size is reused.
            view = recycler.getViewForPosition(position);
        } catch (final IndexOutOfBoundsException e) {
            return;
        }
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = lp.leftMargin + lp.rightMargin;
        final int vMargin = lp.topMargin + lp.bottomMargin;
        // Marking the insets dirty before and after the measurement keeps decoration insets from
        // being taken from a stale cache.
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(view, decorInsets);
        final int hDecoration = decorInsets.right + decorInsets.left;
        final int vDecoration = decorInsets.top + decorInsets.bottom;
        // The first argument is used as the parent size. Along the scrollable axis, wrap and match
        // children get an unbounded spec; on the other axis they are bounded by that size minus
        // padding, margins and decorations.
        view.measure(
                getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, lp.width, canScrollHorizontally()),
                getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, lp.height, canScrollVertically())
        );
        // dest receives the item's outer size, including decorations and margins, which onMeasure
        // adds up along the scrolling axis.
        dest[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        dest[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;
        markInsetsDirty(lp);
        // The view goes back to the recycler's pool, because it was measured only for sizing and
        // is not laid out here.
        recycler.recycleView(view);
    }
}

/*
 * Shows a tooltip layer over the screen. show() captures a bitmap of a source view, adds the
 * tooltip view to container and registers a global layout listener, and onDraw paints that bitmap
 * plus an arrow triangle. layoutArrow() takes the anchor's edges, picks a side when position is
 * UNDEFINED, gives contentView new layout params through setLayoutViewGroup and builds arrowPath.
 * setLayoutViewGroup hides contentView and swaps in a fresh ContentLayoutListener, and onDraw
 * leaves out the arrow while contentView is not visible. Each listener field holds at most one
 * registration: show and onDetachedFromWindow remove the old one before dropping it, and detaching
 * also recycles the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class TooltipLayout extends FrameLayout {
    /**
     * Side the content sits on relative to the anchor; UNDEFINED makes layoutArrow choose a side
     * and store it here, and reset puts it back to UNDEFINED.
     */
    public ArrowPosition position;
    /**
     * Set only by the BOTTOM and TOP layouts: true when the anchor centre lies within half an
     * arrow width plus margin of the left edge.
     */
    public boolean arrowOnLeft;
    public GlobalLayoutListener layoutListener;
    public ContentLayoutListener contentLayoutListener;
    /**
     * Offset in this layout's coordinates at which onDraw paints snapshot, set by show either from
     * animatedRect or from the two views' screen positions.
     */
    public float snapshotLeft;
    public float snapshotTop;
    /**
     * Closed triangle built by layoutArrow; null means onDraw draws no arrow.
     */
    public Path arrowPath;
    public Paint strokePaint;
    public Paint arrowPaint;
    public Paint snapshotPaint;
    /**
     * Captured image of the source view, owned by this layout: it is recycled when show replaces
     * it and on detach.
     */
    public Bitmap snapshot;
    public TooltipListener listener;
    /**
     * Parent that show adds the tooltip view to; while it is null the tooltip view is never added.
     */
    public ViewGroup container;
    public ViewGroup contentView;
    public View anchorView;
    public boolean interactive;
    public boolean shown;
    /**
     * Used as the gap around contentView, as the distance from the anchor to the arrow base and,
     * with screenInset, as the arrow's distance from the layout edges.
     */
    public int margin;
    public int marginA;
    public int offsetB;
    public int gap;
    public int screenInset;
    /**
     * Width of the arrow base; zero turns the arrow off in every placement, and arrowLength is how
     * far the tip sits from the anchor edge.
     */
    public int arrowWidth;
    public int arrowLength;

    public TooltipLayout(Context context) {
        super(context);
    }

    public final void setTooltipListener(TooltipListener tooltipListener) {
        listener = tooltipListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is painted until show has captured a snapshot, and a recycled bitmap is skipped
        // because drawing one throws.
        if (this.snapshot != null) {
            if (!snapshot.isRecycled()) {
                super.onDraw(canvas);
                canvas.drawBitmap(snapshot, snapshotLeft, snapshotTop, snapshotPaint);
                if (arrowPath != null && arrowPaint != null) {
                    // The arrow stays hidden while contentView is not VISIBLE, which includes the
                    // time setLayoutViewGroup keeps it INVISIBLE.
                    if (contentView.getVisibility() == View.VISIBLE) {
                        Path path = arrowPath;
                        Paint paint = arrowPaint;
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GlobalLayoutListener layoutListener = this.layoutListener;
        if (layoutListener != null) {
            ViewTreeObserver observer = getViewTreeObserver();
            // A ViewTreeObserver that is no longer alive throws IllegalStateException on its
            // methods, so removal is tried only on a live one; the field is cleared either way.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(layoutListener);
            }

            this.layoutListener = null;
        }

        if (contentLayoutListener != null) {
            if (contentView != null) {
                ContentLayoutListener listener = contentLayoutListener;
                contentView.removeOnLayoutChangeListener(listener);
            }

            contentLayoutListener = null;
        }


        // Cancels any animation still running on contentView before the layout lets go of it.
        if (contentView != null) {
            ViewPropertyAnimator animator = contentView.animate();
            if (animator != null) {
                animator.cancel();
            }
        }

        // Recycling frees the snapshot's pixels; after this onDraw paints nothing until show
        // captures a new one.
        if (snapshot != null) {
            snapshot.recycle();
        }

        snapshot = null;
        snapshotPaint = null;
        listener = null;
        anchorView = null;
        setOnClickListener(null);
    }

    /**
     * animatedRect must be non-null. When it is empty the snapshot is placed over the source
     * view's own screen position; when it has 2 or 4 entries the snapshot is cropped with
     * circleCrop or cropBitmap and placed at (animatedRect[0], animatedRect[1]). A null sourceView
     * skips the capture and resets to the centred layout with no arrow.
     */
    public final void show(View sourceView, View tooltipView, final ArrowPosition contentDirection, final int[] animatedRect) {
        position = contentDirection;
        // The old bitmap is recycled before a new capture, so its memory is not held alongside the
        // new one.
        if (snapshot != null) {
            Bitmap bitmap = this.snapshot;
            bitmap.recycle();
            snapshot = null;
        }

        // The previous tooltip view is removed only when it is a direct child of container and
        // differs from the new one, so calling show again with the same view keeps it attached.
        if (container != null && anchorView != null && anchorView != tooltipView && anchorView.getParent() == container) {
            container.removeView(anchorView);
        }

        anchorView = tooltipView;
        // In this branch tooltipView is recorded as anchorView but not added to container.
        if (sourceView == null) {
            snapshot = null;
            snapshotLeft = 0.0F;
            snapshotTop = 0.0F;
            reset();
        } else {
            if (container != null) {
                ViewGroup viewGroup = container;
                // Skips the add when the view is already this group's child, which addView would
                // reject with IllegalStateException.
                if (tooltipView.getParent() != viewGroup) {
                    viewGroup.addView(tooltipView);
                }
            }

            // The bitmap matches the source view's current size, so the source must already be
            // laid out: createBitmap throws on a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.ARGB_8888);
            sourceView.draw(new Canvas(bitmap));
            snapshot = bitmap;
            // A crop that throws is logged and the full capture, already stored in snapshot, is
            // kept; array lengths other than 2 and 4 also keep the full capture.
            if (animatedRect.length != 0 && snapshot != null) {
                try {
                    if (animatedRect.length == 2) {
                        snapshot = CommonUtils.circleCrop(bitmap, animatedRect);
                    } else if (animatedRect.length == 4) {
                        snapshot = CommonUtils.cropBitmap(bitmap, animatedRect);
                    }
                } catch (Exception e) {
                    Log.e("TooltipLayout", BaseTask.stackTraceOf(e));
                }

                snapshotLeft = animatedRect[0];
                snapshotTop = animatedRect[1];
            } else {
                // Converts the source's screen position into this layout's coordinates: a source
                // at (100, 400) on screen with this layout at (0, 75) puts the snapshot at (100,
                // 325).
                int[] sourceLocation = new int[]{0, 0};
                int[] layoutLocation = new int[]{0, 0};
                sourceView.getLocationOnScreen(sourceLocation);
                getLocationOnScreen(layoutLocation);
                snapshotLeft = sourceLocation[0] - layoutLocation[0];
                snapshotTop = sourceLocation[1] - layoutLocation[1];
            }

            // Listeners left by an earlier show are removed before the new global layout listener
            // is added, so only one of each stays registered.
            if (layoutListener != null) {
                GlobalLayoutListener listener = layoutListener;
                ViewTreeObserver observer = getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(listener);
                }

                layoutListener = null;
            }

            if (contentLayoutListener != null) {
                if (contentView != null) {
                    ContentLayoutListener listener = contentLayoutListener;
                    contentView.removeOnLayoutChangeListener(listener);
                }

                contentLayoutListener = null;
            }

            GlobalLayoutListener listener = new GlobalLayoutListener(this, (byte) 4);
            getViewTreeObserver().addOnGlobalLayoutListener(listener);
            layoutListener = listener;
        }

        setVisibility(View.VISIBLE);
    }

    /**
     * The code uses startX, startY, startWidth and startHeight as the anchor's left, top, right
     * and bottom edges in this layout's coordinates, not as sizes. It places contentView beside
     * the anchor on the chosen side and stores a triangle in arrowPath, or null when arrowWidth is
     * zero.
     */
    public final void layoutArrow(float startX, float startY, float startWidth, float startHeight) {
        ArrowPosition direction = this.position;
        // Without a requested side, place the content where the anchor leaves room
        if (direction == ArrowPosition.UNDEFINED) {
            int halfWidth = getWidth() / 2;
            float halfHeight = getHeight() / 2;
            direction = ArrowPosition.BOTTOM;
            // Traced with a 1080 by 1000 layout: an anchor ending at 300 is in the upper half, so
            // BOTTOM, and one starting at 600 is in the lower half, so TOP. An anchor from 400 to
            // 700 crosses the middle: a right edge of 300, at most 540, gives RIGHT, a left edge
            // of at least 540 gives LEFT, and otherwise TOP, since the 300 below is not more than
            // the 400 above.
            if (!(startHeight <= halfHeight)) {
                if (!(startY >= halfHeight)) {
                    float middleX = halfWidth;
                    if (startWidth <= middleX) {
                        direction = ArrowPosition.RIGHT;
                    } else if (startX >= middleX) {
                        direction = ArrowPosition.LEFT;
                    } else if (!(getHeight() - startHeight > startY)) {
                        direction = ArrowPosition.TOP;
                    }
                } else {
                    direction = ArrowPosition.TOP;
                }
            }
            // The chosen side is stored, so later calls reuse it instead of choosing again.
            this.position = direction;
        }

        if (direction == null) {
            throw new jb0("An operation is not implemented.");
        }

        switch (direction) {
            case RIGHT: {
                // Content fills the width right of the anchor less a margin on each side, and is
                // measured at that exact width with free height so its height is known before
                // vertical centring.
                float contentWidth = getWidth() - startWidth - margin * 2;
                int contentWidthSize = (int) contentWidth;
                contentView.measure(View.MeasureSpec.makeMeasureSpec(contentWidthSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = contentView.getMeasuredHeight();
                // -2 is WRAP_CONTENT and 8388613 is Gravity.END, which keeps the content against
                // the right edge.
                LayoutParams layoutParams = new LayoutParams(contentWidthSize, -2, 8388613);
                layoutParams.leftMargin = layoutParams.rightMargin = margin;
                layoutParams.bottomMargin = 0;
                // Centres the content on the anchor's vertical span: an anchor from 400 to 700
                // with content 200 high gives (700 − 400 − 200) / 2 + 400 = 450, which
                // clampTopMargin then keeps on screen.
                clampTopMargin((int) ((startHeight - startY - measuredHeight) / 2.0F + startY), layoutParams, measuredHeight);
                setLayoutViewGroup(layoutParams);
                if (arrowWidth == 0) {
                    arrowPath = null;
                    return;
                }
                // arrowWidthAt returns zero when the anchor centre is within half an arrow width
                // plus margin of the top or the bottom.
                float anchorCenterY = (startHeight + startY) / 2.0F;
                int baseWidth = arrowWidthAt((int) anchorCenterY, getHeight());
                float arrowBottom = getHeight() - margin - screenInset;
                float arrowTop = arrowBottom - arrowWidth;
                if (baseWidth == 0) {
                    // Anchor centre is too close to an edge: pin the arrow near the bottom
                    arrowPath = new Path();
                    // The base runs from arrowTop to arrowBottom, which is margin plus screenInset
                    // above the layout's bottom edge.
                    arrowPath.moveTo(arrowLength + startWidth, arrowWidth / 2 + arrowTop);
                    arrowPath.lineTo(margin + startWidth, arrowBottom);
                    arrowPath.lineTo(startWidth + margin, arrowTop);
                    arrowPath.close();
                    return;
                }
                arrowPath = new Path();
                // The tip sits arrowLength right of the anchor's right edge and the base stands
                // margin right of it, centred on the anchor; the halving is integer division, so
                // an odd arrowWidth of 41 gives a base of 40.
                arrowPath.moveTo(arrowLength + startWidth, anchorCenterY);
                arrowPath.lineTo(margin + startWidth, anchorCenterY - arrowWidth / 2);
                arrowPath.lineTo(startWidth + margin, anchorCenterY + arrowWidth / 2);
                arrowPath.close();
                return;
            }
            case LEFT: {
                // Mirror of RIGHT: the content fills the space left of the anchor's left edge, and
                // 8388611 is Gravity.START.
                float contentWidth = startX - margin * 2;
                int contentWidthSize = (int) contentWidth;
                contentView.measure(View.MeasureSpec.makeMeasureSpec(contentWidthSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredHeight = contentView.getMeasuredHeight();
                LayoutParams layoutParams = new LayoutParams(contentWidthSize, -2, 8388611);
                layoutParams.rightMargin = layoutParams.leftMargin = margin;
                layoutParams.bottomMargin = 0;
                clampTopMargin((int) ((startHeight - startY - measuredHeight) / 2.0F + startY), layoutParams, measuredHeight);
                setLayoutViewGroup(layoutParams);
                if (arrowWidth == 0) {
                    arrowPath = null;
                    return;
                }
                float anchorCenterY = (startHeight + startY) / 2.0F;
                int baseWidth = arrowWidthAt((int) anchorCenterY, getHeight());
                float arrowBottom = getHeight() - margin - screenInset;
                float arrowTop = arrowBottom - arrowWidth;
                if (baseWidth == 0) {
                    arrowPath = new Path();
                    arrowPath.moveTo(startX - arrowLength, arrowWidth / 2 + arrowTop);
                    arrowPath.lineTo(startX - margin, arrowBottom);
                    arrowPath.lineTo(startX - margin, arrowTop);
                    arrowPath.close();
                    return;
                }
                arrowPath = new Path();
                // Tip and base are measured leftward from startX by arrowLength and by margin.
                arrowPath.moveTo(startX - arrowLength, anchorCenterY);
                arrowPath.lineTo(startX - margin, anchorCenterY - arrowWidth / 2);
                arrowPath.lineTo(startX - margin, anchorCenterY + arrowWidth / 2);
                arrowPath.close();
                return;
            }
            case BOTTOM: {
                // -1 is MATCH_PARENT and 48 is Gravity.TOP; the top margin puts the content margin
                // below the anchor's bottom edge, so a bottom of 300 with margin 16 gives 316.
                LayoutParams layoutParams = new LayoutParams(-1, -2, 48);
                layoutParams.topMargin = (int) (margin + startHeight);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.bottomMargin = 0;
                setLayoutViewGroup(layoutParams);
                if (arrowWidth == 0) {
                    arrowPath = null;
                    return;
                }
                float anchorWidth = startWidth - startX;
                float anchorCenterX = (startWidth + startX) / 2.0F;
                int baseWidth = arrowWidthAt((int) anchorCenterX, getWidth());
                int edgeSpace = arrowWidth / 2 + margin;
                // The near-edge tests use the same threshold as arrowWidthAt. shift is how far the
                // anchor's right edge falls short of margin + screenInset at the left, or how far
                // its left edge passes width − (margin + screenInset) at the right.
                arrowOnLeft = anchorCenterX < edgeSpace;
                boolean nearRightEdge = anchorCenterX > getWidth() - edgeSpace;
                float shift = 0.0F;
                if (arrowOnLeft) {
                    float minX = margin + screenInset;
                    if (startWidth < minX) {
                        shift = minX - startWidth;
                    }
                } else if (nearRightEdge && startX > getWidth() - (margin + screenInset)) {
                    shift = startX - (getWidth() - (margin + screenInset));
                }
                if (baseWidth == 0) {
                    int width = arrowWidth;
                    boolean onLeft = arrowOnLeft;
                    float tipX;
                    // Traced with arrowWidth 40, margin 16, screenInset 8 and an anchor from 0 to
                    // 30: the centre 15 is below 36, so baseWidth is 0 and arrowOnLeft is true.
                    // The right edge 30 is not below 24, so shift stays 0. anchorWidth 30 is not
                    // above 40, so tipX = 15 + 30 + 20 = 65.
                    if (anchorWidth > width) {
                        if (onLeft) {
                            tipX = startWidth + shift;
                        } else {
                            tipX = startX - shift;
                        }
                    } else if (onLeft) {
                        tipX = anchorWidth / 2.0F + startWidth + width / 2;
                    } else {
                        tipX = startX - anchorWidth / 2.0F - width / 2;
                    }
                    arrowPath = new Path();
                    // The tip is arrowLength below the anchor's bottom edge and the base is margin
                    // below it.
                    arrowPath.moveTo(tipX, arrowLength + startHeight);
                    arrowPath.lineTo(tipX - arrowWidth / 2, margin + startHeight);
                    arrowPath.lineTo(tipX + arrowWidth / 2, startHeight + margin);
                    arrowPath.close();
                    return;
                }
                arrowPath = new Path();
                arrowPath.moveTo(anchorCenterX, arrowLength + startHeight);
                // baseWidth equals arrowWidth here, and halving it uses integer division before
                // the result becomes a float.
                float halfBase = baseWidth / 2;
                arrowPath.lineTo(anchorCenterX - halfBase, margin + startHeight);
                arrowPath.lineTo(anchorCenterX + halfBase, startHeight + margin);
                arrowPath.close();
                return;
            }
            case TOP: {
                // 80 is Gravity.BOTTOM. bottomMargin is the distance from the anchor's top edge to
                // the layout's bottom plus margin, so the content ends margin above the anchor:
                // height 1000, top 600 and margin 16 give 416.
                LayoutParams layoutParams = new LayoutParams(-1, -2, 80);
                float spaceBelow = getHeight() - startY;
                layoutParams.bottomMargin = (int) (spaceBelow + margin);
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                setLayoutViewGroup(layoutParams);
                if (arrowWidth == 0) {
                    arrowPath = null;
                    return;
                }
                // Horizontal arrow placement is the same as in BOTTOM, mirrored around the
                // anchor's top edge.
                float anchorWidth = startWidth - startX;
                float anchorCenterX = (startWidth + startX) / 2.0F;
                int baseWidth = arrowWidthAt((int) anchorCenterX, getWidth());
                int edgeSpace = arrowWidth / 2 + margin;
                arrowOnLeft = anchorCenterX < edgeSpace;
                boolean nearRightEdge = anchorCenterX > getWidth() - edgeSpace;
                float shift = 0.0F;
                if (arrowOnLeft) {
                    float minX = margin + screenInset;
                    if (startWidth < minX) {
                        shift = minX - startWidth;
                    }
                } else if (nearRightEdge && startX > getWidth() - (margin + screenInset)) {
                    shift = startX - (getWidth() - (margin + screenInset));
                }
                if (baseWidth == 0) {
                    int width = arrowWidth;
                    boolean onLeft = arrowOnLeft;
                    float tipX;
                    if (anchorWidth > width) {
                        if (onLeft) {
                            tipX = startWidth + shift;
                        } else {
                            tipX = startX - shift;
                        }
                    } else if (onLeft) {
                        tipX = anchorWidth / 2.0F + startWidth + width / 2;
                    } else {
                        tipX = startX - anchorWidth / 2.0F - width / 2;
                    }
                    arrowPath = new Path();
                    // The tip is arrowLength above the anchor's top edge and the base is margin
                    // above it.
                    arrowPath.moveTo(tipX, startY - arrowLength);
                    arrowPath.lineTo(tipX - arrowWidth / 2, startY - margin);
                    arrowPath.lineTo(tipX + arrowWidth / 2, startY - margin);
                    arrowPath.close();
                    return;
                }
                arrowPath = new Path();
                arrowPath.moveTo(anchorCenterX, startY - arrowLength);
                float halfBase = baseWidth / 2;
                arrowPath.lineTo(anchorCenterX - halfBase, startY - margin);
                arrowPath.lineTo(anchorCenterX + halfBase, startY - margin);
                arrowPath.close();
                return;
            }
            case UNDEFINED:
                reset();
                return;
            default:
                m74.q();
        }

    }

    /**
     * Keeps content that is numArrows high inside the margins. A value below margin snaps to
     * margin, and one that runs past the bottom moves up by the overflow: with height 1000, margin
     * 16 and numArrows 300, a top of 800 overflows by 116 and becomes 684.
     */
    public final void clampTopMargin(int topMargin, LayoutParams params, int numArrows) {
        int inset = margin;
        if (topMargin < inset) {
            params.topMargin = inset;
        } else if (topMargin + numArrows + inset > getHeight()) {
            params.topMargin = topMargin - (topMargin + numArrows + inset - getHeight());
        } else {
            params.topMargin = topMargin;
        }
    }

    /**
     * Returns arrowWidth when the position numArrows is at least arrowWidth/2 + margin from both
     * ends of the extent offset, and 0 otherwise, which makes callers use edge placement. With
     * arrowWidth 40, margin 16 and extent 1000, 20 and 970 give 0 and 500 gives 40.
     */
    public final int arrowWidthAt(int numArrows, int offset) {
        return !(numArrows < arrowWidth / 2 + margin) && numArrows <= offset - (arrowWidth / 2 + margin) ? arrowWidth : 0;
    }

    /**
     * Applies new layout params to contentView, and does nothing when contentView is null.
     */
    private final void setLayoutViewGroup(LayoutParams value) {
        final ViewGroup group = this.contentView;
        if (group == null) {
            return;
        }

        // The previous listener is removed first, so only the newest one stays attached to
        // contentView.
        if (this.contentLayoutListener != null) {
            group.removeOnLayoutChangeListener(this.contentLayoutListener);
        }

        // Hidden until the new layout pass has completed
        group.setVisibility(View.INVISIBLE);
        ContentLayoutListener layoutChangeListener = new ContentLayoutListener(this, group);
        group.addOnLayoutChangeListener(layoutChangeListener);
        this.contentLayoutListener = layoutChangeListener;
        group.setLayoutParams(value);
        // Requests a redraw so onDraw repaints with the current arrowPath.
        invalidate();
    }

    /**
     * Returns to the no-anchor state: content centred (17 is Gravity.CENTER) with margin on all
     * four sides, no arrow, and position UNDEFINED so the next layoutArrow picks a side again.
     */
    public final void reset() {
        position = ArrowPosition.UNDEFINED;
        LayoutParams contentViewLayoutParams = new LayoutParams(-1, -2, 17);
        final int inset = margin;
        contentViewLayoutParams.rightMargin = inset;
        contentViewLayoutParams.leftMargin = inset;
        contentViewLayoutParams.bottomMargin = inset;
        contentViewLayoutParams.topMargin = inset;
        setLayoutViewGroup(contentViewLayoutParams);
        arrowPath = null;
    }

}

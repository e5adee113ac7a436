package z.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads2.ClickRouter;

/**
 * A section that expands from its collapsed height (its layout height) to the full height of its
 * children, and collapses back; a tap toggles it (ClickRouter kind 21). content is the layout
 * itself; the listener set with setOnExpandedListener is kept for the host screen and not called.
 */
public class ExpandableLinearLayout extends LinearLayout {
    public final ClickRouter clickListener = new ClickRouter(this, 21);
    public final ViewGroup content = this;
    public boolean expanded = false;
    public int collapsedHeight = 0;
    public long animDuration = 350;
    public Object expandedListener;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandedListener(Object listener) {
        expandedListener = listener;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(clickListener);
    }

    /** Grows from the current height to the children's full height. */
    public final void expand() {
        int startHeight = getHeight();
        if (!expanded) {
            collapsedHeight = startHeight;
        }
        measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int heightDiff = getMeasuredHeight() - startHeight;
        if (heightDiff != 0) {
            animateHeight(startHeight, heightDiff, 1);
        } else {
            expanded = true;
        }
    }

    /**
     * Animates the height from startHeight by heightDiff; direction 1 expands, 0 collapses
     * (heightDiff is then taken off).
     */
    public final void animateHeight(final int startHeight, final int heightDiff, final int direction) {
        final int endHeight = direction == 1 ? startHeight + heightDiff : startHeight - heightDiff;
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(animDuration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            setLayoutParams(params);
        });
        expanded = direction == 1;
        animator.start();
    }
}

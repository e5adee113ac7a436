/*
 * A card-style LinearLayout that inflates a fixed header layout into itself and reads its title,
 * icon, inner layout, toggle and animation settings from XML attributes. The constructor only
 * stores those values. onFinishInflate finds the title, button and content views, applies the
 * stored title and icon, fills the stub with the inner layout, and may run an immediate expand.
 * expand measures the content's children to find a target height, then passes the start height and
 * the difference to animateHeight, which starts a SizeAnimation and records its direction in the
 * public flags. The title and icon setters do nothing until onFinishInflate has found the title
 * view.
 */
package z.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads2.ClickRouter;
import app.dialog.TaskDispatcher;

import com.melbeto.gamemode.R;
import com.google.android.material.button.MaterialButton;

import expandable.SizeAnimation;

import androidx.core.content.ContextCompat;

public class UpdateLinearLayout extends LinearLayout {

    /**
     * This router is attached to the action button only when collapsible is set, and that happens
     * at the end of onFinishInflate.
     */
    public final ClickRouter clickListener = new ClickRouter(this, 6);

    public final int innerLayoutRes;
    public Drawable icon;
    public View innerView;
    public TextView titleView;
    public MaterialButton actionButton;
    public ViewGroup contentContainer;
    public ViewGroup content;
    public final String title;
    public TaskDispatcher listener;

    public boolean collapsible = false;
    public boolean expanded = true;
    public boolean animateOnLoad = false;
    /**
     * Milliseconds; the constructor replaces this with ull_animDuration, whose fallback is also
     * 350.
     */
    public long animDuration = 350;
    public int collapsedHeight = 0;

    public UpdateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpdateLinearLayout);
        title = a.getString(R.styleable.UpdateLinearLayout_ull_title);
        icon = a.getDrawable(R.styleable.UpdateLinearLayout_ull_icon);
        // This is -1 when the attribute is absent, and onFinishInflate passes the value straight
        // to setInnerView.
        innerLayoutRes = a.getResourceId(R.styleable.UpdateLinearLayout_ull_innerLayout, -1);
        collapsible = a.getBoolean(R.styleable.UpdateLinearLayout_ull_clickToggles, false);
        expanded = a.getBoolean(R.styleable.UpdateLinearLayout_ull_visibleByDefault, true);
        animDuration = a.getInteger(R.styleable.UpdateLinearLayout_ull_animDuration, 350);
        animateOnLoad = a.getBoolean(R.styleable.UpdateLinearLayout_ull_animateOnLoad, false);
        // All attributes are read before recycling, since the TypedArray must not be used after
        // this call.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the header layout's views children of this layout, so the
        // findViewById lookups in onFinishInflate can reach them.
        inflater.inflate(R.layout.hl, this);
    }

    /**
     * Sets the duration of this view's
     * expand and collapse animations.
     * @param duration the animation duration in milliseconds.
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public void setOnExpandedListener(Object listener) {}


    public boolean expandAnimating = false;

    /**
     * Each animateHeight call rewrites both flags, and while both are false, expand records the
     * current content height as collapsedHeight.
     */
    public boolean expandStarted = false;
    public boolean collapseStarted = false;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Before onFinishInflate the button is still null, so only this layout gets the listener.
        // When collapsible is set, onFinishInflate later replaces any button listener set earlier
        // with clickListener.
        if (actionButton != null) {
            actionButton.setOnClickListener(onClickListener);
        }
        super.setOnClickListener(onClickListener);
    }

    /**
     * Set the text on this layout's title
     *
     * @param text the new title of the header
     */
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Set the text on this layout's title
     *
     * @param resid the new title of the header
     */
    public void setTitle(int resid) {
        if (titleView != null) {
            titleView.setText(resid);
        }
    }

    public void setIcon(int resid) {
        // If the title view has not been found yet, both setIcon overloads do nothing, and they do
        // not store the icon either.
        if (titleView != null) {
            icon = ContextCompat.getDrawable(getContext(), resid);
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    icon, null, null, null);
        }
    }

    public void setIcon(Drawable d) {
        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    d, null, null, null);
            this.icon = d;
        }
    }

    public void setInnerView(int layoutRes) {
        // Inflating a ViewStub replaces it in the hierarchy, so this lookup finds the stub only on
        // the first call.
        ViewStub viewStub = findViewById(R.id.a9w);
        viewStub.setLayoutResource(layoutRes);
        innerView = viewStub.inflate();
    }

    public View getInnerView() {
        return innerView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        actionButton = findViewById(R.id.j6);
        titleView = findViewById(R.id.a6i);
        // The title is null when the attribute is missing; isEmpty treats both null and "" as
        // nothing to show.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (icon != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    icon, null, null, null);
        }

        content = findViewById(R.id.f4);
        // Must run after content is found, because expand reads the children
        // inflated here.
        setInnerView(innerLayoutRes);
        contentContainer = findViewById(R.id.a9t);
        // This converts 4dp to pixels; at density 2.0 the elevation is 8px.
        setElevation(4 * getResources().getDisplayMetrics().density);

        if (animateOnLoad) {
            // animateHeight copies animDuration into the animation it creates, so the duration is
            // zero only for this expand. Restoring it afterwards gives later animations the
            // configured speed.
            long duration = animDuration;
            setAnimDuration(0);
            expand();
            setAnimDuration(duration);
        }

        if (collapsible) {
            actionButton.setOnClickListener(clickListener);
        }
    }

    public final void expand() {
        // Worked case: content is 120px tall and its children measure 80px and 200px, so heightSum
        // is 280, heightDiff is 160, and animateHeight(120, 160, 1) runs.
        final int startHeight = content.getHeight();
        if (!(expandStarted || collapseStarted)) {
            collapsedHeight = startHeight;
        }
        content.measure(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int initialVisibility = content.getVisibility();
        content.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Content is made visible while its children are measured, and its visibility is restored
        // afterwards, so expand leaves it unchanged.
        content.setVisibility(View.VISIBLE);
        int heightSum = 0;
        ViewGroup vg = content;
        for (int vi = 0; vi < vg.getChildCount(); vi++) {
            View v = vg.getChildAt(vi);
            // Each child is bounded by content's current width and unbounded in height. Summing
            // the heights assumes the children are stacked vertically.
            v.measure(
                    View.MeasureSpec.makeMeasureSpec(vg.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            heightSum += v.getMeasuredHeight();
        }
        content.setVisibility(initialVisibility);
        int heightDiff =  heightSum - startHeight;
        // When the measured total already equals the current height, no animation starts and the
        // flags keep their previous values.
        if (heightDiff != 0) {
            animateHeight(startHeight, heightDiff, 1);
        }
    }

    /**
     * @param direction 1 to expand, 0 to collapse
     */
    public final void animateHeight(final int startHeight, final int heightDiff, final int direction) {

        // Direction 1 means expand and 0 means collapse. Any other value still starts the
        // animation but leaves expandStarted, collapseStarted and expandAnimating all false.
        Animation a = new SizeAnimation(this, direction, startHeight, heightDiff, 0);

        a.setDuration(animDuration);

        expandStarted = direction == 1;
        collapseStarted = direction == 0;

        startAnimation(a);

        Log.d("SO", "Started animation: " + (direction == 1 ? "Expanding" : "Collapsing"));

        expandAnimating = direction == 1;
    }

    public void setOnDownloadClickListener(TaskDispatcher listener) {
        this.listener = listener;
    }

}

/*
 * Wraps a single-line TextView in the base marquee container. setText and detaching each cancel
 * the three runnables posted on the shared handler, so no scroll step keeps running against
 * replaced text or a detached view.
 */
package com.github.elrano.rtlmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One-line text that marquees in its reading direction when it does not fit. */
public class RtlMarqueeView extends BaseRtlMarqueeView {
  private final TextView textView;

  public RtlMarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    textView = new TextView(context);
    textView.setSingleLine(true);
    // A wrap-content width lets a long text grow past the view's width, leaving the excess to
    // scroll.
    addView(textView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public CharSequence getText() {
    return textView.getText();
  }

  /** A new text measures again, so the marquee restarts for it. */
  public void setText(CharSequence text) {
    textView.setText(text);
    // Cleared before requestLayout so the pass that follows treats the new text as not yet
    // measured.
    layoutDone = false;
    handler.removeCallbacks(startScroller);
    handler.removeCallbacks(endScroller);
    handler.removeCallbacks(scrollRunnable);
    requestLayout();
  }

  @Override
  protected void onDetachedFromWindow() {
    handler.removeCallbacks(startScroller);
    handler.removeCallbacks(endScroller);
    handler.removeCallbacks(scrollRunnable);
    super.onDetachedFromWindow();
  }
}

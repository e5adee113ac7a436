/*
 * Sets up a horizontal scroll view that lays out its single child once, on the first layout pass
 * after a child exists. The text direction comes from the primary locale and is fixed at
 * construction. If the child fits, it is pinned to the reading-direction edge. Otherwise
 * scrollRunnable is posted on a main-looper handler. The layoutDone flag stops later layout passes
 * from repeating this setup.
 */
package com.github.elrano.rtlmarqueeview;

import android.content.Context;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

class BaseRtlMarqueeView extends HorizontalScrollView {
  /**
   * Final and read only in the constructor, so a later locale change does not update it.
   */
  public final boolean rtl;
  public final int scrollStep = 2;
  public final int pauseDuration = 50;
  public final int edgeOffset = 30;
  public View child;
  public boolean layoutDone = false;
  public final Handler handler;
  public final ScrollStepRunnable startScroller = new ScrollStepRunnable(this, 0);
  public final ScrollStepRunnable endScroller = new ScrollStepRunnable(this, 1);

  public final RetryLayoutRunnable scrollRunnable = new RetryLayoutRunnable(this);

  public BaseRtlMarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setSmoothScrollingEnabled(true);
    handler = new Handler(Looper.getMainLooper());
    // Right-to-left layout is chosen from the language of the primary locale
    LocaleList locales = getContext().getResources().getConfiguration().getLocales();
    String language = locales.get(0).getLanguage();
    rtl = "iw".equals(language) || "ar".equals(language) || "fa".equals(language) || "ur".equals(language);
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (layoutDone) {
      return;
    }
    // Jumps to the reading-start edge: right for right-to-left, left otherwise.
    fullScroll(rtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
    child = getChildAt(0);
    if (child != null) {
      int childWidth = child.getWidth();
      int viewWidth = getWidth();
      // Padding counts toward the required width. For example, a view 300 wide with a child 250
      // wide and padding of 20 on each side gives 300 >= 290, so the child fits and no scroll is
      // scheduled.
      if (viewWidth >= childWidth + getPaddingRight() + getPaddingLeft()) {
        // Content fits: align it to the reading-direction edge instead of scrolling
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
        layoutParams.gravity = rtl ? Gravity.RIGHT : Gravity.LEFT;
        child.setLayoutParams(layoutParams);
      } else {
        // The runnable is posted after a 500 ms delay and runs on the main thread.
        handler.postDelayed(scrollRunnable, 500);
      }
    } else {
      // No child yet: leave setup for a later layout pass once a child is present.
      return;
    }
    // This line is reached only when a child exists, so passes without a child repeat the setup.
    layoutDone = true;
  }
}

package com.github.elrano.rtlmarqueeview;

import android.view.View;

/**
 * Marquee step. Kind 0 moves the text scrollStep px toward its far end every pauseDuration ms and,
 * at the end, hands over to kind 1 after a pause; kind 1 returns to the reading start and starts
 * kind 0 again.
 */
final class ScrollStepRunnable implements Runnable {
  private final BaseRtlMarqueeView view;
  private final int kind;

  ScrollStepRunnable(BaseRtlMarqueeView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      int before = view.getScrollX();
      view.scrollBy(view.rtl ? -view.scrollStep : view.scrollStep, 0);
      if (view.getScrollX() != before) {
        view.handler.postDelayed(this, view.pauseDuration);
      } else {
        view.handler.postDelayed(view.endScroller, view.pauseDuration * view.edgeOffset);
      }
    } else {
      view.fullScroll(view.rtl ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
      view.handler.postDelayed(view.startScroller, view.pauseDuration * view.edgeOffset);
    }
  }
}

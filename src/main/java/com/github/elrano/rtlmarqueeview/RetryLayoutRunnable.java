package com.github.elrano.rtlmarqueeview;

/** First marquee step after layout: starts the scroll toward the far end. */
final class RetryLayoutRunnable implements Runnable {
  private final BaseRtlMarqueeView view;

  RetryLayoutRunnable(BaseRtlMarqueeView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.handler.removeCallbacks(view.startScroller);
    view.handler.removeCallbacks(view.endScroller);
    view.handler.post(view.startScroller);
  }
}

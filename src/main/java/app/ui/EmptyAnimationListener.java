/*
 * Animation listener whose start, repeat and end callbacks all do nothing, so a listener can be
 * supplied without reacting to any event.
 */
package app.ui;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {
  @Override
  public final void onAnimationEnd(Animation animation) {
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}

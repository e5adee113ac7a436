/*
 * Watches touches on a source view and, once a drag leaves the view, redirects the rest of the
 * gesture to a popup's list view. On press it records the pointer and posts two delayed runnables.
 * A move outside the bounds plus touch slop cancels them, stops parent interception and asks the
 * subclass through onForwardingStarted whether to begin. While forwarding, each event is shifted
 * into list-view coordinates and passed on until the list declines it or the gesture ends, and
 * then the popup is dismissed.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
   public final View sourceView;
   public final float touchSlop;
   public final int tapTimeout;
   public final int longPressTimeout;
   public ForwardingRunnable forwardingRunnable;
   public ForwardingRunnable longPressRunnable;
   public boolean forwarding;
   public int activePointerId;
   /**
    * Reused for both screen-location lookups, so each forwarded event allocates only its copied
    * MotionEvent.
    */
   public final int[] tmpLocation = new int[2];

   public abstract PopupWindow2 getPopup();

   /**
    * This base version always returns true, which makes onTouch stop forwarding after calling it.
    */
   public boolean dismissPopup() {
      PopupWindow2 popup = this.getPopup();
      if (popup != null && popup.isShowing()) {
         popup.dismiss();
      }

      return true;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Kept so the return value is still true on the event that ends forwarding, and the source
      // view does not also react to that event.
      boolean wasForwarding = this.forwarding;
      View sourceView = this.sourceView;
      boolean forwarding;
      decided: {
         if (wasForwarding) {
            PopupWindow2 popup = this.getPopup();
            if (popup != null && popup.isShowing()) {
               PopupView listView = popup.getListView();
               if (listView != null && listView.isShown()) {
                  // Copied without history so the original event keeps its coordinates; the copy
                  // is recycled after use.
                  MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                  int[] location = this.tmpLocation;
                  sourceView.getLocationOnScreen(location);
                  // Source to screen to list coordinates: with the source at screen (100, 200),
                  // the list at (80, 260) and a touch at (10, 15), the copy ends at (30, -45).
                  forwardedEvent.offsetLocation((float)location[0], (float)location[1]);
                  listView.getLocationOnScreen(location);
                  forwardedEvent.offsetLocation((float)(-location[0]), (float)(-location[1]));
                  boolean handled = listView.onForwardedEvent(forwardedEvent, this.activePointerId);
                  forwardedEvent.recycle();
                  int actionMasked = event.getActionMasked();
                  // keep forwarding while the popup takes the events and the gesture has not ended
                  if (handled && actionMasked != 1 && actionMasked != 3) {
                     forwarding = true;
                     break decided;
                  }
               }
            }

            forwarding = !this.dismissPopup();
         } else {
            started: {
               if (sourceView.isEnabled()) {
                  switch (event.getActionMasked()) {
                     case 0:
                        // Action 0 is a press; only this first pointer's id is followed for later
                        // moves and forwarding.
                        this.activePointerId = event.getPointerId(0);
                        ForwardingRunnable longPressRunnable = this.longPressRunnable;
                        // Both runnables are created on the first press and reused after that. The
                        // one in longPressRunnable fires after the tap timeout, and the other
                        // after longPressTimeout.
                        if (longPressRunnable == null) {
                           longPressRunnable = new ForwardingRunnable(this, (byte)0);
                           this.longPressRunnable = longPressRunnable;
                        }

                        sourceView.postDelayed(longPressRunnable, (long)this.tapTimeout);
                        ForwardingRunnable forwardingRunnable = this.forwardingRunnable;
                        if (forwardingRunnable == null) {
                           forwardingRunnable = new ForwardingRunnable(this, (byte)1);
                           this.forwardingRunnable = forwardingRunnable;
                        }

                        sourceView.postDelayed(forwardingRunnable, (long)this.longPressTimeout);
                        break;
                     case 1:
                        this.cancelRunnables();
                        break;
                     case 2:
                        // findPointerIndex returns -1 when the tracked pointer is absent, and such
                        // a move is ignored.
                        int pointerIndex = event.findPointerIndex(this.activePointerId);
                        if (pointerIndex >= 0) {
                           float x = event.getX(pointerIndex);
                           float y = event.getY(pointerIndex);
                           float slop = this.touchSlop;
                           // With a 100 px wide view and 8 px slop, x stays inside for -8 <= x <
                           // 108; the negated tests also treat NaN as outside.
                           float minimum = -slop;
                           // the pointer has left the view bounds extended by the touch slop
                           if (!(x >= minimum)
                              || !(y >= minimum)
                              || !(x < (float)(sourceView.getRight() - sourceView.getLeft()) + slop)
                              || !(y < (float)(sourceView.getBottom() - sourceView.getTop()) + slop)) {
                              this.cancelRunnables();
                              // Stops ancestors from intercepting the rest of the gesture; this
                              // runs even if onForwardingStarted then declines.
                              sourceView.getParent().requestDisallowInterceptTouchEvent(true);
                              if (this.onForwardingStarted()) {
                                 forwarding = true;
                                 break started;
                              }
                           }
                        }
                        break;
                     case 3:
                        this.cancelRunnables();
                        break;
                  }
               }

               // Reached for presses, releases, cancels, moves that stay inside and declined
               // starts, and also when the view is disabled.
               forwarding = false;
            }

            if (forwarding) {
               // cancel the source view's own handling of the gesture
               long now = SystemClock.uptimeMillis();
               // A synthetic cancel (action 3) at (0, 0), stamped with the current uptime, sent
               // straight to the source view.
               MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
               sourceView.onTouchEvent(cancelEvent);
               cancelEvent.recycle();
            }
         }
      }

      this.forwarding = forwarding;
      return forwarding || wasForwarding;
   }

   public final void cancelRunnables() {
      ForwardingRunnable forwardingRunnable = this.forwardingRunnable;
      if (forwardingRunnable != null) {
         this.sourceView.removeCallbacks(forwardingRunnable);
      }

      ForwardingRunnable longPressRunnable = this.longPressRunnable;
      if (longPressRunnable != null) {
         this.sourceView.removeCallbacks(longPressRunnable);
      }

   }

   public abstract boolean onForwardingStarted();

   public ForwardingTouchListener(View sourceView) {
      this.sourceView = sourceView;
      sourceView.setLongClickable(true);
      sourceView.addOnAttachStateChangeListener(this);
      this.touchSlop = (float)ViewConfiguration.get(sourceView.getContext()).getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // Midpoint of the tap and long-press timeouts: with 100 ms and 500 ms this gives 300 ms.
      this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
   }

   @Override
   public final void onViewAttachedToWindow(View view) {
   }

   /**
    * Resets forwarding and the pointer id; only the runnable in longPressRunnable is removed here,
    * and the other stays posted.
    */
   @Override
   public final void onViewDetachedFromWindow(View view) {
      this.forwarding = false;
      this.activePointerId = -1;
      ForwardingRunnable longPressRunnable = this.longPressRunnable;
      if (longPressRunnable != null) {
         this.sourceView.removeCallbacks(longPressRunnable);
      }

   }
}

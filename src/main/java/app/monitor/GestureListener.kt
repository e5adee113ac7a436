package app.monitor

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent

import overlay.OverlayView

import logging.Logger2

import z.fragment.game_mode.panel.PanelSettingsActivity

/**
 * What target must be depends on mode: ControlPanel for 0, PanelSettingsActivity (the game panel
 * settings screen) for 1, OverlayView (the touch-lock overlay) for 2. Other modes use the default
 * handling.
 */
public class GestureListener(
    private val target: Any,
    private val mode: Int,
) : GestureDetector.SimpleOnGestureListener() {

   public override fun onDoubleTap(e: MotionEvent): Boolean {
      return when (mode) {
         2 -> {
            val overlay = target as OverlayView
            overlay.toggleLockState()
            // setPackage limits the broadcast to this app's own receivers.
            val intent = Intent("action_overlay_touchLock_status")
            intent.putExtra("action_overlay_touch_mode_status", true)
            intent.setPackage(overlay.context.getPackageName())
            overlay.context.sendBroadcast(intent)
            true
         }
         else -> super.onDoubleTap(e)
      }
   }

   public override fun onFling(
      e1: MotionEvent?,
      e2: MotionEvent,
      velocityX: Float,
      velocityY: Float,
   ): Boolean {
      return when (this.mode) {
         0 -> {
            if (e1 != null) {
               val deltaX = e2.getX() - e1.getX()
               // Only horizontal swipes longer than 150 px act. Shorter flings are still consumed.
               if (Math.abs(deltaX) > 150.0F) {
                  val panel = target as ControlPanel
                  val swipedRight = deltaX > 0.0F
                  Logger2.log("ext", panel.isCollapsed().toString())
                  // A right swipe calls show2 only while showing, and a left swipe hides only
                  // while not showing. Other combinations do nothing.
                  if (panel.isCollapsed() && swipedRight) {
                     panel.show2()
                  } else if (!panel.isCollapsed() && !swipedRight) {
                     panel.hide()
                  }
               }
            }
            // Mode 0 consumes every fling, even one with no start event.
            true
         }
         1 -> {
            if (e1 == null) return true
            val deltaX = e2.getX() - e1.getX()
            // A right swipe calls showPanel only while arrowImage is set and panelCollapsed holds; a
            // left swipe calls hidePanel only when either is missing.
            if (Math.abs(deltaX) > 150.0F) {
               val activity = target as PanelSettingsActivity
               val swipedRight = deltaX > 0.0F
               val lockIcon = activity.arrowImage
               if (lockIcon != null && activity.panelCollapsed && swipedRight) {
                  activity.showPanel()
               } else if ((lockIcon == null || !activity.panelCollapsed) && !swipedRight) {
                  activity.hidePanel()
               }
            }
            true
         }
         else -> super.onFling(e1, e2, velocityX, velocityY)
      }
   }
}

/*
 * Routes gesture callbacks to one of several panel objects, chosen by the kind byte given at
 * construction. A horizontal fling of more than 150 pixels expands or shows a panel when it moves
 * right, and collapses or hides it when it moves left; velocity is ignored. A double tap on a
 * touch lock controller applies the lock and broadcasts the status inside the app. Any other kind
 * and gesture pair falls back to the default listener.
 */
package unnamed;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melbeto.gamemode.fragment.game_mode.panel.GamePanelActivity;

public final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {
    //0: GamePanelActivity, 1: OverlayControlPanel, 2: TouchLockController
    public final byte kind;
    /**
     * Each handler casts this to the concrete type that matches kind, so a mismatched pair throws
     * ClassCastException on the first gesture.
     */
    public final Object target;

    public PanelGestureListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onFling(MotionEvent eventPad, MotionEvent event2, float velocityX, float velocityY) {
        switch(kind) {
            case 0: {
                // Calling getClass makes a null end event throw NullPointerException here, before
                // the start event is checked.
                event2.getClass();
                float endX = event2.getX();
                if (eventPad == null) return true;
                float diffX = endX - eventPad.getX();
                // Only horizontal distance counts. For example, a start at x 100 and an end at 300
                // give 200, which passes as a rightward fling.
                if (Math.abs(diffX) > 150) {
                    GamePanelActivity self = (GamePanelActivity) target;
                    boolean toRight = diffX > 0;
                    if (self.panelToggle != null && self.panelCollapsed && toRight) {
                        self.expandPanel();
                    } else if ((self.panelToggle == null || !self.panelCollapsed) && !toRight) {
                        self.collapsePanel();
                    }
                }
                return true;
            }
            case 1: {
                event2.getClass();
                if(eventPad != null) {
                    float diffX = event2.getX() - eventPad.getX();
                    if (Math.abs(diffX) > 150) {
                        OverlayControlPanel self = (OverlayControlPanel) target;
                        boolean toRight = diffX > 0;
                        String value = String.valueOf(self.isPanelHidden());
                        value.getClass();
                        Logger2.log("ext", value);
                        // isPanelHidden is read again here rather than reusing the logged value.
                        if (self.isPanelHidden() && toRight) {
                            self.showPanel();
                        } else if (!self.isPanelHidden() && !toRight) {
                            self.hidePanel();
                        }
                    }
                }
                return true;
            }
            // Kind 2 has no fling handling and takes this default path.
            default: return super.onFling(eventPad, event2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch(kind){
            case 2: {
                e.getClass();
                TouchLockController self = ((TouchLockController) target);
                self.applyTouchLock();
                final Intent intent = new Intent( "action_overlay_touchLock_status" );
                intent.putExtra("action_overlay_touch_mode_status", true);
                // Limiting the broadcast to the app's own package keeps it away from other apps'
                // receivers.
                intent.setPackage(self.context.getPackageName());
                self.context.sendBroadcast(intent);
                return true;
            }
            default: return super.onDoubleTap(e);
        }
    }
}

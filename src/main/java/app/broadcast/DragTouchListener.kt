/*
 * Lets the user drag one of five kinds of floating overlay window across the screen, chosen by an
 * integer mode. On ACTION_DOWN the listener records the window's current position and the finger's
 * raw screen position in its own fields. On each later ACTION_MOVE it adds the finger's travel to
 * that recorded position and re-lays out the window. Modes 0, 1 and the fallback branch also write
 * the new x and y to preferences on every move, while modes 2 and 3 only move the window.
 */
package app.broadcast

import android.content.Context
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.prefs.SoundVizPrefs
import unnamed.ComponentHolder
import soundviz.FrameOverlay
import magnification.ScreenCaptureOverlay
import overlay.MeterInfoPanel
import z.service.magnification.MagnificationService

class DragTouchListener : View.OnTouchListener {

    /**
     * Cast to the type that matches the mode inside onTouch, so a target and mode that don't match
     * throw ClassCastException on the first touch.
     */
    val target: Any
    val mode: Int
    /**
     * Set on ACTION_DOWN and read on every ACTION_MOVE of the same gesture. Each new gesture
     * overwrites them, so one listener serves one dragged window at a time.
     */
    var initialX = 0
    var initialY = 0
    var downRawX = 0f
    var downRawY = 0f

    constructor(target: Any, mode: Int) {
        this.target = target
        this.mode = mode
    }

    // The mode selects which kind of overlay the target is and how its position is stored.
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (mode) {
            // Mode 0 is what ScreencastPanel.attach() installs. The keys saved here are the same
            // ones attach() reads, so the panel reopens where it was last dropped.
            0 -> {
                val panel = target as ScreencastPanel
                val prefs = panel.screencastPrefs

                when (event.action) {
                    // Returning true here claims the gesture, which is what lets the view receive
                    // the ACTION_MOVE events that follow.
                    MotionEvent.ACTION_DOWN -> {
                        initialX = panel.layoutParams.x
                        initialY = panel.layoutParams.y
                        // Raw coordinates are relative to the screen, so they stay steady while
                        // the window moves under the finger. View-relative x and y would shift
                        // with every re-layout.
                        downRawX = event.rawX
                        downRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val currentRawX = event.rawX
                        val currentRawY = event.rawY
                        // The offset is measured from the down point, not the previous move, so
                        // errors don't build up. For example, a window at x=100 touched at
                        // rawX=500 and moved to rawX=530 lands at x=130.
                        panel.layoutParams.x = initialX + (currentRawX - downRawX).toInt()
                        panel.layoutParams.y = initialY + (currentRawY - downRawY).toInt()

                        ComponentHolder.getInstance(panel.service)
                            .updateViewLayout2(panel.containerView, panel.layoutParams)

                        // Written on every move step, so the last saved value is the drop position
                        // without any extra work on ACTION_UP.
                        prefs.b
                            .putInt("panelScreencast_x", panel.layoutParams.x)
                            .apply()
                        prefs.b
                            .putInt("panelScreencast_y", panel.layoutParams.y)
                            .apply()
                        return true
                    }

                    // Still consumed with true. The raw values read here are not stored, because
                    // the position was already saved by the last move.
                    MotionEvent.ACTION_UP -> {
                        event.rawX
                        event.rawY
                        return true
                    }
                }
                // Other actions, such as ACTION_CANCEL, are not consumed here.
                return false
            }

            1 -> {
                val panel = target as FrameOverlay
                val prefs = panel.prefs as SoundVizPrefs

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = (panel.layoutParams as WindowManager.LayoutParams).x
                        initialY = (panel.layoutParams as WindowManager.LayoutParams).y
                        downRawX = event.rawX
                        downRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val currentRawX = event.rawX
                        val currentRawY = event.rawY
                        (panel.layoutParams as WindowManager.LayoutParams).x =
                            initialX + (currentRawX - downRawX).toInt()
                        (panel.layoutParams as WindowManager.LayoutParams).y =
                            initialY + (currentRawY - downRawY).toInt()

                        // Re-lays out panelLayout with the changed params. The x and y are then
                        // saved under panelSoundViz_x and panelSoundViz_y.
                        ComponentHolder.getInstance(panel.context as Context)
                            .updateViewLayout2(
                                panel.panelLayout as LinearLayout?,
                                panel.layoutParams as WindowManager.LayoutParams?
                            )

                        (prefs.b as SharedPreferences.Editor)
                            .putInt("panelSoundViz_x", (panel.layoutParams as WindowManager.LayoutParams).x)
                            .apply()
                        (prefs.b as SharedPreferences.Editor)
                            .putInt("panelSoundViz_y", (panel.layoutParams as WindowManager.LayoutParams).y)
                            .apply()
                        return true
                    }
                }
                // In this mode ACTION_UP is not handled, so it falls through to false.
                return false
            }

            2 -> {
                // Mode 2 moves the overlay through its own windowManager and saves nothing, so the
                // position is not restored later by this code.
                val overlay = target as ScreenCaptureOverlay

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = overlay.layoutParams.x
                        initialY = overlay.layoutParams.y
                        downRawX = event.rawX
                        downRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The conversion happens after the addition here, while modes 0, 1 and the
                        // fallback convert the delta first. From 100 with a delta of -2.5, this
                        // gives 97 and those give 98.
                        overlay.layoutParams.x = (initialX + (event.rawX - downRawX)).toInt()
                        overlay.layoutParams.y = (initialY + (event.rawY - downRawY)).toInt()
                        overlay.windowManager.updateViewLayout(
                            overlay.overlayView,
                            overlay.layoutParams
                        )
                        return true
                    }
                }
                return false
            }

            3 -> {
                // Mode 3 drags the service's own overlay view and, like mode 2, does not persist
                // the result.
                val service = target as MagnificationService

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = service.layoutParams.x
                        initialY = service.layoutParams.y
                        downRawX = event.rawX
                        downRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        service.layoutParams.x = (initialX + (event.rawX - downRawX)).toInt()
                        service.layoutParams.y = (initialY + (event.rawY - downRawY)).toInt()
                        service.windowManager.updateViewLayout(service.overlayView, service.layoutParams)
                        return true
                    }
                }
                return false
            }

            else -> {
                // Every mode other than 0 to 3 lands here and treats the target as a
                // MeterInfoPanel.
                val panel = target as MeterInfoPanel

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // If layoutParams is null at touch-down, initialX and initialY keep
                        // whatever the previous gesture left.
                        if (panel.layoutParams != null) {
                            initialX = panel.layoutParams!!.x
                            initialY = panel.layoutParams!!.y
                        }
                        downRawX = event.rawX
                        downRawY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The move is skipped while layoutParams is null. It is still consumed
                        // below, so the gesture continues.
                        if (panel.layoutParams != null) {
                            panel.layoutParams!!.x = initialX + (event.rawX - downRawX).toInt()
                            panel.layoutParams!!.y = initialY + (event.rawY - downRawY).toInt()

                            ComponentHolder.getInstance(panel.context)
                                .updateViewLayout2(panel.rootView, panel.layoutParams)

                            // Both coordinates go through prefsHolder.bridge under the
                            // controlPanelMeter keys.
                            panel.prefsHolder.bridge
                                .putInt("controlPanelMeter_x", panel.layoutParams!!.x)
                                .apply()
                            panel.prefsHolder.bridge
                                .putInt("controlPanelMeter_y", panel.layoutParams!!.y)
                                .apply()
                        }
                        return true
                    }
                }
                return false
            }
        }
    }
}

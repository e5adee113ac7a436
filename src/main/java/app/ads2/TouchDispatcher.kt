/*
 * Touch listener picked by kind. Kind 3 feeds events to an OverlayView's gesture detector and
 * swaps the unlock icon background on press and release. Every other kind drags a
 * DraggableImageView inside its parent. The drag stores grab offsets and start positions on the
 * image view at press and clamps each move to the parent's bounds. On release it schedules a
 * delayed DispatchRunnable and treats a small move as a click.
 */
package app.ads2

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.dispatch4.DispatchRunnable
import com.melbeto.gamemode.R
import overlay.OverlayView
import kotlin.math.max
import kotlin.math.min
import z.ui.dragableImageView.DraggableImageView

class TouchDispatcher(private val target: Any, private val kind: Int) : View.OnTouchListener {
    /**
     * Cleared on each press, so only the latest release's delayed runnable can still run.
     */
    private val dispatchHandler = Handler(Looper.getMainLooper())
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        when (kind) {
            3 -> {
                val overlayWindow = target as OverlayView
                // The !! needs the gesture detector to be set before touches arrive.
                overlayWindow.gestureDetector!!.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        overlayWindow.unlockIcon?.setBackgroundResource(R.drawable.dr)
                        true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        overlayWindow.unlockIcon?.setBackgroundResource(R.drawable.ds)
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val imageView = target as DraggableImageView
                val parentView = view.parent as View
                val height = parentView.height
                // Largest x and y that keep the view inside its parent; a 1080-wide parent and
                // 120-wide view give maxX 960.
                val maxX = parentView.width - view.width
                val maxY = height - view.height
                val handler = dispatchHandler
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Gap between the view origin and the finger's screen position, so the
                        // grab point stays under the finger while moving.
                        imageView.offsetX = view.x - event.rawX
                        imageView.offsetY = view.y - event.rawY
                        imageView.startX = view.x
                        imageView.startY = view.y
                        imageView.alpha = 1.0f
                        handler.removeCallbacksAndMessages(null)
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Kept within 0..maxX; rawX 1050 with offset -40 gives 1010, capped to
                        // 960.
                        view.x = min(maxX.toFloat(), max(0.0f, event.rawX + imageView.offsetX))
                        view.y = min(maxY.toFloat(), max(0.0f, event.rawY + imageView.offsetY))
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        handler.postDelayed(DispatchRunnable(imageView, 10), 3500L)
                        // A release within 16 pixels of the start on both axes counts as a tap.
                        if (Math.abs(view.x - imageView.startX) <= 16.0f &&
                            Math.abs(view.y - imageView.startY) <= 16.0f
                        ) {
                            imageView.performClick()
                        } else if (imageView.listener != null) {
                            event.rawX
                        }
                        true
                    }
                    else -> false
                }
            }
        }
}

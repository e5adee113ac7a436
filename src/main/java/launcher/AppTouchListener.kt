/*
 * Marks the holder as touched and records whether this view is its main target, then passes the
 * event to the holder's gesture detector.
 */
package launcher

import android.view.MotionEvent
import android.view.View

class AppTouchListener(
    private val holder: AppViewHolder,
    private val isButton: Boolean
) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        holder.isMainTouch = isButton
        holder.hasTouched = true
        return holder.gestureDetector.onTouchEvent(event)
    }
}

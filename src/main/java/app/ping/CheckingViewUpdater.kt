/*
 * Switches the status views of an ElneLorFragment between two looks, chosen by mode: 0 restores
 * the neutral look, and any other value shows a red, blinking segment circle and schedules a
 * follow-up on it after three seconds. It reads every view through the fragment's fields, so it
 * must run after ElneLorFragment.onCreateView has set them, or the !! calls throw
 * NullPointerException.
 */
package app.ping

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import app.dispatch4.DispatchRunnable
import com.melbeto.gamemode.R

class CheckingViewUpdater(
  val fragment: ElneLorFragment,
  val mode: Int,
) : Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        fragment.checkingBar!!.visibility = View.INVISIBLE
        fragment.segmentCircle!!.visibility = View.GONE
        fragment.statusText!!.setText(R.string.lx)
        fragment.subtitleText!!.text = ""
        fragment.statusIcon!!.clearColorFilter()
        fragment.cardView!!.setStrokeColor(fragment.mainActivity.getColor(R.color.b4))
        fragment.leftIndicator!!.setBackgroundColor(fragment.mainActivity.getColor(R.color.ep))
        fragment.rightIndicator!!.setBackgroundColor(fragment.mainActivity.getColor(R.color.ep))
        fragment.dismissButton!!.visibility = View.GONE
      }
      else -> {
        fragment.checkingBar!!.visibility = View.INVISIBLE
        fragment.segmentCircle!!.visibility = View.VISIBLE
        fragment.statusText!!.setText(R.string.lw)
        fragment.statusIcon!!.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
        fragment.leftIndicator!!.setBackgroundColor(fragment.mainActivity.getColor(R.color.ep))
        fragment.rightIndicator!!.setBackgroundColor(fragment.mainActivity.getColor(R.color.ep))
        val segmentCircle = fragment.segmentCircle!!
        segmentCircle.apply {
          visible = true
          circleColor = Color.RED
        }
        val anim = AlphaAnimation(0.0f, 1.0f).apply {
          startOffset = 0
        }
        segmentCircle.fadeAnimation = anim
        // Alpha runs from 0 to 1 in 500 ms and back again without end, giving one full blink per
        // second.
        anim.duration = 500
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        segmentCircle.startAnimation(anim)
        // The no-argument Handler binds to the calling thread's Looper, so run must be called on a
        // Looper thread such as the main one.
        Handler().postDelayed(DispatchRunnable(segmentCircle, 18), 3000)
        fragment.dismissButton!!.visibility = View.GONE
      }
    }
  }
}

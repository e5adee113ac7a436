/*
 * Maps numeric state codes to UI changes on one of two targets, chosen by kind. With kind 0 the
 * target is a ControlPanel: its delayed actionHandler is scheduled or cancelled, and its settings
 * icon is reset. Any other kind drives an ElneLorFragment's checking screen. State 1 starts the
 * checking-bar animation, state 6 stops it and shows the success colours, and states 0 and -1 hand
 * off to a posted CheckingViewUpdater. setLabelText writes to the matching label for the same
 * kind.
 */
package app.monitor

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Looper
import android.view.View
import app.ads.RefreshHandler
import app.ping.CheckingViewUpdater
import app.ping.ElneLorFragment
import com.melbeto.gamemode.R

/**
 * With kind 0, target is a ControlPanel. Any other kind treats it as a ElneLorFragment.
 */
class ViewUpdater(val target: Any, val kind: Int) {

    fun applyState(state: Int) {
        when (kind) {
            0 -> { // ControlPanel state
                val overlay = target as ControlPanel
                val actionHandler = overlay.actionHandler
                val uiHandler = overlay.handler
                // State 3 posts actionHandler after the panel's animation duration. States 0 and 6
                // fall through to the reset below. Every other state does nothing.
                if (state != 0) {
                    if (state == 3) {
                        uiHandler.postDelayed(actionHandler, overlay.animationDuration.toLong())
                        return
                    }
                    if (state != 6) return
                }
                // Cancels any pending actionHandler run, including one posted by an earlier state
                // 3.
                uiHandler.removeCallbacks(actionHandler)
                overlay.settingsView?.setImageResource(R.drawable.q_)
                overlay.settingsView!!.setBackgroundResource(R.drawable.dr)
                // Only state 0 goes on to set a second background and clear the VPN label.
                if (state == 0) {
                    overlay.settingsView!!.setBackgroundResource(R.drawable.ds)
                    overlay.vpnLabel!!.text = ""
                }
            }

            else -> { // ElneLorFragment state
                val fragment = target as ElneLorFragment
                val uiHandler = fragment.handler
                when (state) {
                    // States 0 and -1 are not applied here. They post a CheckingViewUpdater, with
                    // 0 or 1 as its mode, to the fragment's handler.
                    0 -> uiHandler.post(CheckingViewUpdater(fragment, 0))
                    1 -> {
                        fragment.checkingBar!!.visibility = View.VISIBLE
                        // The animating flag makes repeated state 1 calls harmless. The bar's
                        // handler is created, and its first message 0 sent, only once.
                        if (!fragment.checkingBar!!.animating) {
                            fragment.checkingBar!!.animating = true
                            if (fragment.checkingBar!!.handler == null) {
                                fragment.checkingBar!!.handler = RefreshHandler(fragment.checkingBar!!, Looper.getMainLooper(), 5).also {
                                    it.obtainMessage(0).sendToTarget()
                                }
                            }
                        }
                        fragment.statusText!!.setText(R.string.lv)
                        fragment.leftIndicator!!.setBackgroundColor(fragment.requireActivity().getColor(R.color.b0))
                    }
                    // State 2, and any code not listed, leaves the screen unchanged.
                    2 -> {}
                    4 -> fragment.statusText!!.setText(R.string.lt)
                    6 -> {
                        // Removing pending message 0 and dropping the handler lets a later state 1
                        // start a new one.
                        if (fragment.checkingBar!!.animating) {
                            fragment.checkingBar!!.animating = false
                            if (fragment.checkingBar!!.handler != null) {
                                fragment.checkingBar!!.handler!!.removeMessages(0)
                                fragment.checkingBar!!.handler = null
                            }
                        }
                        fragment.checkingBar!!.visibility = View.INVISIBLE
                        // -16711936 is 0xFF00FF00, opaque green, the same value as Color.GREEN.
                        fragment.segmentCircle!!.setCircleColor(-16711936)
                        fragment.segmentCircle!!.visible = true
                        fragment.segmentCircle!!.visibility = View.VISIBLE
                        fragment.statusText!!.setText(R.string.lu)
                        fragment.statusIcon!!.setColorFilter(-16711936, PorterDuff.Mode.SRC_IN)
                        // The same green at alpha 120 of 255, about 47% opaque.
                        fragment.cardView!!.setStrokeColor(Color.argb(120, 0, 255, 0))
                        fragment.leftIndicator!!.setBackgroundColor(fragment.requireActivity().getColor(R.color.b0))
                        fragment.rightIndicator!!.setBackgroundColor(-16711936)
                        fragment.dismissButton!!.visibility = View.VISIBLE
                    }
                    -1 -> uiHandler.post(CheckingViewUpdater(fragment, 1))
                }
            }
        }
    }

    /**
     * Sets the panel's net optimizer label when present, or else the fragment's subtitle.
     */
    fun setLabelText(text: String) {
        when (kind) {
            0 -> {
                val overlay = target as ControlPanel
                // The panel label may be absent and is skipped. The fragment subtitle below is
                // assumed to exist.
                if (overlay.vpnLabel != null) overlay.vpnLabel!!.setText(text)
            }
            else -> {
                val fragment = target as ElneLorFragment
                fragment.subtitleText!!.setText(text)
            }
        }
    }
}

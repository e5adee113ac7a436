/*
 * Drives the control panel's show and hide animations. Mode 1 makes the window root and panel root
 * visible when the animation starts, before any of it is drawn. When the animation ends, mode 0
 * finishes a collapse and every other mode finishes an expand. Each end updates the panelCollapsed
 * flag and then either the panel container's visibility or the toggle icon, depending on
 * showHideType.
 */
package app.monitor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.melbeto.gamemode.R

/**
 * mode selects the transition. Only mode 1 acts on start. On end, mode 0 sets panelCollapsed to true
 * and any other mode sets it to false.
 */
class OverlayAnimatorListener(val overlay: ControlPanel, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            1 -> {
                super.onAnimationStart(animation)
                val rootView = overlay.windowRoot
                rootView!!.visibility = View.VISIBLE
                val panelContainerView = overlay.panelRoot
                panelContainerView!!.visibility = View.VISIBLE
                // Called as the panel appears. The collapse end below passes 1 instead.
                overlay.setFrameCallbackActive(0)
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                // Set only after the animation ends, so a toggle during the animation still sees
                // the panel as not collapsed.
                overlay.panelCollapsed = true
                val rootView = overlay.windowRoot
                if (rootView != null) {
                    rootView.visibility = View.GONE
                }
                // With showHideType 1 the panel container is shown while collapsed. Any other type
                // keeps the container and swaps the toggle icon instead.
                if (overlay.showHideType == 1) {
                    val panelContainerView = overlay.panelContainer
                    if (panelContainerView != null) {
                        panelContainerView.visibility = View.VISIBLE
                    }
                } else {
                    val imageView = overlay.toggleImage
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.qw)
                    }
                }
                overlay.setFrameCallbackActive(1)
            }
            else -> {
                super.onAnimationEnd(animation)
                // The expand end clears the flag. Unlike the collapse branch, it leaves windowRoot
                // alone.
                overlay.panelCollapsed = false
                if (overlay.showHideType == 1) {
                    val panelContainerView = overlay.panelContainer
                    if (panelContainerView != null) {
                        panelContainerView.visibility = View.GONE
                    }
                } else {
                    val imageView = overlay.toggleImage
                    // Unlike the collapse branch, this one assumes toggleImage is non-null.
                    imageView!!.setImageResource(R.drawable.qx)
                }
            }
        }
    }
}

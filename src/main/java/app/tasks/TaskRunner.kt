/*
 * Runs one of several fixed UI actions picked by an integer kind code, casting the stored target
 * to the type that kind expects. Kind 1 wraps a plain Kotlin lambda, and the other kinds call into
 * overlay, permission, purchase, video and screenshot screens.
 */
package app.tasks

import android.view.View
import app.ui.PurchaseListener
import app.util2.AppUtils
import overlay.OverlayView
import permissions.PermissionType
import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.activity.base.permission.PermissionActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.fragment.game_recorder.activity.VideoPlayerActivity

/**
 * The target must match the type cast for its kind, or run throws ClassCastException; a kind with
 * no branch does nothing.
 */
class TaskRunner(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Lambda shortcut that fixes kind to 1, so run just invokes the action.
     */
    constructor(action: () -> Unit) : this(action, 1)

    override fun run() {
        when (kind) {
            18 -> {
                (target as OverlayView).updateClock()
                return
            }
            16 -> {
                (target as PermissionActivity).finish()
                return
            }
            13 -> {
                val target = target as BaseActivity
                // The battery-optimization request (code 2) reports granted only when battery optimization is ignored for
                // this app.
                if (AppUtils.isBatteryOptimizationIgnored(target)) target.onPermissionGranted(PermissionType.BATTERY_OPTIMIZATION)
                else target.onPermissionDenied(PermissionType.BATTERY_OPTIMIZATION)
                return
            }
            12 -> {
                (target as PurchaseListener).activity.textPRO.text = "PRO"
                return
            }
            3 -> {
                // Hides the top, centre and bottom controls and the system bars, and clears
                // controlsVisible.
                (target as VideoPlayerActivity).hideControls()
                return
            }
            2 -> {
                // Hides both bars and the system bars, then records the hidden state in
                // barsVisible.
                val target = target as ScreenshotViewActivity
                target.topBar.visibility = View.GONE
                target.bottomBar.visibility = View.GONE
                target.hideSystemBars(target.contentLayout)
                target.barsVisible = false
                return
            }
            1 -> { (target as () -> Unit).invoke(); return }
        }
    }
}

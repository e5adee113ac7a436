/*
 * Routes calls to one target object that each method casts to the type it needs, so calling a
 * method on a handler whose target has another type throws ClassCastException. The DNS methods
 * stop the service's keep-alive or broadcast time-left text, and onAction drives the in-app update
 * flow of a HomeFragment. The crosshair methods write the position to the overlay window's layout
 * params, refresh the overlay view, set the offsets on whichever controller is open and save the
 * value to prefs.
 */
package app.ui.legacy

import android.content.Intent
import android.view.WindowManager
import app.crosshair.CrosshairController
import app.crosshair.CrosshairOverlayManager
import app.crosshair.LiteCrosshairController
import app.home.HomeFragment
import logging.Logger2
import z.service.elnelor.dns.DNSService
import app.update.UpdateAction

open class DelegatingHandler {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    fun disableDnsService() {
        (target as DNSService).keepAlive = false
    }

    fun broadcastStatus(remaining: Int, timeLeft: String?) {
        // The same string serves as the intent action and the extra key, and setPackage limits
        // delivery to receivers in the service's own package.
        val intent = Intent("actionElneLorStatusConnectionTimeLeft")
        intent.putExtra("actionElneLorStatusConnectionTimeLeft", timeLeft)
        val service = target as DNSService
        val packageName: String = service.packageName
        intent.setPackage(packageName)
        service.sendBroadcast(intent)
    }

    fun onAction(action: UpdateAction) {
        val fragment = target as HomeFragment
        val launcher = fragment.updateResultLauncher
        // CONTINUE starts the update only when an install is ready and update info exists;
        // otherwise it hands the launcher over and checks again. INSTALL completes the update, and
        // any other action does nothing.
        if (action == UpdateAction.CONTINUE) {
            if (fragment.appUpdateManager!!.installReady) {
                if (fragment.appUpdateInfo != null) {
                    fragment.appUpdateManager!!.startUpdate(fragment.appUpdateInfo!!, launcher)
                }
            } else {
                fragment.appUpdateManager!!.updateLauncher = launcher
                fragment.appUpdateManager!!.checkForUpdate(true)
            }
        } else if (action == UpdateAction.INSTALL) {
            fragment.appUpdateManager!!.appUpdateManager!!.completeUpdate()
        }
    }

    fun dismissDialog() {
        val manager = target as CrosshairOverlayManager
        val controls = manager.overlayControls
        if (controls != null) {
            // The two controller types are matched separately; after closing, the field is cleared
            // so later calls skip it.
            when (controls) {
                is CrosshairController -> controls.close()
                is LiteCrosshairController -> controls.close()
            }
            manager.overlayControls = null
        }
    }

    fun resetWindowPosition() {
        val manager = target as CrosshairOverlayManager
        val params: WindowManager.LayoutParams? = manager.layoutParams
        // Zeroes the params directly, then goes through positionHandler so the overlay is
        // refreshed and 0 is saved to prefs; with no positionHandler, prefs are left unchanged.
        if (params != null) {
            params.x = 0
            val currentParams = manager.layoutParams!!
            currentParams.y = 0
        }
        val handler: DelegatingHandler? = manager.positionHandler
        if (handler != null) {
            handler.setPositionX(0f)
            val currentHandler = manager.positionHandler!!
            currentHandler.setPositionY(0f)
        }
    }

    fun setPositionX(position: Float) {
        val manager = target as CrosshairOverlayManager
        val params: WindowManager.LayoutParams? = manager.layoutParams
        if (params != null) {
            // toInt truncates toward zero, e.g. 12.7f becomes 12 and -3.9f becomes -3.
            params.x = position.toInt()
        }
        // Runs even when the params are null.
        manager.updateOverlay(manager.crosshairView)
        Logger2.log("setY", position.toString())
        val controls = manager.overlayControls
        if (controls != null) {
            when (controls) {
                is CrosshairController -> {
                    val y = manager.y
                    controls.horizontalOffset = 0f
                    controls.verticalOffset = y
                }

                is LiteCrosshairController -> {
                    val y = manager.y
                    controls.horizontalOffset = 0f
                    controls.verticalOffset = y
                }
            }
        }
        // Prefs keep the unrounded float, so 12.7f is saved while the window uses 12.
        manager.prefs.setCrosshairX(position)
    }

    fun setPositionY(position: Float) {
        val manager = target as CrosshairOverlayManager
        val params: WindowManager.LayoutParams? = manager.layoutParams
        if (params != null) {
            // Same truncation as in setPositionX.
            params.y = position.toInt()
        }
        manager.updateOverlay(manager.crosshairView)
        Logger2.log("setY", position.toString())
        val controls = manager.overlayControls
        if (controls != null) {
            when (controls) {
                is CrosshairController -> {
                    // The controllers get the manager's x with the vertical offset set to 0.
                    controls.horizontalOffset = manager.x
                    controls.verticalOffset = 0f
                }

                is LiteCrosshairController -> {
                    controls.horizontalOffset = manager.x
                    controls.verticalOffset = 0f
                }
            }
        }
        // Saved after the window and controllers are updated.
        manager.prefs.setCrosshairY(position)
    }

}

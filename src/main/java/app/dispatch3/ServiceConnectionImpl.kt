/*
 * Links a client object to its service once the system delivers the binder, with the mode choosing
 * which client and binder are involved. In the overlay case it also promotes the bound service to
 * a foreground service with a notification, picking the call by API level. In the projection and
 * capture cases it stores the service on the controller and sets isBound, which
 * onServiceDisconnected clears again.
 */
package app.dispatch3

import android.app.ForegroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import capture.AudioProjectionController
import capture.ProjectionBinder
import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import logging.Logger2
import magnification.CaptureController
import magnification.ServiceBinder
import app.notification.NotificationHelper
import overlay.LocalBinder
import common.AudioProjectionMode
import z.activity.BoostActivity
import z.service.OverlayService

/**
 * `mode` selects the binder and target types: 0 is the overlay service with BoostActivity, 1 is
 * audio projection, and any other value is CaptureController. The casts fail
 * if binder and target disagree.
 */
class ServiceConnectionImpl : ServiceConnection {
    val mode: Int
    val target: Any?

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        when (mode) {
            0 -> {
                // Mode 0 marks the activity bound, then promotes the overlay service once; the
                // inForeground flag stops later connections from repeating this.
                val localBinder: LocalBinder = iBinder as LocalBinder
                val boostActivity: BoostActivity = target as BoostActivity
                val overlayService: OverlayService = localBinder.service
                boostActivity.serviceBound = true
                if (!overlayService.inForeground) {
                    ContextCompat.startForegroundService(boostActivity, Intent(boostActivity, OverlayService::class.java))
                    // The flag is set before the startForeground attempt below, so it stays true
                    // even if that attempt throws.
                    overlayService.inForeground = true
                    // The notification helper is created lazily and reused for notification id
                    // 101.
                    if (overlayService.notificationHelper == null) {
                        overlayService.notificationHelper = NotificationHelper(overlayService, AudioProjectionMode.GAME_PANEL)
                    }
                    try {
                        // API 34 and up pass the special-use service type, API 29 to 33 pass the
                        // manifest-declared type, and older releases use the untyped
                        // startForeground.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (Build.VERSION.SDK_INT >= 34) {
                                ServiceCompat.startForeground(overlayService, 101, overlayService.notificationHelper!!.buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
                            } else {
                                ServiceCompat.startForeground(overlayService, 101, overlayService.notificationHelper!!.buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
                            }
                        } else {
                            overlayService.startForeground(101, overlayService.notificationHelper!!.buildNotification())
                        }
                    } catch (e: Throwable) {
                        if (Build.VERSION.SDK_INT >= 31 && e is ForegroundServiceStartNotAllowedException) {
                            overlayService.notificationHelper!!.showNotification(101)
                        }
                    }
                } else {
                    Logger2.log("SimpleRatingBar", "Service is already in foreground")
                }
                return
            }
            1 -> {
                val projectionBinder: ProjectionBinder = iBinder as ProjectionBinder
                val audioController: AudioProjectionController = target as AudioProjectionController
                audioController.service = projectionBinder.service
                // The link runs both ways, so the service can reach its controller as well as the
                // reverse.
                projectionBinder.service.controller = audioController
                audioController.isBound = true
                return
            }
        }
        // Any mode other than 0 and 1 links only the controller to the service, not back.
        val serviceBinder: ServiceBinder = iBinder as ServiceBinder
        val captureController: CaptureController = target as CaptureController
        captureController.service = serviceBinder.service
        captureController.isBound = true
    }

    /**
     * Disconnection only clears the bound flags; service references stored on the targets are left
     * in place.
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        when (mode) {
            0 -> {
                val boostActivity: BoostActivity = target as BoostActivity
                boostActivity.serviceBound = false
                return
            }
            1 -> {
                val audioController: AudioProjectionController = target as AudioProjectionController
                audioController.isBound = false
                return
            }
        }
        val captureController: CaptureController = target as CaptureController
        captureController.isBound = false
    }
}

package app.dispatch3

import android.app.ForegroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import capture.AudioProjectionController
import capture.ProjectionBinder
import compat.ContextUtils
import foreground.ForegroundStarter
import logging.Logger
import magnification.CaptureController
import magnification.ServiceBinder
import app.notification.NotificationHelper
import overlay.LocalBinder
import overlay.PanelType
import playcore.ServiceClient
import playcore.ServiceConnectedRunnable
import playcore.ServiceRunnable
import sdk.SdkVersion
import z.activity.BoostActivity
import z.service.OverlayService

/**
 * `mode` selects the binder and target types: 0 is the overlay service with BoostActivity, 1 is
 * audio projection, 2 is ServiceClient, and any other value is CaptureController. The casts fail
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
                val localBinder: LocalBinder = iBinder as LocalBinder
                val boostActivity: BoostActivity = target as BoostActivity
                val overlayService: OverlayService = localBinder.service
                boostActivity.serviceBound = true
                // `inForeground` stops the service from being promoted twice across repeated
                // connections.
                if (!overlayService.inForeground) {
                    ContextUtils.startForegroundServiceCompat(boostActivity, Intent(boostActivity, OverlayService::class.java))
                    // The flag is set before promotion is attempted, so a failed promotion is not
                    // retried on a later connection.
                    overlayService.inForeground = true
                    if (overlayService.notificationHelper == null) {
                        overlayService.notificationHelper = NotificationHelper(overlayService, PanelType.GAME_PANEL)
                    }
                    // Id 101 is used on every path, so the fallback notification takes the same
                    // slot the foreground one would have.
                    try {
                        if (SdkVersion.supportsServiceTypes()) {
                            if (SdkVersion.requiresSpecialUse()) {
                                ForegroundStarter.startSpecialUse(overlayService, overlayService.notificationHelper!!.buildNotification())
                            } else {
                                ForegroundStarter.startWithServiceType(overlayService, overlayService.notificationHelper!!.buildNotification())
                            }
                        } else {
                            overlayService.startForeground(101, overlayService.notificationHelper!!.buildNotification())
                        }
                    } catch (e: Throwable) {
                        // When the platform refuses a foreground start (API 31+), the notification
                        // is still posted. All other failures are swallowed.
                        if (Build.VERSION.SDK_INT >= 31 && e is ForegroundServiceStartNotAllowedException) {
                            overlayService.notificationHelper!!.postNotification(101)
                        }
                    }
                } else {
                    Logger.debug("SimpleRatingBar", "Service is already in foreground")
                }
                return
            }
            1 -> {
                val projectionBinder: ProjectionBinder = iBinder as ProjectionBinder
                val audioController: AudioProjectionController = target as AudioProjectionController
                audioController.service = projectionBinder.service
                // The controller and the service keep references to each other.
                projectionBinder.service.controller = audioController
                audioController.isBound = true
                return
            }
        }
        if (mode != 2) {
            val serviceBinder: ServiceBinder = iBinder as ServiceBinder
            val captureController: CaptureController = target as CaptureController
            captureController.service = serviceBinder.service
            captureController.isBound = true
            return
        }
        val client: ServiceClient = target as ServiceClient
        client.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
        // Connect work runs on the client's handler, and the raw binder is passed along.
        client.getHandler().post(ServiceConnectedRunnable(this, iBinder))
    }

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
        if (mode != 2) {
            val captureController: CaptureController = target as CaptureController
            captureController.isBound = false
            return
        }
        val client: ServiceClient = target as ServiceClient
        client.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
        // The disconnect is posted to the same handler, so it runs after any connect work posted
        // earlier.
        client.getHandler().post(ServiceRunnable(this, 1))
    }
}

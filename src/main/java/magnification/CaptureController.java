/*
 * Runs capture through MagnificationService. startCapture binds to the service through the shared
 * connection, then starts it as a foreground service with the projection result Intent.
 * stopCapture unbinds and releases the service's virtual display, media projection, image reader
 * and overlay. The service and isBound fields are only read in this class. stopCapture clears the
 * context, so a stopped controller must not be started again.
 */
package magnification;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.dispatch3.ServiceConnectionImpl;

import common.AudioProjectionMode;

import reporting.ErrorReporter;

import app.capture.CaptureSession;

import z.service.magnification.MagnificationService;

public final class CaptureController extends CaptureSession {
    public Context context;
    public MagnificationService service;
    public boolean isBound = false;

    public final ServiceConnectionImpl connection = new ServiceConnectionImpl(this, 3);

    public CaptureController(Context c) {
        super(0);
        context = c;
    }

    @Override
    public void startCapture(final Intent dataIntent) {
        AudioProjectionMode type = AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ;
        Intent intent = new Intent(context, MagnificationService.class);
        // The bind result is kept so that, once the start succeeds, the service can be stopped
        // again if binding failed.
        boolean serviceBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        intent.putExtra("type", type);
        intent.putExtra("data", dataIntent);
        intent.setPackage(context.getPackageName());
        try {
            // ContextCompat picks startForegroundService or startService depending on the platform
            // level.
            ContextCompat.startForegroundService(context, intent);
            // Stops the service just started so that it does not keep running without a connection
            // from this controller.
            if (!serviceBound) {
                context.stopService(intent);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void stopCapture() {
        // Unbinds only while a bind is known to be active, because unbinding a connection that is
        // not bound throws IllegalArgumentException.
        if (isBound) {
            context.unbindService(connection);
        }
        if (service != null) {
            // Each resource is released and its field set to null, so a later stop skips it.
            if (service.virtualDisplay != null) {
                service.virtualDisplay.release();
                service.virtualDisplay = null;
            }

            if (service.mediaProjection != null) {
                service.mediaProjection.stop();
                service.mediaProjection = null;
            }

            if (service.imageReader != null) {
                // Closed on the executor, after the frame it may be copying.
                service.executor.execute(service.imageReader::close);
            }
            // removeView throws if the overlay is not attached; that failure is reported instead
            // of propagated.
            try {
                if (service.overlayView != null) {
                    service.windowManager.removeView(service.overlayView);
                }
            } catch (java.lang.Exception e) {
                ErrorReporter.getInstance().recordException(e);
            }
        }
        context = null;
    }
}

/*
 * Starts, retitles and stops a foreground audio projection service for an audio consumer.
 * startProjection binds to AudioProjectionService through the shared connection and also starts it
 * as a foreground service carrying the mode and the consent intent. The outcome of the bind sets
 * the shared active flag. updateProjection reaches the connected service's notifier to retitle and
 * repost its notification as modes are added or removed. release unbinds, stops the service and
 * drops the context, so it must be the last call.
 */
package capture;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.dispatch3.ServiceConnectionImpl;

import audio.AudioConsumer;

import base.Logger2;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.notification.NotificationHelper;

import reporting.ErrorReporter;

import projection.AudioProjectionAction;
import common.AudioProjectionMode;

import z.service.common.audio.AudioProjectionService;

public final class AudioProjectionController extends Logger2 {
    public boolean isBound = false;
    public Context context;
    public AudioConsumer listener;
    /**
     * This field is not assigned in this class, and updateProjection does nothing while it is
     * null.
     */
    public AudioProjectionService service;
    /**
     * One connection instance serves both bindService and unbindService, because unbinding needs
     * the same object that was bound.
     */
    public final ServiceConnectionImpl connection = new ServiceConnectionImpl(this, 1);

    public AudioProjectionController(Context context,
                                     AudioConsumer listener) {
        super(15);

        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int startProjection(Intent intent,
                     AudioProjectionMode type) {
        active = true;

        Intent service = new Intent(context, AudioProjectionService.class);
        // The bind result decides success, since a foreground start alone is not enough: a failed
        // bind stops the service that was just started and returns -1.
        boolean didBind = context.bindService(service, connection, 1);

        // The extras are added after the bind call, so only the foreground start request carries
        // the mode and the consent intent.
        service.putExtra("type", type);
        service.putExtra("data", intent);
        service.setPackage(context.getPackageName());
        try {
            ContextCompat.startForegroundService(context, service);
            active = didBind;
            if (didBind) return 0;

            context.stopService(service);
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);

            active = false;
            return -1;
        }
    }

    @Override
    public final void updateProjection(AudioProjectionMode type,
                                   AudioProjectionAction action) {
        // The field is copied to a local so the null check and the later use see the same
        // reference.
        AudioProjectionService service = this.service;
        if (service == null) return;

        NotificationHelper notifier = service.notifier;
        if (notifier == null) return;

        // Any action other than ADD is treated as a removal. A type that matches no branch leaves
        // the title unchanged, but the notification is still rebuilt and reposted under the same
        // id, which replaces the one on screen.
        if (action == AudioProjectionAction.ADD) {
            // For example, ADD while the notifier's kind is both modes gives "SoundViz & Haptic
            // Active". Otherwise the added type alone chooses the title.
            if ((AudioProjectionMode) notifier.kind == AudioProjectionMode.AUDIO_PROJECTION_BOTH) {
                ((NotificationCompat.Builder) notifier.builder).setContentTitle("SoundViz & Haptic Active");
            } else if (type == AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ) {
                ((NotificationCompat.Builder) notifier.builder).setContentTitle("SoundViz Active");
            } else if (type == AudioProjectionMode.AUDIO_PROJECTION_HAPTIC) {
                ((NotificationCompat.Builder) notifier.builder).setContentTitle("Haptic Active");
            }
        // removing one mode leaves the other one active
        } else if (type == AudioProjectionMode.AUDIO_PROJECTION_HAPTIC) {
            ((NotificationCompat.Builder) notifier.builder).setContentTitle("SoundViz Active");
        } else if (type == AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ) {
            ((NotificationCompat.Builder) notifier.builder).setContentTitle("Haptic Active");
        }
        ((NotificationManager) notifier.manager).notify(104,
                ((NotificationCompat.Builder) notifier.builder).build());
    }

    @Override
    public final void release() {
        // Unbinds only when marked bound, because unbinding a connection that is not bound throws
        // IllegalArgumentException; the started service is stopped too. Clearing context
        // afterwards means this instance cannot be started again.
        if (isBound) context.unbindService(connection);
        context.stopService(new Intent(context, AudioProjectionService.class));

        listener = null;
        context = null;
        active = false;
    }
}

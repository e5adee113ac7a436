package z.service.common.audio;

import compat.NotificationHelper;

import app.util.TaggedHolder;

import common.AudioProjectionMode;

import projection.AudioProjectionBinder;
import projection.ErrorListener;
import projection.RecordingLoop;

import view.click.Logger;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.support.v4.media.session.b_2;

import com.android.billingclient.api.o_2;

/**
 * Service that records audio through a MediaProjection and exposes itself to clients through its
 * binder. The recording flag is cleared on unbind and on destroy.
 */
public class AudioProjectionService extends Service {
    public final AudioProjectionBinder binder = new AudioProjectionBinder(this);
    public AudioRecord audioRecord;
    public final short[] buffer = new short[256];
    public boolean recording = false;
    public MediaProjection mediaProjection;
    public final Object lock = new Object();
    public ErrorListener errorListener;
    public TaggedHolder notifier;

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(this.getClass().getSimpleName(), "destroyed");
        Logger.log(this.getClass().getSimpleName(), "stopping...");
        recording = false;
        mediaProjection = null;
        notifier = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AudioProjectionMode type = (AudioProjectionMode) intent.getSerializableExtra("type");
            Intent audioIntent = intent.getParcelableExtra("data");
            // The type defaults to SOUNDVIZ when the extra is absent. The notifier is created only
            // once, so later starts with a different type keep the first notification.
            if (type == null) {
                type = AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ;
            }
            if (notifier == null) {
                notifier = new TaggedHolder(this, type);
            }
            // Foreground is entered before the projection is obtained from the result intent.
            NotificationHelper.startForegroundForProjection(this, notifier.buildNotification());
            if (audioIntent != null) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MediaProjectionManager.class);
                mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, audioIntent);
                final int sessionId = o_2.A();
                // A session id of -1 is reported through errorListener, and no record is created.
                if (sessionId != -1) {
                    try {
                        audioRecord = b_2.J(sessionId, mediaProjection);
                    } catch (UnsupportedOperationException e) {
                        if (errorListener != null) {
                            errorListener.onError();
                        }
                        audioRecord = null;
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onError();
                    }
                }
                if (audioRecord != null) {
                    // The notification period equals the buffer length of 256 frames. If setting
                    // it fails, recording is not started and no error is reported.
                    if (this.audioRecord.setPositionNotificationPeriod(buffer.length) == AudioRecord.SUCCESS) {
                        try {
                            this.audioRecord.startRecording();
                            recording = true;
                        } catch (IllegalStateException e) {
                            if (errorListener != null) {
                                errorListener.onError();
                            }
                            recording = false;
                        }
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onError();
                    }
                    recording = false;
                }
                // The loop thread starts on every start that carries projection data, whether or
                // not recording began.
                new Thread(
                        new RecordingLoop(this, 0)
                ).start();
            }
        }
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Logger.log(this.getClass().getSimpleName(), "onUnbind");
        Logger.log(this.getClass().getSimpleName(), "stopping...");
        recording = false;
        return super.onUnbind(intent);
    }
}

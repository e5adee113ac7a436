/*
 * Captures playback audio through a media projection, running as a foreground service of the
 * media-projection type. onStartCommand takes the consent intent, builds a MediaProjection,
 * releases any earlier AudioRecord under lock, makes and starts a new one, then launches a
 * background thread. initProjection does the same from a projection held in ProjectionState or
 * from fresh consent data, and stopRecording releases the record. The recording flag is shared by
 * these paths and is also cleared on unbind and destroy, while failures reach the bound
 * controller's listener through reportError.
 */
package z.service.common.audio;

import androidx.core.app.ServiceCompat;
import androidx.core.content.IntentCompat;

import android.content.IntentFilter;
import android.content.pm.ServiceInfo;

import app.audio.AudioSupport;
import app.broadcast.BroadcastDispatchReceiver;
import app.notification.NotificationHelper;

import broadcast.BroadcastUtils;

import capture.AudioProjectionController;
import capture.ProjectionBinder;

import ads.nativead.callbacks.DeferredTask;

import common.AudioProjectionMode;

import logging.Logger2;

import projection.ProjectionState;

import screen.ScreenUtils;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

public class AudioProjectionService extends Service {
    public final ProjectionBinder binder = new ProjectionBinder(this);
    public AudioRecord audioRecord;
    /**
     * Its length, 256, is also the position notification period in frames that onStartCommand sets
     * on a new record.
     */
    public final short[] buffer = new short[256];
    /**
     * Cleared before a record is replaced and on stop, unbind and destroy; set true only after
     * startRecording returns without throwing.
     */
    public boolean recording = false;
    public MediaProjection mediaProjection;
    /**
     * Held while onStartCommand and stopRecording release or detach audioRecord.
     */
    public final Object lock = new Object();
    /** The bound client (set by ServiceConnectionImpl); its listener gets the audio and errors. */
    public AudioProjectionController controller;
    public NotificationHelper notifier;
    /** Set when the screencast asked for the projection; the audio capture then hands it over. */
    public boolean restartRequested = false;
    public final BroadcastDispatchReceiver receiver = new BroadcastDispatchReceiver(this, 8);

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.log(this.getClass().getSimpleName(), "destroyed");
        Logger2.log(this.getClass().getSimpleName(), "stopping...");
        recording = false;
        BroadcastUtils.unregisterReceiver(this, receiver);
        mediaProjection = null;
        notifier = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing type falls back to AUDIO_PROJECTION_SOUNDVIZ, and that value picks the
            // notification the helper builds.
            AudioProjectionMode type = (AudioProjectionMode) intent.getSerializableExtra("type");
            Intent audioIntent = IntentCompat.getParcelableExtra(intent, "data", Intent.class);
            if (type == null) {
                type = AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ;
            }
            // A non-null notifier marks that the receiver is already registered, so later starts
            // neither rebuild the helper nor register the receiver twice; onDestroy sets it back
            // to null.
            if (notifier == null) {
                notifier = new NotificationHelper(this, type);
                IntentFilter filter = new IntentFilter();
                filter.addAction("actionStopAudioMediaProjection");
                filter.addAction("actionRestartAudioMediaProjection");
                filter.addAction("dismiss_audio_projection");
                ScreenUtils.registerReceiver(this, receiver, filter);
            }
            // The foreground start with id 104 and the media-projection type comes before
            // getMediaProjection, which recent Android versions only allow from a running
            // foreground service of that type.
            ServiceCompat.startForeground(this, 104, notifier.buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            if (audioIntent != null) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MediaProjectionManager.class);
                mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, audioIntent);
                // An earlier record is dropped before a new one is made: recording goes false
                // first, then the release happens under the lock.
                recording = false;
                synchronized (lock) {
                    if (audioRecord != null) {
                        audioRecord.release();
                        audioRecord = null;
                    }
                }
                final int sampleRate = AudioSupport.findSampleRate();
                // A sample rate of -1 (none accepted) is reported as an error, and no record is
                // created.
                if (sampleRate != -1) {
                    try {
                        audioRecord = BroadcastUtils.createAudioRecord(sampleRate, mediaProjection);
                    } catch (UnsupportedOperationException e) {
                        audioRecord = null;
                    }
                }
                if (audioRecord != null) {
                    // The record only starts when setting the notification period succeeds; if
                    // that call fails, no error is reported and recording stays false from the
                    // step above.
                    if (this.audioRecord.setPositionNotificationPeriod(buffer.length) == AudioRecord.SUCCESS) {
                        try {
                            this.audioRecord.startRecording();
                            recording = true;
                        } catch (IllegalStateException e) {
                            reportError();
                            recording = false;
                        }
                    }
                } else {
                    reportError();
                    recording = false;
                }
                // A new thread is started on every start that carried consent data, whether or not
                // recording began.
                new Thread(
                        new DeferredTask(this, 21)
                ).start();
            }
        }
        return START_STICKY;
    }

    /**
     * Failures are reported only when a client is bound and has a listener; otherwise nothing is
     * told.
     */
    private void reportError() {
        AudioProjectionController client = controller;
        if (client != null && client.listener != null) {
            client.listener.onError();
        }
    }

    /**
     * Ends the reading loop and releases the record. When the screencast asked for the projection
     * (restartRequested), it is then told to start from it.
     */
    public final void stopRecording() {
        // The field is nulled inside the lock before the record is stopped, so no other path can
        // reach a record that is being released.
        recording = false;
        synchronized (lock) {
            AudioRecord record = audioRecord;
            audioRecord = null;
            if (record != null) {
                try {
                    // stop is called only while the record is recording; an IllegalStateException
                    // from it is ignored, and release still runs in the finally block.
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop();
                    }
                } catch (IllegalStateException ignored) {
                } finally {
                    record.release();
                }
            }
        }
        // The flag is consumed here, so a second stop does not send the start action again.
        if (restartRequested) {
            restartRequested = false;
            BroadcastUtils.sendAction(this, "actionStartFromAudioMediaProjection");
        }
    }

    /**
     * Records again from the projection the screencast now holds (ProjectionState), or from the
     * consent data when it carries one.
     */
    public final void initProjection(Intent data) {
        // A projection already held in ProjectionState takes precedence over the consent data;
        // data without extras is ignored, and any earlier projection stays in place.
        MediaProjection shared = ProjectionState.getInstance().mediaProjection;
        if (shared != null) {
            mediaProjection = shared;
        } else if (data != null && data.getExtras() != null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MediaProjectionManager.class);
            mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data);
        }
        // Returns without an error when no projection exists or recording is already running, so a
        // repeated call does not open a second record.
        if (mediaProjection == null || recording) {
            return;
        }
        int sampleRate = AudioSupport.findSampleRate();
        if (sampleRate == -1) {
            reportError();
            return;
        }
        try {
            // An UnsupportedOperationException from createAudioRecord and an IllegalStateException
            // from startRecording both end in reportError, with the field and the flag cleared.
            audioRecord = BroadcastUtils.createAudioRecord(sampleRate, mediaProjection);
            audioRecord.startRecording();
            recording = true;
        } catch (UnsupportedOperationException | IllegalStateException e) {
            reportError();
            audioRecord = null;
            recording = false;
            return;
        }
        new Thread(new DeferredTask(this, 21)).start();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Logger2.log(this.getClass().getSimpleName(), "onUnbind");
        Logger2.log(this.getClass().getSimpleName(), "stopping...");
        // Unbinding only clears the flag; the record and the projection stay until stopRecording
        // or a new start replaces them.
        recording = false;
        return super.onUnbind(intent);
    }
}

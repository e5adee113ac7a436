/*
 * Records audio through a MediaProjection and passes 16-bit samples to an AudioConsumer.
 * startProjection reuses the projection held by the ProjectionState singleton, or obtains one from
 * the consent intent. It then picks a sample rate, builds the AudioRecord and starts a background
 * thread. RecordPositionListener, given this recorder, reads into the shared buffer and forwards
 * it. release stops and frees the recorder and, unless ScreencastService is running, stops the
 * projection and clears the singleton's reference.
 */
package capture;

import unnamed.MediaUtils;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import app.audio.AudioSupport;

import ads.nativead.callbacks.DeferredTask;

import audio.AudioConsumer;

import base.Logger2;

import broadcast.BroadcastUtils;

import java.util.HashMap;

import projection.ProjectionState;

import reporting.ErrorReporter;

import common.AudioProjectionMode;

import z.service.screencast.ScreencastService;

public final class AudioRecorder extends Logger2 {
    public AudioRecord audioRecord;
    public Context context;
    public AudioConsumer listener;
    public MediaProjection projection;
    public ProjectionState projectionHelper;
    /**
     * This array is reused for every read: RecordPositionListener fills it and hands the same
     * array to the consumer, so any consumer that keeps it sees later reads overwrite it.
     */
    public final short[] buffer = new short[256];

    public AudioRecorder(Context context,
                         AudioConsumer listener) {
        super(15);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int startProjection(Intent intent,
                     AudioProjectionMode type) {
        active = true;

        projectionHelper = ProjectionState.getInstance();
        // A projection already held by the singleton is shared rather than requested again.
        MediaProjection existing = projectionHelper.mediaProjection;
        if (existing != null) {
            projection = existing;
        } else {
            MediaProjectionManager projectionManager = (MediaProjectionManager) context
                    .getSystemService("media_projection");
            // A projection obtained here is kept only in this recorder's field; the singleton's
            // reference is left as it was.
            projection = projectionManager.getMediaProjection(-1, intent);
        }

        int sampleRate = AudioSupport.findSampleRate();
        // A value of -1 means no usable rate was found, and returning here leaves audioRecord
        // null.
        if (sampleRate == -1) {
            active = false;
            return -1;
        }

        try {
            this.audioRecord = BroadcastUtils.createAudioRecord(sampleRate, projection);
        } catch (UnsupportedOperationException exception) {
            // get additional details
            HashMap<String, String> additionalDetails = new HashMap<>();
            additionalDetails.put("selectedSampleRate", Integer.toString(sampleRate));
            // Rechecks the chosen rate with mono 16-bit PCM. getMinBufferSize returns
            // ERROR_BAD_VALUE when that combination is rejected, which is then recorded as
            // isSelectedSampleRateSupported false.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            additionalDetails.put("isSelectedSampleRateSupported", Boolean.toString(minBufferSize != AudioRecord.ERROR_BAD_VALUE));
            additionalDetails.put("maximumSupportedSampleRate", Integer.toString(BroadcastUtils.maxSampleRate()));
            additionalDetails.put("minimumSupportedSampleRate", Integer.toString(BroadcastUtils.minSampleRate()));

            ErrorReporter.getInstance().logException(exception, additionalDetails);
            AudioConsumer listener = this.listener;
            // The consumer is told of the failure before the method returns -1.
            if (listener != null) listener.onError();
            this.audioRecord = null;

            active = false;
            return -1;
        }

        // Capture goes on in a separate thread running a DeferredTask that holds this recorder;
        // the method returns 0 without waiting for that thread.
        Thread thread = new Thread(new DeferredTask(this, 20));
        thread.start();

        String tag = AudioRecorder.class.getSimpleName();
        Logger2.log(tag, "thread started");
        return 0;
    }

    @Override
    public final void release() {
        active = false;
        if (audioRecord != null) {
            try {
                // stop is called only while recording. An IllegalStateException from it is
                // reported, and the release still goes ahead.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                    String tag = AudioRecorder.class.getSimpleName();
                    Logger2.log(tag, "stop");
                }
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
                ErrorReporter.getInstance().recordException(exception);
                String tag = AudioRecorder.class.getSimpleName();
                Logger2.log(tag, "stop failed");
            } finally {
                String tag = AudioRecorder.class.getSimpleName();
                Logger2.log(tag, "release");
                // This runs whether or not stop succeeded, so the native recorder is always freed
                // and the field is cleared.
                audioRecord.release();
                audioRecord = null;
            }
        }

        int serviceState = ScreencastService.DEFAULT_VALUE;
        // The projection is stopped and the singleton's reference cleared only when
        // ScreencastService is not running. This check needs context, so context is nulled only at
        // the end.
        boolean running = MediaUtils.isServiceRunning(context,
                ScreencastService.class);

        if (!running) {
            if (projection != null) {
                projection.stop();
                projection = null;
                String tag = AudioRecorder.class.getSimpleName();
                Logger2.log(tag, "mediaProjection stop");
            }

            if (projectionHelper != null) {
                projectionHelper.mediaProjection = null;
            }
        }

        listener = null;
        context = null;
    }
}

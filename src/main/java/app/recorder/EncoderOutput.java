package app.recorder;

import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.dialog.TaskDispatcher;
import app.encoder.VideoEncoder;
import app.util.TypedHolder;
import audio.encode.AudioEncoder;
import logging.Logger2;
import z.service.screencast.ScreencastService;

/**
 * One screen recording: an MP4 muxer fed by a VideoEncoder (surface input from a virtual display
 * of the projection) and, when audio is enabled, an AudioEncoder. The muxer starts once every
 * track has been added. ScreencastService fills the settings fields, then calls start; it stops
 * the encoders itself (see ScreencastService.stopRecording).
 */
public final class EncoderOutput {
    public MediaMuxer muxer;
    public volatile boolean muxerStarted = false;
    public MediaProjection mediaProjection;
    public int width;
    public int height;
    public int frameRate;
    public int videoBitrate;
    public boolean audioEnabled;
    public int audioSource;
    public int audioSamplingRate;
    public int audioChannel;
    public int audioBitrate;
    /** Holds the ScreencastService (TypedHolder kind 8). */
    public TypedHolder callback;
    public VideoEncoder videoEncoder;
    public AudioEncoder audioEncoder;
    /** Told when an encoder fails while recording. */
    public TaskDispatcher errorListener;
    private int videoTrack = -1;
    private int audioTrack = -1;

    public EncoderOutput(FileDescriptor descriptor) throws IOException {
        this.muxer = new MediaMuxer(descriptor, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public EncoderOutput(String path) throws IOException {
        this.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Prepares the encoders, mirrors the screen into the video encoder's input surface through a
     * virtual display kept on the service, and starts encoding.
     */
    public void start(TaskDispatcher errorListener) throws IOException {
        this.errorListener = errorListener;
        ScreencastService service = (ScreencastService) callback.value;
        videoEncoder = new VideoEncoder(this, width, height, frameRate, videoBitrate);
        videoEncoder.prepare();
        if (audioEnabled) {
            audioEncoder = new AudioEncoder(this, mediaProjection, audioSource, audioSamplingRate,
                    audioChannel, audioBitrate);
            audioEncoder.prepare();
        }
        callback.logVideoSize();
        if (service.getVirtualDisplay() == null) {
            service.setVirtualDisplay(mediaProjection.createVirtualDisplay("ScreencastService",
                    width, height, service.getScreenDensity(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, videoEncoder.inputSurface,
                    null, null));
        } else {
            service.getVirtualDisplay().setSurface(videoEncoder.inputSurface);
        }
        videoEncoder.start();
        if (audioEncoder != null) {
            audioEncoder.start();
        }
        if (service.getFileObserver() != null) {
            service.getFileObserver().startWatching();
        }
        Logger2.log("EncoderOutput", "recording started");
        errorListener.onRecorderStarted();
    }

    /** Adds a track; the muxer starts when the video track and, if enabled, the audio track are in. */
    public synchronized int addTrack(MediaFormat format, boolean audio) {
        int track = muxer.addTrack(format);
        if (audio) {
            audioTrack = track;
        } else {
            videoTrack = track;
        }
        if (videoTrack != -1 && (!audioEnabled || audioTrack != -1) && !muxerStarted) {
            muxer.start();
            muxerStarted = true;
            Logger2.log("EncoderOutput", "muxer started");
        }
        return track;
    }

    /** Samples that arrive before the muxer started, or after it stopped, are dropped. */
    public synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!muxerStarted || track < 0) {
            return;
        }
        try {
            muxer.writeSampleData(track, data, info);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Logger2.log("EncoderOutput", "sample dropped: " + e.getMessage());
        }
    }

    /** An encoder thread failed: the recording is aborted through the error listener. */
    public void onEncoderError(Exception e) {
        Logger2.log("EncoderOutput", "encoder error: " + e);
        TaskDispatcher listener = errorListener;
        if (listener != null) {
            // The abort touches the floating panel's views, so it runs on the main thread.
            new Handler(Looper.getMainLooper()).post(listener::onRecorderError);
        }
    }

    /** Stops both encoders and the muxer without waiting for the streams to end, then releases. */
    public void cancel() {
        VideoEncoder.isRunning = false;
        AudioEncoder.isRunning = false;
        synchronized (this) {
            if (muxerStarted) {
                try {
                    muxer.stop();
                } catch (IllegalStateException ignored) {
                } finally {
                    muxerStarted = false;
                }
            }
        }
        if (videoEncoder != null) {
            videoEncoder.release();
        }
        if (audioEncoder != null) {
            audioEncoder.release();
        }
        try {
            muxer.release();
        } catch (Exception ignored) {
        }
    }
}

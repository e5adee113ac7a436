package app.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.recorder.EncoderOutput;

/**
 * H.264 encoder fed through an input surface. A drain thread moves encoded frames into the
 * output's muxer while isRunning is set. While paused, frames are dropped, and the paused time is
 * taken off later timestamps so the video has no gap.
 */
public final class VideoEncoder {
    /** Cleared to end the drain thread (ScreencastService.stopRecording clears it). */
    public static volatile boolean isRunning = false;

    public final EncoderOutput output;
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;
    public MediaCodec mediaCodec;
    public Surface inputSurface;
    public volatile boolean paused = false;
    public long pauseStartTimeUs = 0L;
    public long totalPausedTimeUs = 0L;
    private int track = -1;
    private Thread drainThread;

    public VideoEncoder(EncoderOutput output, int width, int height, int frameRate, int bitRate) {
        this.output = output;
        // AVC encoders want even sizes.
        this.width = width & ~1;
        this.height = height & ~1;
        this.frameRate = frameRate > 0 ? frameRate : 30;
        this.bitRate = bitRate > 0 ? bitRate : 4000000;
    }

    public void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = mediaCodec.createInputSurface();
    }

    public void start() {
        mediaCodec.start();
        isRunning = true;
        drainThread = new Thread(this::drain, "VideoEncoder");
        drainThread.start();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (isRunning) {
                int index = mediaCodec.dequeueOutputBuffer(info, 10000L);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = output.addTrack(mediaCodec.getOutputFormat(), false);
                } else if (index >= 0) {
                    ByteBuffer data = mediaCodec.getOutputBuffer(index);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (data != null && !config && info.size > 0 && !paused) {
                        info.presentationTimeUs -= totalPausedTimeUs;
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        output.writeSample(track, data, info);
                    }
                    mediaCodec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            // The codec was stopped from another thread while this one waited on it. Only a
            // failure during recording counts as an error.
            if (isRunning) {
                isRunning = false;
                output.onEncoderError(e);
            }
        }
    }

    public void release() {
        isRunning = false;
        try {
            mediaCodec.stop();
        } catch (Exception ignored) {
        }
        try {
            mediaCodec.release();
        } catch (Exception ignored) {
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
    }
}

/*
 * Records the screen, and optionally audio, into one MediaMuxer file fed by a VideoEncoder and an
 * AudioEncoder. Callers set the size, rate and audio fields, then call prepare to build the
 * encoders. Next, start attaches the video encoder's input surface to the service's virtual
 * display and starts the codecs. The encoders then call addTrack and writeSampleData, and stop
 * finishes the muxer, stops the encoders and releases everything. The muxer starts only once every
 * expected track is added, and the released, stopping and muxerStarted flags gate each muxer call.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.view.Surface;

import com.melbeto.gamemode.service.screencast.ScreencastService;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ScreenRecorder {
	public MediaMuxer muxer;
	/**
	 * Muxer track index per track type, at the slot MessageSchemaType.toIndex gives. -1 marks a
	 * type not yet added, because 0 is a valid muxer index.
	 */
	public final int[] trackIndices = new int[2];
	public boolean audioEnabled;
	public int audioChannelConfig;
	public int videoWidth = 0;
	public int videoHeight = 0;
	public int videoFrameRate = 0;
	public int videoBitRate = 0;
	public int audioSource = 0;
	public boolean muxerStarted = false;
	public boolean released = false;
	public boolean started = false;
	public boolean prepared = false;
	public boolean stopping = false;
	/**
	 * Counted only when audio is enabled; the muxer starts when the count reaches 2.
	 */
	public int addedTrackCount = 0;
	public int audioSampleRate;
	public int audioBitRate;
	public RecorderFrameListener listener;
	public AudioEncoder audioEncoder;
	public VideoEncoder videoEncoder;
	public MediaProjection mediaProjection;
	public SwitchedCallback callback;

	public ScreenRecorder(FileDescriptor fileDescriptor) throws IOException {
		// MuxerFactory builds the muxer for the descriptor. Track slots start at -1, as in every
		// later reset.
		this.muxer = MuxerFactory.create(fileDescriptor);
		Arrays.fill(this.trackIndices, -1);
	}

	public final synchronized void writeSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, int trackType) {
		// Samples are dropped before the muxer starts, during stop and after release. An
		// IllegalStateException from the muxer is swallowed rather than reaching the encoder.
		if (this.muxer == null || this.released || this.stopping || !this.muxerStarted) {
			return;
		}
		try {
			this.muxer.writeSampleData(this.trackIndices[MessageSchemaType.toIndex(trackType)], byteBuffer, bufferInfo);
		} catch (IllegalStateException ignored) {
		}
	}

	public final void onEncoderError(IllegalStateException illegalStateException, int trackType) {
		// Track type 1 is logged as video and 2 as audio.
		int i2 = trackType - 1;
		String encoderName = i2 == 0 ? "Video" : i2 == 1 ? "Audio" : null;
		Logger2.debug(ScreenRecorder.class.getSimpleName(), encoderName.concat(" encoder error"));
		SwitchedCallback switchedCallback = this.callback;
		// Errors during stop or after release are not reported. Otherwise the service is told on
		// its main handler through a ServiceRunnable that carries the callback's recorder and the
		// exception.
		if (switchedCallback == null || this.stopping || this.released) {
			return;
		}
		ScreencastService screencastService = (ScreencastService) switchedCallback.owner;
		screencastService.mainHandler.post(new ServiceRunnable(screencastService, (ScreenRecorder) switchedCallback.payload, illegalStateException, (byte) 20));
	}

	public final synchronized void addTrack(MediaFormat mediaFormat, int trackType) {
		int trackCount;
		if (this.muxer != null && !this.released && !this.stopping) {
			int index = MessageSchemaType.toIndex(trackType);
			int[] indices = this.trackIndices;
			// Each track type is added once; a repeat call for the same type is ignored.
			if (indices[index] == -1) {
				indices[index] = this.muxer.addTrack(mediaFormat);
				// With audio, the muxer waits for both tracks. Without audio, the first track
				// starts it; a failed start is swallowed and leaves muxerStarted false, so later
				// samples are dropped.
				if (this.audioEnabled) {
					trackCount = this.addedTrackCount + 1;
					this.addedTrackCount = trackCount;
					if (trackCount == 2 && !this.muxerStarted) {
						this.muxer.start();
						this.muxerStarted = true;
						Logger2.debug(ScreenRecorder.class.getSimpleName(), "MediaMuxer started {VideoEncoder + AudioEncoder|");
					}
				} else {
					if (!this.muxerStarted) {
						try {
							this.muxer.start();
							this.muxerStarted = true;
						} catch (IllegalStateException ignored) {
						}
					}
					Logger2.debug(ScreenRecorder.class.getSimpleName(), "MediaMuxer started VideoEncoder Only");
				}
			}
		}
	}

	public final synchronized void stopMuxer() {
		MediaMuxer mediaMuxer = this.muxer;
		if (mediaMuxer == null) {
			return;
		}
		// muxerStarted is cleared even if stop throws, so a second call will not try again. The
		// muxer itself is freed only by release.
		if (this.muxerStarted) {
			try {
				mediaMuxer.stop();
			} catch (IllegalStateException ignored) {
			} finally {
				this.muxerStarted = false;
			}
		}
	}

	public final void prepare(SwitchedCallback switchedCallback) {
		synchronized (this) {
			Logger2.debug(ScreenRecorder.class.getSimpleName(), "prepare");
			// All flags and track slots are reset so that none carries over from an earlier run.
			Arrays.fill(this.trackIndices, -1);
			this.addedTrackCount = 0;
			this.muxerStarted = false;
			this.released = false;
			this.started = false;
			this.prepared = false;
			this.stopping = false;
			try {
				createVideoEncoder(this.videoWidth, this.videoHeight, this.videoFrameRate, this.videoBitRate, switchedCallback);
				if (this.audioEnabled) {
					AudioEncoder encoder = new AudioEncoder(this.mediaProjection, this.audioSampleRate, this.audioBitRate, this.audioSource, this.audioChannelConfig == 12, this);
					this.audioEncoder = encoder;
					MediaCodec mediaCodec = encoder.codec;
					mediaCodec.getClass();
					// Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE, which configures the codec as an
					// encoder with no surface or crypto.
					mediaCodec.configure(encoder.format, null, null, 1);
				}
				this.prepared = true;
			} catch (RuntimeException e) {
				release();
				throw e;
			}
			RecorderFrameListener recorderFrameListener = this.listener;
			if (recorderFrameListener != null) {
				VideoSize videoSize = (VideoSize) recorderFrameListener.size;
				Logger2.debug("video size", "width=" + videoSize.width + ", height=" + videoSize.height);
			}
		}
	}

	// Retries with a smaller, capped configuration when the requested one is rejected.
	public final void createVideoEncoder(int width, int height, int frameRate, int bitRate, SwitchedCallback switchedCallback) {
		try {
			VideoEncoder encoder = new VideoEncoder(width, height, frameRate, bitRate, this, switchedCallback);
			this.videoEncoder = encoder;
			encoder.prepare();
		} catch (RuntimeException e) {
			VideoEncoder failedEncoder = this.videoEncoder;
			releaseQuietly(failedEncoder);
			this.videoEncoder = null;
			int fallbackWidth;
			int fallbackHeight;
			// Cap the size at 1280x720 for landscape or square and at 720x1280 for portrait. For
			// example, 1920x1080 becomes 1280x720.
			if (width >= height) {
				fallbackWidth = Math.min(width, 1280);
				fallbackHeight = Math.min(height, 720);
			} else {
				fallbackWidth = Math.min(width, 720);
				fallbackHeight = Math.min(height, 1280);
			}
			// If the size is already within the cap, shrink each side to three quarters, with a
			// minimum of 1. For example, 1280x720 becomes 960x540.
			if (fallbackWidth == width && fallbackHeight == height) {
				fallbackWidth = Math.max(1, (width * 3) / 4);
				fallbackHeight = Math.max(1, (height * 3) / 4);
			}
			int[] fallbackSize = {fallbackWidth, fallbackHeight};
			try {
				// The frame rate is also capped at 30 and the bit rate at 4,000,000.
				VideoEncoder fallbackEncoder = new VideoEncoder(fallbackSize[0], fallbackSize[1], Math.min(frameRate, 30), Math.min(bitRate, 4000000), this, switchedCallback);
				this.videoEncoder = fallbackEncoder;
				// Settings identical to the rejected encoder would only fail again, so give up.
				if (failedEncoder != null && fallbackEncoder.width == failedEncoder.width && fallbackEncoder.height == failedEncoder.height && fallbackEncoder.frameRate == failedEncoder.frameRate && fallbackEncoder.bitRate == failedEncoder.bitRate) {
					throw new IllegalArgumentException("No alternate supported video format is available");
				}
				releaseQuietly(failedEncoder);
				// Cleared so that the catch below does not release it a second time.
				failedEncoder = null;
				this.videoEncoder.prepare();
			} catch (RuntimeException e2) {
				releaseQuietly(failedEncoder);
				releaseQuietly(this.videoEncoder);
				this.videoEncoder = null;
				// The first failure is attached to the second as a suppressed exception.
				e2.addSuppressed(e);
				throw e2;
			}
		}
	}

	/**
	 * Null is ignored and any Exception from release is discarded, so one failing release does not
	 * block the next.
	 */
	public static void releaseQuietly(Releasable releasable) {
		if (releasable == null) {
			return;
		}
		try {
			releasable.release();
		} catch (Exception ignored) {
		}
	}

	public final void release() {
		// Repeat calls return at once. Release does not stop the muxer; stop does that before
		// calling release.
		if (this.released) {
			return;
		}
		this.released = true;
		Logger2.debug(ScreenRecorder.class.getSimpleName(), "release");
		releaseQuietly(this.videoEncoder);
		releaseQuietly(this.audioEncoder);
		MediaMuxer mediaMuxer = this.muxer;
		if (mediaMuxer != null) {
			try {
				mediaMuxer.release();
			} catch (Exception ignored) {
			}
		}
		this.videoEncoder = null;
		this.audioEncoder = null;
		this.muxer = null;
		this.muxerStarted = false;
		this.prepared = false;
		this.addedTrackCount = 0;
		Arrays.fill(this.trackIndices, -1);
	}

	public final boolean start() {
		// Returns false unless the recorder is prepared, not released or stopping, and has a video
		// encoder.
		if (this.prepared && !this.released && !this.stopping && this.videoEncoder != null) {
			Logger2.debug(ScreenRecorder.class.getSimpleName(), "started");
			VideoEncoder encoder = this.videoEncoder;
			Surface surface;
			// The surface is read under the encoder's lock and rechecked after the display is
			// attached, in case the encoder was released in the meantime.
			synchronized (encoder.lock) {
				if (encoder.released || encoder.codec == null || encoder.inputSurface == null) {
					throw new IllegalStateException("VideoEncoder is not prepared");
				}
				surface = encoder.inputSurface;
			}
			SwitchedCallback switchedCallback = encoder.callback;
			ScreencastService screencastService = (ScreencastService) switchedCallback.owner;
			VideoSize videoSize = (VideoSize) switchedCallback.payload;
			int flag = ScreencastService.DEFAULT_FLAG;
			MediaProjection projection = screencastService.mediaProjection;
			if (projection == null) {
				StateChecks.fail("MediaProjection is not initialized");
				return false;
			}
			try {
				// A virtual display is created only if the service has none yet, and it is sized
				// from the callback's VideoSize.
				if (screencastService.virtualDisplay == null) {
					screencastService.virtualDisplay = projection.createVirtualDisplay("ScreencastService", videoSize.width, videoSize.height, screencastService.screenDensity, 16, surface, null, null);
				}
				ProjectionManager projectionManager = screencastService.projectionManager;
				if (projectionManager != null) {
					projectionManager.displayCreated = true;
				}
			} catch (SecurityException e) {
				Logger2.debug("ScreencastService", "Virtual display rejected expired projection: " + e.getMessage());
				ProjectionManager projectionManager2 = screencastService.projectionManager;
				if (projectionManager2 != null) {
					projectionManager2.projectionActive = false;
				}
				if (projectionManager2 != null) {
					projectionManager2.reset();
				}
				screencastService.mediaProjection = null;
				screencastService.projectionData = null;
				if (AppUtils.isApi34OrLater()) {
					screencastService.launchOverlayPermission();
				}
				throw e;
			}
			synchronized (encoder.lock) {
				if (encoder.released || encoder.codec == null || encoder.inputSurface != surface) {
					throw new IllegalStateException("VideoEncoder was released while attaching surface");
				}
				Logger2.debug("VideoEncoder", "started");
				// Each encoder's codec is started at most once, tracked by codecStarted.
				if (!encoder.codecStarted) {
					encoder.codec.start();
					encoder.codecStarted = true;
				}
				encoder.running = true;
			}
			// Audio starts only if nothing stopped or swapped the encoder while video was
			// starting. Its timing fields are zeroed first, and the recorder starts before the
			// codec.
			if (!this.released && !this.stopping && this.videoEncoder == encoder) {
				if (this.audioEnabled) {
					AudioEncoder audio = this.audioEncoder;
					if (audio == null) {
						StateChecks.fail("Audio encoder is not prepared");
						return false;
					}
					audio.baseTimeUs = 0L;
					audio.lastTimeUs = 0L;
					audio.totalSamples = 0L;
					audio.pauseTimeUs = -1L;
					audio.pauseOffsetUs = 0L;
					audio.endOfStream = false;
					AudioRecord audioRecord = audio.audioRecord;
					audioRecord.getClass();
					audioRecord.startRecording();
					audio.recording = true;
					MediaCodec mediaCodec = audio.codec;
					mediaCodec.getClass();
					mediaCodec.start();
					audio.codecStarted = true;
					audio.running = true;
				}
				this.started = true;
				RecorderFrameListener recorderFrameListener = this.listener;
				if (recorderFrameListener != null) {
					((Muxer) recorderFrameListener.observer).startWatching();
				}
				return true;
			}
		}
		return false;
	}

	public final void stop() {
		// The stopping flag blocks re-entry and makes writeSampleData and addTrack ignore late
		// calls.
		if (this.released || this.stopping) {
			return;
		}
		this.stopping = true;
		Logger2.debug("IMediaRecorder", "stopped");
		try {
			// The muxer is stopped before the encoders, so the file is finalized first; samples
			// the encoders emit after that are dropped.
			stopMuxer();
			VideoEncoder encoder = this.videoEncoder;
			if (encoder != null) {
				try {
					encoder.stop();
				} catch (Exception ignored) {
				}
			}
			if (this.audioEnabled) {
				AudioEncoder audio = this.audioEncoder;
				if (audio == null) {
					return;
				}
				try {
					audio.stop();
				} catch (Exception ignored) {
					return;
				}
			}
		} finally {
			// Runs on every exit, including the early returns when the audio encoder is missing or
			// fails to stop. Everything is released, the flags are reset and the listener is told.
			release();
			this.started = false;
			this.prepared = false;
			this.stopping = false;
			RecorderFrameListener recorderFrameListener = this.listener;
			if (recorderFrameListener != null) {
				recorderFrameListener.onStopped();
			}
		}
	}

	public ScreenRecorder(String str) throws IOException {
		// Output format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
		this.muxer = new MediaMuxer(str, 0);
		Arrays.fill(this.trackIndices, -1);
	}
}

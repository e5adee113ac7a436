/*
 * Video output sink that records queued frames and their presentation times, and leaves scheduling
 * to frameSchedule and release timing to renderer. queueFrame appends each frame to pendingFrames
 * and its time to a growable ring buffer in frameSchedule. queueFormat records size and
 * stream-offset changes keyed to the next frame time. renderFrame drives frameSchedule,
 * signalEndOfStream fixes an end time, and isReady reports whether output has caught up to that
 * end time. The renderer and clock are shared with frameSchedule from construction, and reset,
 * flush and resetState clear that shared state.
 */
package unnamed;

import android.view.Surface;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class VideoFrameSink implements VideoFrameOutput {
    public SinkListener listener;
    public final FrameReleaseControl renderer;
    public SinkCallback callback;
    public final RenderClock clock;
    public final FrameRenderControl frameSchedule;
    public Surface outputSurface;
    public androidx.media3.common.b format;
    /**
     * Runs the SinkTask sent after each queued frame. It starts as a TaggedExecutor and becomes
     * DirectExecutor.INSTANCE once a listener is set.
     */
    public Executor executor;
    /**
     * Holds the last stream offset passed to queueFormat; it starts unset, so the first offset
     * that differs is applied.
     */
    public long lastPositionUs;
    public final FrameRateEstimator frameRateEstimator;
    public final ArrayDeque pendingFrames;

    public VideoFrameSink(FrameReleaseControl videoFrameReleaseControl, RenderClock clock, TimeSource timeSource) {
        this.renderer = videoFrameReleaseControl;
        this.clock = clock;
        // The time source is installed on the release control before the control is shared with
        // the estimator and the scheduler.
        videoFrameReleaseControl.timeSource = timeSource;
        this.frameRateEstimator = new FrameRateEstimator(new CallbackTask(videoFrameReleaseControl, (byte)17));
        this.frameSchedule = new FrameRenderControl(new SinkFrameRenderer(this), videoFrameReleaseControl, clock, this.frameRateEstimator);
        this.pendingFrames = new ArrayDeque();
        this.format = new androidx.media3.common.b(new FormatBuilder());
        this.lastPositionUs = -9223372036854775807L; // C.TIME_UNSET
        this.listener = SinkListener.NO_OP;
        this.executor = new TaggedExecutor((byte)1);
        this.callback = new DefaultSinkCallback();
    }

    @Override
    public final Surface getSurface() {
        // Fails through Guava when no output surface has been set or the surface was cleared.
        return Preconditions.checkNotNull(this.outputSurface);
    }

    @Override
    public final boolean isReady() {
        FrameRenderControl frameSchedule = this.frameSchedule;
        // True only after an end time is set and the latest output time equals it. For example,
        // end of stream with nothing queued sets both to Long.MIN_VALUE, so this is true at once.
        return frameSchedule.endTime != -9223372036854775807L && frameSchedule.latestOutputTime == frameSchedule.endTime;
    }

    @Override
    public final void setOutputSurface(Surface surface, SurfaceSize size) {
        this.outputSurface = surface;
        this.renderer.setSurface(surface);
    }

    @Override
    public final void reset() {
        // Unlike flush, reset also clears the started flags and the join deadline, unregisters the
        // display helper when present and clears the frame rate.
        this.clock.reset();
        FrameReleaseControl videoFrameReleaseControl = this.renderer;
        videoFrameReleaseControl.started = false;
        videoFrameReleaseControl.joinDeadline = -9223372036854775807L; // C.TIME_UNSET
        FrameReleaseHelper videoFrameReleaseHelper = videoFrameReleaseControl.releaseHelper;
        videoFrameReleaseHelper.started = false;
        DisplayHelper displayHelper = videoFrameReleaseHelper.displayHelper;
        if (displayHelper != null) {
            displayHelper.unregister();
        }
        videoFrameReleaseHelper.clearFrameRate();
    }

    @Override
    public final void flush() {
        this.clock.reset();
        this.renderer.onFlush();
    }

    @Override
    public final void seekTo(long positionUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void signalEndOfStream() {
        FrameRenderControl frameSchedule = this.frameSchedule;
        long lastTime = frameSchedule.latestInputTime;
        // With no frame ever queued, the input, output and end times all become the end-of-source
        // value, which makes isReady true. Otherwise the end time is the last queued time.
        if (lastTime == -9223372036854775807L) { // C.TIME_UNSET
            lastTime = Long.MIN_VALUE; // C.TIME_END_OF_SOURCE
            frameSchedule.latestInputTime = lastTime;
            frameSchedule.latestOutputTime = lastTime;
        }
        frameSchedule.endTime = lastTime;
    }

    @Override
    public final void setScalingMode(int mode) {
        FrameReleaseHelper videoFrameReleaseHelper = this.renderer.releaseHelper;
        // Returning early on an unchanged mode avoids a needless frame-rate update.
        if (videoFrameReleaseHelper.scalingMode == mode) {
            return;
        }
        videoFrameReleaseHelper.scalingMode = mode;
        videoFrameReleaseHelper.updateFrameRate(true);
    }

    @Override
    public final void setPlaybackSpeed(float f) {
        this.renderer.setSpeed(f);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void clearOutputSurface() {
        this.outputSurface = null;
        this.renderer.setSurface(null);
    }

    @Override
    public final void setListener(PlaybackSinkListener listener) {
        this.listener = listener;
        this.executor = DirectExecutor.INSTANCE;
    }

    @Override
    public final boolean queueFrame(long presentationTime, FrameCallback frame) {
        this.pendingFrames.add(frame);
        FrameRenderControl frameSchedule = this.frameSchedule;
        LongQueue timeQueue = frameSchedule.timeQueue;
        int count = timeQueue.size;
        long[] values = (long[])timeQueue.data;
        // The time buffer is a ring indexed with & mask, which needs a power-of-two capacity. When
        // the ring is full it doubles, and a doubling that overflows to a negative size makes the
        // call return false without queuing the time.
        if (count == values.length) {
            int capacity = values.length << 1;
            if (capacity < 0) {
                Logger3.overflow();
                return false;
            }
            long[] grown = new long[capacity];
            int oldLength = values.length;
            int head = timeQueue.head;
            int tailCount = oldLength - head;
            // Unwraps the ring: with capacity 4 and head 2, slots 2 and 3 move to 0 and 1, then
            // slots 0 and 1 move to 2 and 3, leaving head 0, tail 3 and mask 7.
            System.arraycopy(values, head, grown, 0, tailCount);
            System.arraycopy((long[])timeQueue.data, 0, grown, tailCount, head);
            timeQueue.head = 0;
            timeQueue.tail = timeQueue.size - 1;
            timeQueue.data = grown;
            timeQueue.mask = capacity - 1;
            values = grown;
        }
        // The tail advances with wraparound before the write, so after a reset a tail of -1 puts
        // the first time at slot 0.
        values[timeQueue.tail = timeQueue.tail + 1 & timeQueue.mask] = presentationTime;
        timeQueue.size++;
        frameSchedule.latestInputTime = presentationTime;
        // New input clears any end time, so isReady stays false until end of stream is signalled
        // again.
        frameSchedule.endTime = -9223372036854775807L; // C.TIME_UNSET
        this.executor.execute(new SinkTask(this, (byte)22));
        return true;
    }

    @Override
    public final void queueFormat(androidx.media3.common.b format, long offset, int changeType, List list) {
        // Only an empty list is accepted; anything else fails Guava's state check.
        Preconditions.checkState(list.isEmpty());
        int width = format.w;
        int height = format.x;
        androidx.media3.common.b currentFormat = this.format;
        int currentWidth = currentFormat.w;
        FrameRenderControl frameSchedule = this.frameSchedule;
        if (width != currentWidth || height != currentFormat.x) {
            TimedQueue pendingSizes = frameSchedule.pendingSizes;
            long latest = frameSchedule.latestInputTime;
            // A size change is keyed one past the latest queued time, so it applies to the next
            // frame, or at 0 when nothing has been queued.
            pendingSizes.add(latest == -9223372036854775807L ? 0L : latest + 1L, new FrameSize(width, height));
        }
        float frameRate = format.B;
        // A new frame rate restarts estimation: both matchers reset, the candidate is dropped, and
        // the estimator recomputes from the format's rate.
        if (frameRate != this.format.B) {
            FrameRateEstimator estimator = this.frameRateEstimator;
            estimator.formatFrameRate = frameRate;
            estimator.currentMatcher.reset();
            estimator.candidateMatcher.reset();
            estimator.usingCandidate = false;
            estimator.lastFrameTime = -9223372036854775807L; // C.TIME_UNSET
            estimator.framesWithoutSync = 0;
            estimator.updateFrameRate();
        }
        this.format = format;
        if (offset != this.lastPositionUs) {
            // An offset change takes effect at once only when no times are queued. Otherwise it
            // waits behind the queued frames, keyed one past the latest time, or at a large
            // negative key when no time is set.
            if (frameSchedule.timeQueue.size == 0) {
                frameSchedule.releaseControl.onStreamChanged(changeType);
                frameSchedule.streamOffset = offset;
            } else {
                TimedQueue pendingOffsets = frameSchedule.pendingOffsets;
                long latest = frameSchedule.latestInputTime;
                pendingOffsets.add(latest == -9223372036854775807L ? -4611686018427387904L : latest + 1L, offset);
            }
            this.lastPositionUs = offset;
        }
    }

    @Override
    public final void resetState(boolean resetPosition) {
        if (resetPosition) {
            FrameReleaseControl videoFrameReleaseControl = this.renderer;
            videoFrameReleaseControl.releaseHelper.onPositionReset();
            videoFrameReleaseControl.lastPresentationTime = -9223372036854775807L; // C.TIME_UNSET
            // Position reset caps firstFrameState at 1, so a state of 0 stays 0 while higher
            // states drop to 1.
            videoFrameReleaseControl.firstFrameState = Math.min(videoFrameReleaseControl.firstFrameState, 1);
            videoFrameReleaseControl.joinDeadline = -9223372036854775807L; // C.TIME_UNSET
            videoFrameReleaseControl.renderImmediately = false;
        }
        this.clock.reset();
        FrameRenderControl frameSchedule = this.frameSchedule;
        TimedQueue pendingSizes = frameSchedule.pendingSizes;
        LongQueue timeQueue = frameSchedule.timeQueue;
        timeQueue.head = 0;
        timeQueue.tail = -1;
        timeQueue.size = 0;
        frameSchedule.latestInputTime = -9223372036854775807L; // C.TIME_UNSET
        frameSchedule.latestOutputTime = -9223372036854775807L; // C.TIME_UNSET
        frameSchedule.endTime = -9223372036854775807L; // C.TIME_UNSET
        TimedQueue pendingOffsets = frameSchedule.pendingOffsets;
        // Of the pending offsets only the newest survives, and it becomes the current stream
        // offset immediately.
        if (pendingOffsets.size() > 0) {
            Preconditions.checkArgument(pendingOffsets.size() > 0);
            while (pendingOffsets.size() > 1) {
                pendingOffsets.pollFirst();
            }
            frameSchedule.streamOffset = (Long)Preconditions.checkNotNull(pendingOffsets.pollFirst());
        }
        // Only the newest pending size is kept, and it is re-added at key 0 so it applies from the
        // next frame queued.
        if (pendingSizes.size() > 0) {
            Preconditions.checkArgument(pendingSizes.size() > 0);
            while (pendingSizes.size() > 1) {
                pendingSizes.pollFirst();
            }
            pendingSizes.add(0L, (FrameSize)Preconditions.checkNotNull(pendingSizes.pollFirst()));
        }
        this.pendingFrames.clear();
    }

    @Override
    public final void setBufferingPolicy(List list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void renderFrame(long positionUs, long elapsedRealtimeUs) throws SinkException {
        try {
            this.frameSchedule.render(positionUs, elapsedRealtimeUs);
            return;
        } catch (FrameRenderException e) {
            // Render failures are rethrown with the current format attached.
            throw new SinkException(e, this.format);
        }
    }

    @Override
    public final void setPlaying(boolean playing) {
        this.renderer.setPlaying(playing);
    }

    @Override
    public final boolean maybeRender(boolean rendererReady) {
        return this.renderer.isReady(rendererReady);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setCallback(SinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void setHdrMetadata() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean supportsFormat(androidx.media3.common.b format) {
        return true;
    }

    @Override
    public final void startRendering() {
        FrameReleaseControl videoFrameReleaseControl = this.renderer;
        // Only a first-frame state of 0 is raised to 1; later states are left unchanged.
        if (videoFrameReleaseControl.firstFrameState == 0) {
            videoFrameReleaseControl.firstFrameState = 1;
        }
    }
}

/*
 * Turns player, media-source and DRM callbacks into numbered listener events, each stamped with an
 * EventTime snapshot. Most callbacks first choose a period context: the tracker's current period,
 * its reading period, or the window and period id the callback supplies. One of the
 * generateEventTimes methods then resolves that context into a timeline, window and position,
 * together with the player's live state. sendEvent stores the snapshot in eventTimes under the
 * event code and hands the event to the ListenerSet. setPlayer must run before any callback that
 * sends an event, because every snapshot casts and reads the player.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("ALL")
public final class AnalyticsEventDispatcher implements PlayerListener, MediaSourceEventListener, AnalyticsListener {
    /**
     * Holds the last EventTime for each event code. A later event with the same code replaces the
     * entry; for example, onPlayerError and onPlayerErrorChanged both write code 10.
     */
    public final SparseArray eventTimes;
    /**
     * Supplies the current, reading and playing period ids and a timelines map keyed by period id.
     * The generate methods look periods up here before falling back to the player's current state.
     */
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker;
    /**
     * Reused as a scratch object for timeline lookups instead of being allocated per event.
     */
    public final TimelinePeriod period;
    public final TimelineWindow window;
    public final Clock clock;
    /**
     * Replaced as a whole in setPlayer. Until then, the constructor's instance is tied to the
     * constructing thread.
     */
    public ListenerSet listeners;
    public Player player;
    public HandlerWrapper handler;
    /**
     * Cleared by onPositionDiscontinuity when the discontinuity reason is 1.
     */
    public boolean seekPending;

    public AnalyticsEventDispatcher(Clock clock) {
        this.clock = Preconditions.checkNotNull(clock);
        String name = Constants.NAME;
        Looper looper = Looper.myLooper();
        // Uses the calling thread's looper thread, or the main looper's thread when the caller has
        // no looper, such as a plain worker thread.
        Thread myThread = (looper == null ? Looper.getMainLooper() : looper).getThread();
        this.listeners = new ListenerSet(myThread);
        this.period = new TimelinePeriod();
        this.window = new TimelineWindow();
        this.mediaPeriodQueueTracker = new MediaPeriodQueueTracker(period);
        this.eventTimes = new SparseArray();
    }

    /**
     * Snapshot for the tracker's currentPeriodId. A null id falls through to the player's current
     * window.
     */
    public final EventTime generateCurrentPlayerEventTimes() {
        return generateEventTimesForPeriod(mediaPeriodQueueTracker.currentPeriodId);
    }

    /**
     * For a period id with a timeline in the tracker, the window index comes from that timeline's
     * period lookup. For a null or unknown id, it uses the player's current timeline and window.
     * It substitutes Timeline.EMPTY when the window index is out of range (for example, index 3 in
     * a 2-window timeline). Fails in checkNotNull if setPlayer has not run.
     */
    public final EventTime generateEventTimesForPeriod(MediaPeriodId mediaPeriodId) {
        Preconditions.checkNotNull(this.player);
        Timeline timeline;
        if (mediaPeriodId == null) {
            timeline = null;
        } else {
            timeline = (Timeline) mediaPeriodQueueTracker.timelines.get(mediaPeriodId);
        }
        if (mediaPeriodId != null && timeline != null) {
            return generateEventTimes(timeline, timeline.getIndexOfPeriod(mediaPeriodId.periodUid, period).windowIndex, mediaPeriodId);
        }
        int currentWindowIndex = ((ExoPlayerImpl) player).getCurrentWindowIndex();
        Timeline currentTimeline = ((ExoPlayerImpl) player).getCurrentTimeline();
        if (currentWindowIndex >= currentTimeline.getWindowCount()) {
            currentTimeline = Timeline.EMPTY;
        }
        return generateEventTimes(currentTimeline, currentWindowIndex, null);
    }

    /**
     * Combines two views into one EventTime. The first is the requested timeline, window and
     * period with a position resolved for them. The second is the player's live timeline and
     * window, the tracker's current period, and the player's position and buffered position. The
     * period id is dropped whenever the timeline is empty.
     */
    public final EventTime generateEventTimes(Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId) {
        long currentPositionMs;
        MediaPeriodId currentMediaPeriodId = timeline.isEmpty() ? null : mediaPeriodId;
        // Throws NullPointerException if clock is null. The timestamp itself comes from
        // SystemClock.elapsedRealtime, not from the clock.
        clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int adMatches = 0;
        // True only when the requested timeline equals the player's and the window index matches,
        // meaning the request describes what is playing now.
        boolean isCurrentWindow = timeline.equals(((ExoPlayerImpl) player).getCurrentTimeline()) && windowIndex == ((ExoPlayerImpl) player).getCurrentWindowIndex();
        // An ad period takes the player's position only when the player is on that exact ad group
        // and ad index in the same window; any other ad gets 0.
        if (currentMediaPeriodId != null && currentMediaPeriodId.isAd()) {
            if (isCurrentWindow && ((ExoPlayerImpl) player).getCurrentAdGroupIndex() == currentMediaPeriodId.adGroupIndex && ((ExoPlayerImpl) player).getCurrentAdIndexInAdGroup() == currentMediaPeriodId.adIndexInAdGroup) {
                adMatches = 1;
            }
            if (adMatches != 0) {
                currentPositionMs = ((ExoPlayerImpl) player).getCurrentPosition();
            } else {
                currentPositionMs = 0;
            }
        } else if (isCurrentWindow) {
            // Same window and not an ad: playbackInfo is refreshed first so the period position
            // read next is up to date.
            ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) player;
            exoPlayerImpl.updatePlaybackInfoPosition();
            currentPositionMs = exoPlayerImpl.getPositionInPeriodUs(exoPlayerImpl.playbackInfo);
        } else if (!timeline.isEmpty()) {
            // A different window of a non-empty timeline takes that window's default position,
            // queried with offset 0 into the shared window object.
            TimelineWindow currentWindow = this.window;
            currentPositionMs = Constants.msToUs(timeline.getWindow(windowIndex, currentWindow, 0L).defaultPositionUs);
        } else {
            currentPositionMs = 0;
        }
        MediaPeriodQueueTracker mediaPeriodQueueTracker = this.mediaPeriodQueueTracker;
        MediaPeriodId currentPeriodId = mediaPeriodQueueTracker.currentPeriodId;
        Timeline currentTimeline = ((ExoPlayerImpl) player).getCurrentTimeline();
        int currentWindowIndex = ((ExoPlayerImpl) player).getCurrentWindowIndex();
        long currentPosition2 = ((ExoPlayerImpl) player).getCurrentPosition();
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) player;
        // playbackInfo is refreshed again before bufferedPositionUs is read, so the buffered value
        // belongs to this snapshot.
        exoPlayerImpl.updatePlaybackInfoPosition();
        long msToUs = Constants.msToUs(exoPlayerImpl.playbackInfo.bufferedPositionUs);
        return new EventTime(elapsedRealtime, timeline, windowIndex, currentMediaPeriodId, currentPositionMs, currentTimeline, currentWindowIndex, currentPeriodId, currentPosition2, msToUs);
    }

    /**
     * Used by media-source and DRM callbacks. A period id with a tracked timeline goes through
     * generateEventTimesForPeriod. An unknown id keeps the given window but uses Timeline.EMPTY,
     * so generateEventTimes drops the id. A null id uses the player's current timeline, or EMPTY
     * when windowIndex is past its last window.
     */
    public final EventTime generateEventTimesForWindow(int windowIndex, MediaPeriodId mediaPeriodId) {
        Preconditions.checkNotNull(this.player);
        if (mediaPeriodId != null) {
            if ((Timeline) mediaPeriodQueueTracker.timelines.get(mediaPeriodId) != null) {
                return generateEventTimesForPeriod(mediaPeriodId);
            }
            return generateEventTimes(Timeline.EMPTY, windowIndex, mediaPeriodId);
        }
        Timeline currentTimeline = ((ExoPlayerImpl) player).getCurrentTimeline();
        if (windowIndex >= currentTimeline.getWindowCount()) {
            currentTimeline = Timeline.EMPTY;
        }
        return generateEventTimes(currentTimeline, windowIndex, null);
    }

    /**
     * Uses the tracker's readingPeriodId. Audio session, skip-silence, surface size and track
     * changes are stamped this way.
     */
    public final EventTime generateEventTimesForLastPeriod() {
        return generateEventTimesForPeriod(mediaPeriodQueueTracker.readingPeriodId);
    }

    /**
     * The snapshot is stored before dispatch, so the entry for eventInt is already present when
     * the ListenerSet is called.
     */
    public final void sendEvent(EventTime eventTime, int eventInt, ListenerEvent listenerEvent) {
        this.eventTimes.put(eventInt, eventTime);
        this.listeners.sendEvent(eventInt, listenerEvent);
    }

    /**
     * Allowed on first use, or again only when the tracker holds no media periods. The new
     * ListenerSet keeps the old listener collection and checkThread flag, moves to the looper's
     * thread, and adds an IterationFinishedEvent bound to this dispatcher and the player. The
     * handler is created on the same looper.
     */
    public final void setPlayer(ExoPlayerImpl exoPlayerImpl, Looper looper) {
        Preconditions.checkState(this.player == null || this.mediaPeriodQueueTracker.mediaPeriods.isEmpty());
        this.player = Preconditions.checkNotNull(exoPlayerImpl);
        this.handler = this.clock.createHandler(looper, null);
        ListenerSet listenerSet2 = this.listeners;
        IterationFinishedEvent iterationFinishedEvent = new IterationFinishedEvent(this, exoPlayerImpl);
        Clock clock2 = this.clock;
        Preconditions.checkState(clock2 != null);
        this.listeners = new ListenerSet((CopyOnWriteArraySet) listenerSet2.listeners, looper, looper.getThread(), clock2, iterationFinishedEvent, listenerSet2.checkThread);
    }

    /**
     * Player-level events use codes -1 and 0 to 28 with the current or reading period.
     * Media-source and DRM events use codes from 1000 with the callback's window and period.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        sendEvent(generateCurrentPlayerEventTimes(), 19, new SimpleEvent((byte) 25));
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        sendEvent(generateEventTimesForLastPeriod(), 21, new IndexedEvent((byte) 7));
    }

    @Override
    public final void onAvailableCommandsChanged(PlayerCommands commands) {
        sendEvent(generateCurrentPlayerEventTimes(), 13, new IndexedEvent((byte) 24));
    }

    /**
     * Both onCues overloads report code 27. This overload passes the cue list and snapshot into
     * CuesEvent; the other sends only a fixed IndexedEvent.
     */
    @Override
    public final void onCues(List list) {
        EventTime eventTimes = generateCurrentPlayerEventTimes();
        ListenerEvent eventTimes2 = new CuesEvent(eventTimes, list);
        sendEvent(eventTimes, 27, eventTimes2);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        sendEvent(generateCurrentPlayerEventTimes(), 27, new IndexedEvent((byte) 1));
    }

    /**
     * Sends no event.
     */
    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        sendEvent(generateCurrentPlayerEventTimes(), 5, new SimpleEvent((byte) 13));
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 3, new IndexedEvent((byte) 20));
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 9, new SimpleEvent((byte) 21));
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 1, new IndexedEvent((byte) 26));
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 28, new SimpleEvent((byte) 8));
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 12, new SimpleEvent((byte) 15));
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        // Stored in eventTimes under key -1.
        this.sendEvent(this.generateCurrentPlayerEventTimes(), -1, new SimpleEvent((byte) 7));
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 2, new SimpleEvent((byte) 23));
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 4, new SimpleEvent((byte) 17));
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int suppressionReason) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 8, new SimpleEvent((byte) 19));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        EventTime eventTime;
        // A PlaybackException that carries a mediaPeriodId is stamped with that period's time;
        // otherwise the current period is used.
        if ((error instanceof PlaybackException) && error.mediaPeriodId != null) {
            eventTime = generateEventTimesForPeriod(error.mediaPeriodId);
        } else {
            eventTime = generateCurrentPlayerEventTimes();
        }
        sendEvent(eventTime, 10, new SimpleEvent((byte) 12));
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        EventWrapper eventTimes;
        EventTime eventTime;
        if ((playbackException instanceof PlaybackException) && playbackException.mediaPeriodId != null) {
            eventTime = generateEventTimesForPeriod(playbackException.mediaPeriodId);
        } else {
            eventTime = generateCurrentPlayerEventTimes();
        }
        // Unlike onPlayerError, the listener event also carries the exception. Both use code 10.
        eventTimes = new EventWrapper(eventTime, playbackException, (byte) 13);
        sendEvent(eventTime, 10, eventTimes);
    }

    @Override
    public final void onPlaylistMetadataChanged(PlaylistMetadata playlistMetadata) {
        sendEvent(generateCurrentPlayerEventTimes(), 14, new IndexedEvent((byte) 12));
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        if (reason == 1) {
            this.seekPending = false;
        }
        Player currentPlayer = Preconditions.checkNotNull(this.player);
        MediaPeriodQueueTracker mediaPeriodQueueTracker = this.mediaPeriodQueueTracker;
        // currentPeriodId must be recomputed before the snapshot because
        // generateCurrentPlayerEventTimes reads it. Otherwise the event would carry the period
        // from before the jump.
        mediaPeriodQueueTracker.currentPeriodId = MediaPeriodQueueTracker.findCurrentPeriodId(currentPlayer, mediaPeriodQueueTracker.mediaPeriods, mediaPeriodQueueTracker.playingPeriodId, mediaPeriodQueueTracker.period);
        EventTime currentPlayerEventTimes = generateCurrentPlayerEventTimes();
        ListenerEvent event = new PositionChangedEvent(currentPlayerEventTimes, reason, oldPosition, newPosition);
        sendEvent(currentPlayerEventTimes, 11, event);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 6, new SimpleEvent((byte) 11));
    }

    /**
     * Sends no event and leaves seekPending unchanged.
     */
    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        this.sendEvent(this.generateCurrentPlayerEventTimes(), 7, new SimpleEvent((byte) 9));
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean isEnabled) {
        sendEvent(generateEventTimesForLastPeriod(), 23, new IndexedEvent((byte) 17));
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        sendEvent(generateEventTimesForLastPeriod(), 24, new SimpleEvent((byte) 22));
    }

    @Override
    public final void onTimelineChanged(int reason) {
        Player currentPlayer = Preconditions.checkNotNull(this.player);
        MediaPeriodQueueTracker mediaPeriodQueueTracker = this.mediaPeriodQueueTracker;
        mediaPeriodQueueTracker.currentPeriodId = MediaPeriodQueueTracker.findCurrentPeriodId(currentPlayer, mediaPeriodQueueTracker.mediaPeriods, mediaPeriodQueueTracker.playingPeriodId, mediaPeriodQueueTracker.period);
        // Runs after the period recompute and before the snapshot, so period lookups resolve
        // against the player's new timeline.
        mediaPeriodQueueTracker.update(((ExoPlayerImpl) currentPlayer).getCurrentTimeline());
        EventTime currentPlayerEventTimes = this.generateCurrentPlayerEventTimes();
        EventTime eventTime = currentPlayerEventTimes;
        this.sendEvent(eventTime, 0, new IndexedEvent(eventTime, reason, (byte) 25));
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        EventTime eventTime = generateEventTimesForLastPeriod();
        sendEvent(eventTime, 25, new TracksEvent(eventTime, tracks));
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        EventTime eventTimes = generateEventTimesForWindow(windowIndex, mediaPeriodId);
        SwitchedCallback switchedCallback = new SwitchedCallback(eventTimes, mediaLoadData, (byte) 5);
        sendEvent(eventTimes, 1004, switchedCallback);
    }

    @Override
    public final void onDrmKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId, DrmEventInfo drmEventInfo) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1023, new IndexedEvent((byte) 18));
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1027, new IndexedEvent((byte) 16));
    }

    @Override
    public final void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception exception) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1024, new IndexedEvent((byte) 14));
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1025, new IndexedEvent((byte) 19));
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1001, new IndexedEvent((byte) 5));
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1002, new IndexedEvent((byte) 3));
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        // Only the load-error event carries its details (load info, media data, exception and
        // canceled flag). The other load callbacks send fixed events.
        this.sendEvent(eventTimes, 1003, new EventWrapper(eventTimes, loadEventInfo, mediaLoadData, exception, wasCanceled));
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        this.sendEvent(eventTimes, 1000, new SimpleEvent((byte) 24));
    }

    @Override
    public final void onReadingStarted(int windowIndex, MediaPeriodId mediaPeriodId, int i) {
        EventTime eventTimes = this.generateEventTimesForWindow(windowIndex, mediaPeriodId);
        // The extra int argument is forwarded with the snapshot into the IndexedEvent.
        this.sendEvent(eventTimes, 1022, new IndexedEvent(eventTimes, i, (byte) 13));
    }
}

/*
 * Follows one playback session through a timeline: its window, the sequence number of the period
 * it started with (-1 when none) and the ad period it began in, if any. matchesEvent tells whether
 * an event's position lies beyond this session's position. remapWindow carries the window over to
 * a changed timeline and reports whether the session still exists there, using the tracker's
 * shared window and period objects as scratch space.
 */
package unnamed;

public final class PlaybackPeriodTracker {
	public final SessionTracker sessionTracker;
	public final String sessionId;
	public int windowIndex;
	public MediaPeriodId adPeriodId;
	public long sequenceNumber;
	public boolean created;
	public boolean active;

	public PlaybackPeriodTracker(SessionTracker tracker, String str, int i, MediaPeriodId mediaPeriodId) {
		this.sessionTracker = tracker;
		this.sessionId = str;
		this.windowIndex = i;
		this.sequenceNumber = mediaPeriodId == null ? -1L : mediaPeriodId.sequenceNumber;
		if (mediaPeriodId == null || !mediaPeriodId.isAd()) {
			return;
		}
		this.adPeriodId = mediaPeriodId;
	}

	public final boolean matchesEvent(PlaybackEventTime eventTime) {
		MediaPeriodId mediaPeriodId = eventTime.periodId;
		Timeline timeline = eventTime.timeline;
		// Without a period, the event counts only when it is in a different window.
		if (mediaPeriodId == null) {
			return this.windowIndex != eventTime.windowIndex;
		}
		// A session with no sequence number never matches an event that has a period, and any
		// later sequence number always matches.
		if (this.sequenceNumber == -1) {
			return false;
		}
		if (mediaPeriodId.sequenceNumber > this.sequenceNumber) {
			return true;
		}
		MediaPeriodId mediaPeriodId2 = this.adPeriodId;
		if (mediaPeriodId2 == null) {
			return false;
		}
		int i = mediaPeriodId.adGroupIndex;
		int i2 = mediaPeriodId2.adGroupIndex;
		int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
		int periodIndex2 = timeline.getIndexOfPeriod(mediaPeriodId2.periodUid);
		// Otherwise the event must not precede the tracked ad by sequence number or period index;
		// a later period matches outright.
		if (mediaPeriodId.sequenceNumber >= mediaPeriodId2.sequenceNumber && periodIndex >= periodIndex2) {
			if (periodIndex > periodIndex2) {
				return true;
			}
			// Same period: a content event matches when no ad group follows it or when the next
			// group comes after the tracked group. An ad event matches when it sits in a later
			// group, or later in the same group. For example, with tracked group 1, ad 0: ad 2 of
			// group 1 matches, but content whose next group is 1 does not.
			if (!mediaPeriodId.isAd()) {
				int i3 = mediaPeriodId.nextAdGroupIndex;
				return i3 == -1 || i3 > i2;
			}
			int i4 = mediaPeriodId.adIndexInGroup;
			return i > i2 || (i == i2 && i4 > mediaPeriodId2.adIndexInGroup);
		}
		return false;
	}

	public final boolean remapWindow(Timeline timeline, Timeline timeline2) {
		int i = this.windowIndex;
		resolve: {
			// If the window still exists in the old timeline, find the first of its periods that
			// survives in the new timeline and take that period's window. If none survive, the
			// session is lost (-1).
			if (i < timeline.getWindowCount()) {
				TimelineWindow window = this.sessionTracker.window;
				timeline.getWindow(i, window);
				for (int i2 = window.firstPeriodIndex; i2 <= window.lastPeriodIndex; i2++) {
					int newPeriodIndex = timeline2.getIndexOfPeriod(timeline.getPeriodUid(i2));
					if (newPeriodIndex != -1) {
						i = timeline2.getPeriod(newPeriodIndex, this.sessionTracker.period, false).windowIndex;
						break resolve;
					}
				}
				i = -1;
			} else if (i >= timeline2.getWindowCount()) {
				i = -1;
			}
		}
		this.windowIndex = i;
		if (i != -1) {
			MediaPeriodId mediaPeriodId = this.adPeriodId;
			// The session is valid only if the window resolved and any ad period still exists in
			// the new timeline.
			if (mediaPeriodId == null || timeline2.getIndexOfPeriod(mediaPeriodId.periodUid) != -1) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Computes seek points for a media container with several tracks, each with a sample table of
 * sync-sample times and byte offsets. The main track, picked by trackIndex, fixes the seek times.
 * It uses its sync sample at or before the requested time and, when that one is strictly earlier
 * and a later one exists, also the next sync sample. Each other track then lowers each point's
 * byte offset to that of its own nearest sync sample when smaller, so the offset is the minimum
 * over all tracks. With no tracks, or no sync sample in the main track, both points are the start.
 */
package unnamed;

/** Seek map whose seek points take the sync samples of all tracks into account. */
public final class MultiTrackSeekMap implements SeekMap {

  public final long durationUs;
  public final SampleTrack[] tracks;
  /**
   * -1 means there is no main track. The requested time itself then becomes the earlier seek time
   * and there is no later one.
   */
  public final int trackIndex;

  public MultiTrackSeekMap(long durationUs, SampleTrack[] tracks, int trackIndex) {
    this.durationUs = durationUs;
    this.tracks = tracks;
    this.trackIndex = trackIndex;
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final long getDurationUs() {
    return durationUs;
  }

  @Override
  public final SeekPoints getSeekPoints(long timeUs) {
    if (this.tracks.length == 0) {
      return new SeekPoints(SeekPoint.START, SeekPoint.START);
    }

    long earliestSampleOffset = Long.MAX_VALUE;
    long timeUsEarlierSyncSample;
    long timeUsLaterSyncSample;
    long laterSampleOffset;

    // Find the sync sample in the main track at or before the requested seek point, falling back
    // to the one after it.
    if (this.trackIndex != -1) {
      TrackSampleTable trackSampleTable = this.tracks[this.trackIndex].sampleTable;
      int mainTrackSampleIndex = trackSampleTable.getIndexOfEarlierOrEqualSynchronizationSample(timeUs);
      if (mainTrackSampleIndex == -1) {
        mainTrackSampleIndex = trackSampleTable.getIndexOfLaterOrEqualSynchronizationSample(timeUs);
      }
      long[] offsets = trackSampleTable.offsets;
      long[] timesUs = trackSampleTable.timestampsUs;
      if (mainTrackSampleIndex == -1) {
        return new SeekPoints(SeekPoint.START, SeekPoint.START);
      }
      timeUsEarlierSyncSample = timesUs[mainTrackSampleIndex];
      earliestSampleOffset = offsets[mainTrackSampleIndex];
      // For example, main sync samples at 0 and 2,000,000 us with a request at 1,000,000 give an
      // earlier point at 0 and a later one at 2,000,000. A request landing exactly on a sync
      // sample gives a single point.
      if (timeUsEarlierSyncSample < timeUs
          && mainTrackSampleIndex < trackSampleTable.sampleCount - 1) {
        int laterSampleIndex = trackSampleTable.getIndexOfLaterOrEqualSynchronizationSample(timeUs);
        if (laterSampleIndex == -1 || laterSampleIndex == mainTrackSampleIndex) {
          // This value marks that there is no later point. The loop then skips later offsets and
          // both returned points are the earlier one.
          timeUsLaterSyncSample = -9223372036854775807L;
          laterSampleOffset = -1;
        } else {
          timeUsLaterSyncSample = timesUs[laterSampleIndex];
          laterSampleOffset = offsets[laterSampleIndex];
        }
      } else {
        timeUsLaterSyncSample = -9223372036854775807L;
        laterSampleOffset = -1;
      }
    } else {
      timeUsEarlierSyncSample = timeUs;
      timeUsLaterSyncSample = -9223372036854775807L;
      laterSampleOffset = -1;
    }

    // Take into account other tracks.
    for (int i = 0; i < this.tracks.length; i++) {
      if (i != this.trackIndex) {
        TrackSampleTable otherSampleTable = this.tracks[i].sampleTable;
        long[] otherOffsets = otherSampleTable.offsets;

        // Falls back to the first sync sample after the time; a track with no sync sample leaves
        // the offset unchanged.
        int earlierSampleIndex = otherSampleTable.getIndexOfEarlierOrEqualSynchronizationSample(timeUsEarlierSyncSample);
        if (earlierSampleIndex == -1) {
          earlierSampleIndex = otherSampleTable.getIndexOfLaterOrEqualSynchronizationSample(timeUsEarlierSyncSample);
        }
        if (earlierSampleIndex != -1) {
          earliestSampleOffset = Math.min(otherOffsets[earlierSampleIndex], earliestSampleOffset);
        }

        if (timeUsLaterSyncSample != -9223372036854775807L) {
          int laterSampleIndex = otherSampleTable.getIndexOfEarlierOrEqualSynchronizationSample(timeUsLaterSyncSample);
          if (laterSampleIndex == -1) {
            laterSampleIndex = otherSampleTable.getIndexOfLaterOrEqualSynchronizationSample(timeUsLaterSyncSample);
          }
          if (laterSampleIndex != -1) {
            laterSampleOffset = Math.min(otherOffsets[laterSampleIndex], laterSampleOffset);
          }
        }
      }
    }

    SeekPoint earlierSeekPoint = new SeekPoint(timeUsEarlierSyncSample, earliestSampleOffset);
    if (timeUsLaterSyncSample == -9223372036854775807L) {
      return new SeekPoints(earlierSeekPoint, earlierSeekPoint);
    }
    SeekPoint laterSeekPoint = new SeekPoint(timeUsLaterSyncSample, laterSampleOffset);
    return new SeekPoints(earlierSeekPoint, laterSeekPoint);
  }

}

package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A subtitle built from a collection of {@link TimedCueGroup}s with associated onset and duration
 * timing information.
 */
public final class TimedCueSubtitle implements FrameIndex {

  /** Marks a start time or duration that is not set. */
  private static final long TIME_UNSET = -9223372036854775807L;

  public static final Ordering CUE_ORDERING = Ordering.natural().onResultOf(new KeyFunction((byte) 4));

  public final ImmutableList cues;
  public final long[] cueTimesUs;

  /** Creates an instance from a collection of {@link TimedCueGroup}s. */
  public TimedCueSubtitle(ImmutableList cues) {
    // A single group is used as given, with no sorting, and an unset start counts as 0. With start
    // 1000 and duration 500, the times are {1000, 1500} and the cue lists are {text, empty}.
    if (cues.size() == 1) {
      TimedCueGroup cue = (TimedCueGroup) Iterables.getOnlyElement(cues);
      long startTimeUs = cue.startTime != TIME_UNSET ? cue.startTime : 0;
      ImmutableList cueText = cue.cues;
      if (cue.duration != TIME_UNSET) {
        // Create a list with an empty cue list at the end.
        this.cues = ImmutableList.of(cueText, ImmutableList.of());
        this.cueTimesUs = new long[] {startTimeUs, startTimeUs + cue.duration};
      } else {
        // Create a list with one cue list.
        this.cues = ImmutableList.of(cueText);
        this.cueTimesUs = new long[] {startTimeUs};
      }
    } else {
      // Each group adds at most a start and an end, so 2n slots are enough. Unused slots keep
      // Long.MAX_VALUE so the array stays sorted for the searches.
      this.cueTimesUs = new long[cues.size() * 2];
      Arrays.fill(cueTimesUs, Long.MAX_VALUE);
      ArrayList<ImmutableList> cuesPerTimeBuilder = new ArrayList<>();
      cues = ImmutableList.sortedCopyOf(CUE_ORDERING, cues);
      int nextCueTimeIndex = 0;
      for (int i = 0; i < cues.size(); i++) {
        TimedCueGroup cue = (TimedCueGroup) cues.get(i);
        long startTimeUs = cue.startTime != TIME_UNSET ? cue.startTime : 0;
        // Used only when the duration is set.
        long endTimeUs = startTimeUs + cue.duration;
        ImmutableList cueText = cue.cues;
        if (nextCueTimeIndex != 0 && cueTimesUs[nextCueTimeIndex - 1] >= startTimeUs) {
          // The previous group ended exactly where this one starts, so its empty entry is
          // replaced.
          if (cueTimesUs[nextCueTimeIndex - 1] == startTimeUs
              && cuesPerTimeBuilder.get(nextCueTimeIndex - 1).isEmpty()) {
            // In this case the existing cueText is empty and we have cueText starting at the same
            // startTime. So replace the existing empty cueText and start time.
            cuesPerTimeBuilder.set(nextCueTimeIndex - 1, cueText);
          } else {
            // In this case, truncate the existing cue.
            LogUtil.warn("CuesWithTimingSubtitle", "Truncating unsupported overlapping cues.");
            // Example: a group from 0 to 2000 left an end entry at 2000. A next group starting at
            // 1500 moves that entry to 1500 and puts the new text there.
            cueTimesUs[nextCueTimeIndex - 1] = startTimeUs;
            cuesPerTimeBuilder.set(nextCueTimeIndex - 1, cueText);
          }
        } else {
          // The start time of the current cue is after the previous cue.
          cueTimesUs[nextCueTimeIndex] = startTimeUs;
          cuesPerTimeBuilder.add(cueText);
          nextCueTimeIndex++;
        }
        if (cue.duration != TIME_UNSET) {
          // Add an empty sequence for this end time.
          cueTimesUs[nextCueTimeIndex] = endTimeUs;
          cuesPerTimeBuilder.add(ImmutableList.of());
          nextCueTimeIndex++;
        }
      }
      this.cues = ImmutableList.copyOf(cuesPerTimeBuilder);
    }
  }

  @Override
  public int frameIndexAt(long timeUs) {
    int index = Constants.ceilIndex(cueTimesUs, timeUs, false);
    // Padding slots past the last cue list give -1.
    return index < cues.size() ? index : -1;
  }

  @Override
  public long timeAtIndex(int periodIndex) {
    // Checked against cues.size(), so the padding slots can never be returned.
    Preconditions.checkArgument(periodIndex < cues.size());
    return cueTimesUs[periodIndex];
  }

  @Override
  public List itemsAt(long timeUs) {
    int index = Constants.floorIndex(cueTimesUs, timeUs, false);
    // -1 means the time is before the first entry, so no cues apply.
    return index == -1 ? ImmutableList.of() : (ImmutableList) cues.get(index);
  }

  @Override
  public int count() {
    return cues.size();
  }
}

/*
 * Accumulates one pending sample's positions, start timestamp and flags, and passes its metadata
 * to the SampleOutput when flushed.
 */
package unnamed;

public final class TrackSampleWriter {
  public final SampleOutput output;

  public long writePosition;

  public long startPosition;
  public long startTimestamp;

 public boolean isEncrypted;

 public boolean isSyncFrame;
 public boolean isDiscardable;

 public boolean hasPendingSample;

 public long lastTimestamp;
 public boolean isFormatChanged;
  public int sampleCount;
 public boolean isLastSample;
 public boolean isEndOfStream;

  public TrackSampleWriter(SampleOutput output) {
    this.output = output;
  }

  /**
   * Skips the output call when no start timestamp is set or both positions are equal. The size is
   * writePosition minus startPosition, so 1,200 − 1,000 gives 200.
   */
  public final void flushSample(int discardPadding ) {

    // -9223372036854775807L marks an unset timestamp
    if (startTimestamp != -9223372036854775807L && writePosition != startPosition) {

      int sampleFlags = isSyncFrame ? 1 : 0;
      output.sampleMetadata(
          startTimestamp, sampleFlags, (int) (writePosition - startPosition), discardPadding, null);

    }
  }

}

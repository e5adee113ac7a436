/*
 * Wraps a SeekableTrackGroup and hands every query and discardBuffer call straight to it,
 * unchanged, while holding an immutable copy of a source list that none of these methods read.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ForwardingSeekable implements SeekableTrackGroup {
   public final SeekableTrackGroup delegate;
   public final ImmutableList sources;

   public ForwardingSeekable(SeekableTrackGroup delegate, List sources) {
      this.delegate = delegate;
      // copyOf takes a snapshot, so later edits to the caller's list are not seen; a null list or
      // a null element throws NullPointerException.
      this.sources = ImmutableList.copyOf(sources);
   }

   @Override
   public final long getReadPosition() {
      return this.delegate.getReadPosition();
   }

   @Override
   public final boolean isReady() {
      return this.delegate.isReady();
   }

   @Override
   public final boolean canSelect(c02 info) {
      return this.delegate.canSelect(info);
   }

   @Override
   public final long getBufferedPositionUs() {
      return this.delegate.getBufferedPositionUs();
   }

   @Override
   public final void discardBuffer(long positionUs) {
      this.delegate.discardBuffer(positionUs);
   }
}

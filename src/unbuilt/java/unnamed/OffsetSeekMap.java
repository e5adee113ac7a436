/*
 * Looks up seek points in the second SeekMap, not the one given to the superclass. It shifts both
 * points' byte positions by timeOffset.offset and keeps their times. For example, position 100
 * with offset 50 becomes 150.
 */
package unnamed;

@SuppressWarnings("ALL")
public final class OffsetSeekMap extends ForwardingSeekMap {
    public final SeekMap seekMap;
    public final TimeOffset timeOffset;

    public OffsetSeekMap(TimeOffset timeOffset, SeekMap seekMap, SeekMap seekMap2) {
        super(seekMap);
        this.timeOffset = timeOffset;
        this.seekMap = seekMap2;
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        SeekPoints seekPoints = this.seekMap.getSeekPoints(j);
        long j2 = this.timeOffset.offset;
        return new SeekPoints(new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + j2), new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + j2));
    }
}

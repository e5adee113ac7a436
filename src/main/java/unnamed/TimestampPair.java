/*
 * Mutable pair of end and start longs, both preset to -9223372036854775807 unless given to the
 * constructor.
 */
package unnamed;

public final class TimestampPair {
    public long end = -9223372036854775807L;
    public long start = -9223372036854775807L;

    public TimestampPair() {
    }

    public TimestampPair(long end, long start) {
        this.end = end;
        this.start = start;
    }
}

/*
 * Holds three MP4 time values as an immutable metadata entry, with equality, hashing and toString
 * all based on the same three fields.
 */
package unnamed;

// Creation time, modification time and timescale of an MP4 file.
public final class Mp4Timestamp implements MetadataEntry {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        // All three fields take part, which matches the fields hashCode combines, so equal objects
        // hash equally.
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        // Since 527 is 17 × 31, this is the usual 31-multiplier chain ((17·31 + creation)·31 +
        // modification)·31 + timescale, applied to each field's long hash.
        return HashCodes.ofLong(this.timescale) + ((HashCodes.ofLong(this.modificationTime) + ((HashCodes.ofLong(this.creationTime) + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}

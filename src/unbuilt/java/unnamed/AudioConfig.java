/*
 * Immutable audio settings that are built from an AudioConfigBuilder and can be turned back into
 * one with toBuilder. A round trip through toBuilder and the constructor gives an equal object,
 * since both copy the same eleven fields that equals and hashCode use. Because of that, an
 * AudioConfig is usable as a map key or cache key.
 */
package unnamed;

import java.util.Objects;

public final class AudioConfig {
    public final int minBufferSize;
    public final int bufferForPlaybackMs;
    /**
     * The constructor and toBuilder do not set this field, and equals and hashCode ignore it, so
     * it starts at 0 and changing it never affects equality.
     */
    public int bufferForPlaybackAfterRebufferMs;
    public final int maxBufferSize;
    public final boolean prioritizeTime;
    public final boolean isEnabled;
    public final AudioAttributesHolder audioAttributes;
    public final boolean isOffloaded;
    public final boolean isSpatialized;
    public final int priority;
    public final int sessionId;
    public final int contentType;

    /**
     * Copies every builder field except bufferForPlaybackAfterRebufferMs. Later changes to the
     * builder do not reach this object, although audioAttributes is shared by reference.
     */
    public AudioConfig(AudioConfigBuilder builder) {
        this.minBufferSize = builder.minBufferSize;
        this.maxBufferSize = builder.maxBufferSize;
        this.bufferForPlaybackMs = builder.bufferForPlaybackMs;
        this.prioritizeTime = builder.prioritizeTime;
        this.isEnabled = builder.isEnabled;
        this.priority = builder.priority;
        this.audioAttributes = builder.audioAttributes;
        this.sessionId = builder.sessionId;
        this.contentType = builder.contentType;
        this.isOffloaded = builder.isOffloaded;
        this.isSpatialized = builder.isSpatialized;
    }

    /**
     * Returns a new builder holding this config's values, so a caller can change one setting and
     * build a modified copy without touching this instance.
     */
    public AudioConfigBuilder toBuilder() {
        AudioConfigBuilder builder = new AudioConfigBuilder();
        builder.minBufferSize = this.minBufferSize;
        builder.maxBufferSize = this.maxBufferSize;
        builder.bufferForPlaybackMs = this.bufferForPlaybackMs;
        builder.prioritizeTime = this.prioritizeTime;
        builder.isEnabled = this.isEnabled;
        builder.priority = this.priority;
        builder.audioAttributes = this.audioAttributes;
        builder.sessionId = this.sessionId;
        builder.contentType = this.contentType;
        builder.isOffloaded = this.isOffloaded;
        builder.isSpatialized = this.isSpatialized;
        return builder;
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AudioConfig.class != o.getClass()) {
            return false;
        }
        AudioConfig that = (AudioConfig) o;
        // Primitive fields are compared by value and audioAttributes with its own equals. For
        // AudioAttributesHolder that is true for any two instances, so it only checks that the
        // class matches.
        return this.minBufferSize == that.minBufferSize
                && this.maxBufferSize == that.maxBufferSize
                && this.bufferForPlaybackMs == that.bufferForPlaybackMs
                && this.prioritizeTime == that.prioritizeTime
                && this.isEnabled == that.isEnabled
                && this.priority == that.priority
                && this.sessionId == that.sessionId
                && this.contentType == that.contentType
                && this.isOffloaded == that.isOffloaded
                && this.isSpatialized == that.isSpatialized
                && this.audioAttributes.equals(that.audioAttributes);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal configs give equal hashes. Field
        // order does not need to match equals.
        return Objects.hash(
                minBufferSize,
                maxBufferSize,
                bufferForPlaybackMs,
                prioritizeTime,
                isEnabled,
                priority,
                audioAttributes,
                sessionId,
                contentType,
                isSpatialized,
                isOffloaded);
    }
}

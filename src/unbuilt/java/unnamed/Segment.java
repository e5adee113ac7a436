/*
 * Immutable value holding a time span in milliseconds and a speed divisor, compared, hashed and
 * printed by all three fields.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Objects;

public final class Segment {
    public final long endTimeMs;
    public final long startTimeMs;
    public final int speedDivisor;

    public Segment(long startTimeMs, int speedDivisor, long endTimeMs) {
        // Start must be strictly before end: (1000, 2, 1000) throws IllegalArgumentException.
        // speedDivisor takes any int.
        Preconditions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact Segment class, not merely an instance of it.
            if (obj != null && Segment.class == obj.getClass()) {
                Segment other = (Segment) obj;
                if (this.startTimeMs == other.startTimeMs && this.endTimeMs == other.endTimeMs && this.speedDivisor == other.speedDivisor) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal segments always share a
        // hash.
        return Objects.hash(this.startTimeMs, this.endTimeMs, this.speedDivisor);
    }

    /**
     * Produces text such as "Segment: startTimeMs=0, endTimeMs=500, speedDivisor=2".
     */
    public final String toString() {
        String deviceInfo = DeviceUtil.DEVICE_INFO;
        Locale locale = Locale.US;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Segment: startTimeMs=");
        stringBuilder.append(this.startTimeMs);
        stringBuilder.append(", endTimeMs=");
        stringBuilder.append(this.endTimeMs);
        stringBuilder.append(", speedDivisor=");
        stringBuilder.append(this.speedDivisor);
        return stringBuilder.toString();
    }
}

/*
 * Immutable value of five longs giving a motion photo's layout: a and b are the photo's start
 * position and size, c is its presentation timestamp in microseconds, and d and e are the video's
 * start position and size. equals compares all five exactly, and hashCode folds them together in
 * the same order.
 */
package unnamed;

public final class sb2 implements ra2 {
    public final long c;
    public final long b;
    public final long a;
    public final long e;
    public final long d;

    public sb2(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.a = photoStartPosition;
        this.b = photoSize;
        this.c = photoPresentationTimestampUs;
        this.d = videoStartPosition;
        this.e = videoSize;
    }

    public boolean equals(Object obj) {
        boolean sameStart;
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so an object of another ra2 type never equals this one
        // even with the same numbers.
        if (obj == null || sb2.class != obj.getClass()) {
            return false;
        }
        sb2 other = (sb2) obj;
        long start = this.a;
        long otherStart = other.a;
        if (otherStart == start) {
            sameStart = true;
        } else {
            sameStart = false;
        }
        if (sameStart && this.b == other.b && this.c == other.c && this.d == other.d && this.e == other.e) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 527 is 17 × 31. Each field's um1.s value is added and then multiplied by 31 in the order
        // a, b, c, d, e, so swapping two fields' values usually changes the hash.
        return ((((((((527 + um1.s(this.a)) * 31) + um1.s(this.b)) * 31) + um1.s(this.c)) * 31) + um1.s(this.d)) * 31) + um1.s(this.e);
    }

    public String toString() {
        return "Motion photo metadata: photoStartPosition=" + this.a + ", photoSize=" + this.b + ", photoPresentationTimestampUs=" + this.c + ", videoStartPosition=" + this.d + ", videoSize=" + this.e;
    }
}

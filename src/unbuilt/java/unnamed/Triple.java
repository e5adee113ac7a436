/*
 * Immutable holder of three values that compares, hashes and prints them in order, with a null
 * component treated as hash 0.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments are typed narrowly, but the fields are stored as Object, so equals compares them
     * by their runtime values.
     */
    public Triple(String first, String second, dramerex.d9 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        if (!ExceptionHelper.areEqual(this.first, triple.first)) {
            return false;
        }
        if (!ExceptionHelper.areEqual(this.second, triple.second)) {
            return false;
        }
        if (!ExceptionHelper.areEqual(this.third, triple.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int firstHash = first == null ? 0 : first.hashCode();
        Object second = this.second;
        int secondHash = second == null ? 0 : second.hashCode();
        Object third = this.third;
        // Each component is combined as 31 times the running total plus its hash, so with hashes
        // 1, 2 and 3 the result is (1*31+2)*31+3 = 1026.
        return ((secondHash + (firstHash * 31)) * 31) + (third != null ? third.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String concatenation prints a null component as "null", giving for example "(a, b,
        // null)".
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}

/*
 * Immutable key and flag pair compared by key equality and flag value; key must be non-null for
 * equals and hashCode.
 */
package unnamed;

/** Pair of a key and a boolean flag. */
public final class KeyFlagPair {

    public final PairKey key;
    public final boolean enabled;

    public KeyFlagPair(PairKey key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyFlagPair) {
            KeyFlagPair other = (KeyFlagPair) obj;
            return other.key.equals(key) && other.enabled == enabled;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the key hash with the 1000003 multiplier, then XORs in the Boolean hash.
        int result = (key.hashCode() ^ 1000003) * 1000003;
        return Boolean.valueOf(enabled).hashCode() ^ result;
    }
}

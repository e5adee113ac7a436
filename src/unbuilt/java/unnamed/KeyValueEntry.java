/*
 * Mutable map entry owned by a CompactSortedMap. Entries sort by their Comparable key, and writes
 * go through setValue, which first asks the owner to confirm it is still mutable. Equality and
 * hashing follow the Map.Entry rules, so an entry can equal any Map.Entry with equal key and
 * value.
 */
package unnamed;

import java.util.Map;

public final class KeyValueEntry implements Map.Entry, Comparable {
    public final CompactSortedMap owner;
    public final Comparable key;
    public Object value;

    public KeyValueEntry(CompactSortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object o) {
        // Throws ClassCastException for anything that is not a KeyValueEntry, and
        // NullPointerException when this key is null.
        KeyValueEntry other = (KeyValueEntry)o;
        return this.key.compareTo(other.key);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        // Runs before the field changes, so a failing owner check leaves the old value in place.
        this.owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) o;
                Object otherKey = entry.getKey();
                Comparable ownKey = this.key;
                // Null keys and values are compared by identity with null rather than by equals,
                // so two null-keyed entries with null values are equal.
                if (ownKey == null ? otherKey == null : ownKey.equals(otherKey)) {
                    Object ownValue = this.value;
                    Object otherValue = entry.getValue();
                    if (ownValue == null ? otherValue == null : ownValue.equals(otherValue)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Comparable ownKey = this.key;
        int keyHash = ownKey == null ? 0 : ownKey.hashCode();
        Object ownValue = this.value;
        // XOR of the key hash and value hash, with null counting as 0; for example, key hash 5 and
        // value hash 3 give 6.
        return keyHash ^ (ownValue != null ? ownValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}

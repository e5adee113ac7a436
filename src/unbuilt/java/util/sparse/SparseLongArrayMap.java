/*
 * Maps long keys to objects in sorted parallel arrays with lazy removal: delete only marks a value
 * DELETED and sets garbage, and compact later squeezes marked entries out. size, keyAt, valueAt
 * and toString compact first, so indexes count only live entries, while get and put search the raw
 * arrays and treat DELETED as absent. put reuses a marked slot at the insertion point and compacts
 * before growing when garbage is set.
 */
package util.sparse;

public final class SparseLongArrayMap implements Cloneable {
    // Marks a removed entry until the arrays are compacted.
    public static final Object DELETED = new Object();
    public int size;
    /**
     * Set by delete once some slot holds DELETED; cleared by compact and clear.
     */
    public boolean garbage;
    public long[] keys;
    public Object[] values;

    public SparseLongArrayMap() {
        // Ten entries give 80, which rounds up to 116, and 116 / 8 makes the default capacity 14.
        this(10);
    }

    public SparseLongArrayMap(int initialCapacity) {
        this.garbage = false;
        if (initialCapacity != 0) {
            int n = initialCapacity * 8;
            for (int i = 4; i < 32; i++) {
                int candidate = (1 << i) - 12;
                if (n <= candidate) {
                    n = candidate;
                    break;
                }
            }
            int capacity = n / 8;
            this.keys = new long[capacity];
            this.values = new Object[capacity];
            return;
        }
        this.keys = SparseHelpers.EMPTY_LONGS;
        this.values = SparseHelpers.EMPTY_OBJECTS;
    }

    public final void clear() {
        int n = this.size;
        Object[] values = this.values;
        for (int i = 0; i < n; i++) {
            // Values are nulled so they can be collected; keys and capacity stay as they were.
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    public final void compact() {
        int n = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;
        // o is the next write slot and live entries keep their order: with keys 1, 2, 3 and 2
        // deleted, key 3 moves to slot 1 and size becomes 2.
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.garbage = false;
        this.size = o;
    }

    @Override
    public final Object clone() {
        try {
            SparseLongArrayMap clone = (SparseLongArrayMap) super.clone();
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final Object get(long key, Long valueIfKeyNotFound) {
        // No compaction here: the search also covers marked slots, and a hit on one counts as not
        // found.
        int i = SparseHelpers.binarySearch(this.keys, this.size, key);
        return (i < 0 || this.values[i] == DELETED) ? valueIfKeyNotFound : this.values[i];
    }

    public final long keyAt(int index) {
        if (this.garbage) {
            compact();
        }
        // index should lie in [0, size()); past that only the array's own bounds check applies.
        return this.keys[index];
    }

    public final void put(long key, Object value) {
        int i = SparseHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            this.values[i] = value;
        } else {
            i = ~i;
            int n = this.size;
            // With keys 10, 20, 30 and 30 deleted, putting 25 finds insertion point 2, a DELETED
            // slot, and writes there with no shift.
            if (i < n && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = value;
                return;
            }
            // When the arrays are full but hold marked slots, compacting may free room and avoid
            // growing; the insertion point is searched again because indexes have moved.
            if (this.garbage && n >= this.keys.length) {
                compact();
                i = ~SparseHelpers.binarySearch(this.keys, this.size, key);
            }
            if (this.size >= this.keys.length) {
                // At size 14, 120 rounds up to 244, so the new capacity is 30.
                int grown = (this.size + 1) * 8;
                for (int j = 4; j < 32; j++) {
                    int candidate = (1 << j) - 12;
                    if (grown <= candidate) {
                        grown = candidate;
                        break;
                    }
                }
                int capacity = grown / 8;
                long[] nkeys = new long[capacity];
                Object[] nvalues = new Object[capacity];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            int moved = this.size - i;
            if (moved != 0) {
                System.arraycopy(this.keys, i, this.keys, i + 1, moved);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size++;
        }
    }

    public final void delete(long key) {
        int i = SparseHelpers.binarySearch(this.keys, this.size, key);
        if (i >= 0 && this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.garbage = true;
        }
    }

    public final int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.values[index];
    }

    @Override
    public final String toString() {
        Object o = this;
        // size() compacts first, so keyAt and valueAt in the loop find garbage clear and indexes
        // match live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            if (value != o) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        String stringBuffer = buffer.toString();
        return stringBuffer;
    }
}

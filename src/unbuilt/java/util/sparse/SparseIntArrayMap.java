/*
 * Maps int keys to objects with two parallel arrays, kept sorted by key in the first size slots
 * and searched with SparseHelpers.binarySearch. put inserts in order, growing the arrays when full
 * and reusing a DELETED slot at the insertion point; append is a shortcut for keys above the
 * current largest, and get treats a DELETED value like a missing key.
 */
package util.sparse;

public final class SparseIntArrayMap implements Cloneable {
    // Marks a removed entry.
    public static final Object DELETED = new Object();
    /**
     * Count of used slots; keys[0..size) is ascending and values lines up with it index by index.
     */
    public int size;
    public int[] keys;
    public Object[] values;

    public SparseIntArrayMap() {
        // Picks the first (1 << i) - 12 that is at least 40, then divides by 4: 4, 20 and 52 are
        // tried, 52 wins, so both arrays start with 13 slots.
        int i = 4;
        int n;
        while (true) {
            n = 40;
            if (i >= 32) {
                break;
            }
            n = (1 << i) - 4 * 3;
            if (40 <= n) {
                break;
            }
            i++;
        }
        int n2 = n / 4;
        this.keys = new int[n2];
        this.values = new Object[n2];
    }

    public final void append(int key, Object value) {
        if (this.size != 0) {
            // A key not above the last one could land mid-array or match an existing key, so put's
            // sorted insert handles it.
            if (key <= this.keys[this.size - 1]) {
                put(key, value);
                return;
            }
        }
        if (this.size >= this.keys.length) {
            int i;
            // Same rounding as the constructor, for size + 1 entries: at size 13, n is 56, the
            // first fitting step is 116, giving 29 slots. If no step fits, n stays as computed.
            int n = (this.size + 1) * 4;
            for (i = 4; i < 32; i++) {
                if (n <= (1 << i) - 4 * 3) {
                    n = (1 << i) - 4 * 3;
                    break;
                }
            }
            i = n / 4;
            int[] nkeys = new int[i];
            Object[] nvalues = new Object[i];
            System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
            this.keys = nkeys;
            this.values = nvalues;
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
    }

    public final Object get(int key, Integer valueIfKeyNotFound) {
        int i = SparseHelpers.binarySearch(this.size, key, this.keys);
        return (i < 0 || this.values[i] == DELETED) ? valueIfKeyNotFound : this.values[i];
    }

    @Override
    public final Object clone() {
        try {
            SparseIntArrayMap clone = (SparseIntArrayMap) super.clone();
            // Only the arrays are copied; the clone shares the value objects.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void put(int key, Object value) {
        int i = SparseHelpers.binarySearch(this.size, key, this.keys);
        if (i >= 0) {
            this.values[i] = value;
            return;
        }
        // A negative search result is taken as the bitwise complement of the insertion point.
        i = ~i;
        // A DELETED slot at the insertion point inside the used range is overwritten in place,
        // which keeps keys sorted because its old key was above the new one; otherwise entries
        // from i on move right by one.
        if (i >= this.size || this.values[i] != DELETED) {
            if (this.size >= this.keys.length) {
                int n = (this.size + 1) * 4;
                for (int j = 4; j < 32; j++) {
                    if (n <= (1 << j) - 4 * 3) {
                        n = (1 << j) - 4 * 3;
                        break;
                    }
                }
                int j = n / 4;
                int[] nkeys = new int[j];
                Object[] nvalues = new Object[j];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            int j = this.size - i;
            if (j != 0) {
                System.arraycopy(this.keys, i, this.keys, i + 1, j);
                System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size++;
            return;
        }
        this.keys[i] = key;
        this.values[i] = value;
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(this.keys[i]);
            buffer.append('=');
            Object value = this.values[i];
            // A map holding itself prints a marker instead of recursing into its own toString.
            if (value != this) {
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

/*
 * Maps Comparable keys by keeping the smallest ones in a sorted list of at most 16 KeyValueEntry
 * objects, found by binary search, and the rest in an overflow TreeMap. Every overflow key is
 * larger than every list key, and the overflow is non-empty only while the list is full. Inserting
 * into a full list pushes its last entry into the overflow; removing from the list pulls the
 * smallest overflow entry back. newEmptyMap starts from shared immutable empty collections,
 * swapped for mutable ones on first insertion. Mutating methods call checkMutable first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted map that keeps up to 16 entries in a sorted list and places further entries in an
 * overflow {@link TreeMap}.
 */
public final class SmallSortedMap extends AbstractMap {
    /**
     * Creates a new instance backed by empty immutable collections until the first insertion.
     */
    public static SmallSortedMap newEmptyMap() {
        SmallSortedMap map = new SmallSortedMap();
        map.entryList = Collections.EMPTY_LIST;
        map.overflowMapDescending = map.overflowMap = Collections.EMPTY_MAP;
        return map;
    }

    public static final int DEFAULT_VALUE;
    /**
     * Sorted ascending by key; replaced by an ArrayList of capacity 16 on first insertion.
     */
    public List entryList;
    /**
     * Either an immutable empty map or, once needed, a TreeMap whose descending view is kept in
     * overflowMapDescending.
     */
    public Map overflowMap;
    public boolean isImmutable;
    public volatile MapEntrySet entrySetCache;
    public Map overflowMapDescending;

    static {
        DEFAULT_VALUE = 0;
    }

    public SmallSortedMap() {}

    /**
     * Returns the index of the key in the entry list, or -(insertion point + 1) if it is absent.
     */
    public int binarySearchInArray(Comparable key) {
        int low = 0;
        int high = entryList.size() - 1;

        // Compare with the last entry first.
        if (high >= 0) {
            int cmp = key.compareTo(((KeyValueEntry) entryList.get(high)).key);
            if (cmp > 0) {
                // Insert at the end.
                return -(high + 2);
            } else if (cmp == 0) {
                return high;
            }
        }

        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = key.compareTo(((KeyValueEntry) entryList.get(mid)).key);
            if (cmp < 0) {
                high = mid - 1;
            } else if (cmp > 0) {
                low = mid + 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Delegates to Logger3.throwUnsupported() once isImmutable is set.
     */
    public void checkMutable() {
        if (isImmutable) {
            Logger3.throwUnsupported();
        }
    }


    /**
     * Returns the entry at the given index in the sorted list.
     *
     * @param index the index of the entry to return
     * @return the entry
     */
    public Map.Entry getArrayEntry(final int index) {
        return ((Map.Entry) this.entryList.get(index));
    }

    /**
     * Clears out all entries in both the array and the overflow.
     */
    @Override
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override
    public boolean containsKey(final Object o) {
        final Comparable comparable = (Comparable) o;
        return this.binarySearchInArray(comparable) >= 0 || this.overflowMap.containsKey(comparable);
    }

    /**
     * Returns the entries of {@link #overflowMap}, or an empty set when it is empty.
     */
    @SuppressWarnings("unchecked")
    public Set getOverflowEntrySet() {
        return (this.overflowMap.isEmpty()
                ? Collections.emptySet()
                : this.overflowMap.entrySet());
    }

    /**
     * Replaces an empty non-tree overflow map with a {@link TreeMap} before returning it.
     */
    public SortedMap getOverflowMap() {
        // Only replaces the overflow while it is empty, so existing entries are never lost. The
        // cast relies on the overflow being a TreeMap whenever it is non-empty.
        checkMutable();
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap map = new TreeMap();
            this.overflowMap = map;
            this.overflowMapDescending = map.descendingMap();
        }
        return (SortedMap) this.overflowMap;
    }

    @Override
    public Set entrySet() {
        // Created lazily on first use; the field is volatile so other threads see the cached set
        // once it is written.
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapEntrySet(this, (byte) 1);
        }
        return (Set) this.entrySetCache;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SmallSortedMap)) {
                return super.equals(o);
            }
            SmallSortedMap other = (SmallSortedMap) o;
            final int size = size();
            if (size != other.size()) {
                return false;
            }

            // With equal sizes and equal list lengths, list entries are compared in order and then
            // the overflow maps. Differing list lengths fall back to entry-set equality.
            final int numArrayEntries = this.entryList.size();
            if (numArrayEntries != other.entryList.size()) {
                return ((AbstractSet) entrySet()).equals(other.entrySet());
            }
            for (int i = 0; i < numArrayEntries; i++) {
                if (!getArrayEntry(i).equals(other.getArrayEntry(i))) {
                    return false;
                }
            }

            if (numArrayEntries != size) {
                return this.overflowMap.equals(other.overflowMap);
            }
            return true;
        }
        return true;
    }

    @Override
    public Object get(final Object o) {
        final Comparable comparable = (Comparable) o;
        final int n = this.binarySearchInArray(comparable);
        if (n >= 0) {
            return ((KeyValueEntry) this.entryList.get(n)).value;
        }
        return this.overflowMap.get(comparable);
    }

    /**
     * Returns null for a new key. For an existing key it returns what the entry's setValue
     * returns.
     */
    public Object putEntry(final Comparable comparable, final Object o) {
        this.checkMutable();
        final int binarySearchInArray = this.binarySearchInArray(comparable);
        if (binarySearchInArray >= 0) {
            return ((KeyValueEntry) this.entryList.get(binarySearchInArray)).setValue(o);
        }
        checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList<>(16);
        }
        // n is the insertion point; it reaches 16 only when the list is full and the key exceeds
        // every list key, so the key goes straight to the overflow.
        final int n = -(binarySearchInArray + 1);
        if (n >= 16) {
            return this.getOverflowMap().put(comparable, o);
        }
        // Example: keys 1..16 in the list and putting 5.5 move 16 into the overflow, then insert
        // 5.5 at index 5.
        if (this.entryList.size() == 16) {
            final KeyValueEntry keyValueEntry = (KeyValueEntry) this.entryList.remove(15);
            this.getOverflowMap().put(keyValueEntry.key, keyValueEntry.value);
        }
        this.entryList.add(n, new KeyValueEntry(this, comparable, o));
        return null;
    }

    @Override
    public int hashCode() {
        // Sum of list entry hashes plus the overflow map's hash.
        int n = 0;
        for (int numArrayEntries = this.entryList.size(), i = 0; i < numArrayEntries; ++i) {
            n += ((KeyValueEntry) this.entryList.get(i)).hashCode();
        }
        if (this.overflowMap.size() > 0) {
            n += this.overflowMap.hashCode();
        }
        return n;
    }

    /**
     * Removes the array entry at the given index. The first overflow entry is moved from the
     * overflow into the array entries.
     */
    public Object removeArrayEntry(final int index) {
        this.checkMutable();
        final Object value = ((KeyValueEntry) this.entryList.remove(index)).value;
        if (!this.overflowMap.isEmpty()) {
            // The overflow is a TreeMap here, so its first entry is its smallest key. That key
            // exceeds every list key, so appending keeps the list sorted.
            final Iterator iterator = this.getOverflowMap().entrySet().iterator();
            final Map.Entry next = (Map.Entry) iterator.next();
            this.entryList.add(new KeyValueEntry(this, (Comparable) next.getKey(), next.getValue()));
            iterator.remove();
        }
        return value;
    }

    @Override
    public Object put(final Object o, final Object o1) {
        return this.putEntry((Comparable)o, o1);
    }

    @Override
    public Object remove(final Object o) {
        this.checkMutable();
        final Comparable comparable = (Comparable) o;
        final int n = this.binarySearchInArray(comparable);
        if (n >= 0) {
            return this.removeArrayEntry(n);
        }
        if (this.overflowMap.isEmpty()) {
            return null;
        }
        return this.overflowMap.remove(comparable);
    }

    @Override
    public int size() {
        return this.entryList.size() + this.overflowMap.size();
    }
}

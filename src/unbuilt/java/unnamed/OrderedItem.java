/*
 * Pairs a payload with an integer priority and orders items by priority alone, ascending, so two
 * items with equal priority compare as equal whatever their payloads.
 */
package unnamed;

public final class OrderedItem implements Comparable {
    public final int priority;
    public final ItemPayload value;

    public OrderedItem(int priority, ItemPayload value) {
        this.priority = priority;
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        return Integer.compare((priority), ((OrderedItem) other).priority);
    }
}

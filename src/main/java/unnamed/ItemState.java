/*
 * Holds one item's fixed index and flag together with a count that can change.
 */
package unnamed;

public final class ItemState {
    public final boolean flagged;
    public final int index;
    public int count;

    public ItemState(int index, int count, boolean flagged) {
        this.index = index;
        this.flagged = flagged;
        this.count = count;
    }
}

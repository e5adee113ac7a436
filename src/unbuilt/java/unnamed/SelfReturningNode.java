/*
 * Linked-list node that serves as its own list in an incomplete state: always active, never
 * removed, and getList returns itself.
 */
package unnamed;

public final class SelfReturningNode extends LinkedNode implements IncompleteState {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final SelfReturningNode getList() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

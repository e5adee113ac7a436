/*
 * Holds two typed holders, a shared default executor, an observer list and list state made of an
 * empty list, a version counter and pending items. notifyObservers walks the observers and reads
 * each one's target.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry2 {
    public static final MainExecutor DEFAULT_FACTORY = new MainExecutor((byte) 1);
    public final TypedHolder primary;
    public final TypedHolder secondary;
    public final MainExecutor factory;
    /**
     * Copy-on-write, so iteration works on a snapshot and observers can be added or removed while
     * it runs.
     */
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public List emptyList = Collections.EMPTY_LIST;
    public int version = 0;
    public List pendingItems;

    public ListenerRegistry2(TypedHolder recyclerView, TypedHolder listener) {
        this.primary = recyclerView;
        this.secondary = listener;
        this.factory = DEFAULT_FACTORY;
    }

    public final void notifyObservers() {
        for (ListChangeListener observer : (CopyOnWriteArrayList<ListChangeListener>) this.observers) {
            ChangeTarget target = observer.target;
        }
    }
}

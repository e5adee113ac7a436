package app.util.collect;

import java.util.AbstractList;
import java.util.List;

import app.markers.MutableListMarker;

/**
 * Subclasses supply count() and removeAt(); size() is final and always returns count(), and
 * remove(int) is final and always removes through removeAt().
 */
public abstract class AbstractIndexedList extends AbstractList implements List, MutableListMarker {

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    public abstract int count();

    public abstract Object removeAt(int index);

}

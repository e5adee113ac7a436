package app.util.collect;

import java.util.AbstractList;
import java.util.List;

import app.markers.MutableListMarker;

/**
 * Subclasses supply count() and getElement(); size() is final and always returns count().
 */
public abstract class AbstractIndexedList extends AbstractList implements List, MutableListMarker {

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int index) {
        return getElement(index);
    }

    public abstract int count();

    public abstract Object getElement(int index);

}

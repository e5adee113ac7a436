/*
 * Set base class whose final size() always returns count(), which subclasses must implement.
 */
package app.util.collect;

import java.util.AbstractSet;
import java.util.Set;

import app.markers.MutableSetMarker;

public abstract class AbstractIndexedSet extends AbstractSet implements MutableSetMarker, Set {

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

}

/*
 * Immutable pairing of an UpdateCallbackWrapper with an index. The constructor takes the callback
 * before the index.
 */
package app.util.holder;

import app.callback.UpdateCallbackWrapper;

public final class IndexedPair {
    public final int index;
    public final UpdateCallbackWrapper source;

    public IndexedPair(UpdateCallbackWrapper callback, int index) {
        this.index = index;
        this.source = callback;
    }
}

/*
 * ItemSequence whose iterator() depends on kind. Kind 0 wraps this object in a SequenceIterator,
 * and kind 1 returns source itself, the same object on every call. Kind 2 iterates source's
 * characters, and any other kind asks source, as an Iterable, for a new iterator.
 */
package datastore.prefs;

import java.util.Iterator;

import sequence.ItemSequence;

import text.CharSequenceIterator;

public final class SwitchIterable implements ItemSequence {
    public final int kind;
    public final Object source;

    public SwitchIterable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new SequenceIterator(this);
            case 1:
                return (Iterator) this.source;
            case 2:
                return new CharSequenceIterator((CharSequence) this.source);
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}

/*
 * Walks a sequence defined by a seed function and a next function, computing elements only on
 * demand. The first element comes from the seed, and each later one from applying the next
 * function to the previous element. A null result ends the sequence. hasNext and next share the
 * state field, so each element is computed once and handed out by next.
 */
package unnamed;

import java.util.Iterator;

/** An {@link Iterator} that computes elements lazily one at a time. Not safe for multi-threads. */
public final class LazySequenceIterator implements Iterator, ReadOnlyMarker {
    /**
     * -2 means nothing is computed yet, -1 means value was consumed, 0 means the sequence has
     * ended, and 1 means value holds an unconsumed element.
     */
    public int state = -2;
    public Object value;
    public final GeneratedSequence source;

    public LazySequenceIterator(GeneratedSequence source) {
        this.source = source;
    }

    public final void computeNext() {
        UnaryFunction unaryFunction;
        Object next;
        int state = this.state;
        GeneratedSequence source = this.source;
        if (state == -2) {
            next = ((NullaryFunction) source.seedFunction).invoke();
        } else {
            unaryFunction = source.nextFunction;
            Object current = this.value;
            current.getClass();
            next = unaryFunction.invoke(current);
        }
        this.value = next;
        this.state = next == null ? 0 : 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // Only negative states compute. 0 and 1 reuse the stored result, so repeated hasNext calls
        // do not advance the sequence.
        if (this.state < 0) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state < 0) {
            computeNext();
        }
        if (this.state == 0) {
            ChannelPolicy.throwNoSuchElement();
            return null;
        }
        Object theValue = this.value;
        theValue.getClass();
        // Value is kept after it is consumed because the next computeNext derives the following
        // element from it.
        this.state = -1;
        return theValue;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

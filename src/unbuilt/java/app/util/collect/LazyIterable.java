/*
 * Sequence whose iterator() builds an iterator from a stored source according to kind. Depending
 * on the kind, the source is an Iterable, a ViewGroup, a suspend block or an Iterator. Kinds 2 and
 * 3 pass this object itself to SequenceIterator or StepIterator.
 */
package app.util.collect;

import android.view.ViewGroup;

import java.util.Iterator;

import app.coroutine.BaseContinuation;
import app.coroutine.SuspendBlock;
import app.function.TwoArgFunction;
import app.iteration.SequenceIterator;
import app.sequence.BuilderIterator;
import app.sequence.ElementSequence;
import app.sequence.StepIterator;
import app.viewgroup.ChildIterator;

public final class LazyIterable implements ElementSequence {
    public final int kind;
    public final Object source;

    public LazyIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    // The kind decides how the source is turned into an iterator.
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((Iterable) this.source).iterator();
            case 1:
                return new ChildIterator((ViewGroup) this.source, 5);
            case 2:
                return new SequenceIterator(this);
            case 3:
                return new StepIterator(this);
            case 4:
                BaseContinuation block = (SuspendBlock) this.source;
                // The BuilderIterator is passed as both arguments of create, and the continuation
                // that comes back is stored as its next step.
                BuilderIterator builderIterator = new BuilderIterator();
                builderIterator.nextStep = block.create(builderIterator, builderIterator);
                return builderIterator;
            default:
                // Any other kind returns the stored Iterator itself, so repeated calls share that
                // one iterator and its position.
                return (Iterator) this.source;
        }
    }

    public LazyIterable(TwoArgFunction function) {
        this.kind = 4;
        this.source = (SuspendBlock) function;
    }
}

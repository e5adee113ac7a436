/*
 * Provides a shared Job that always reports itself as active and never as cancelled, and that has
 * no parent and no children. cancel() does nothing, start() returns false, and every completion or
 * child registration gets back the shared no-op handle. Asking it for a cancellation exception
 * throws, because it never has one.
 */
package app.coroutines;

import context.AbstractContextElement;
import context.ContextKey;

import functions.CompletionHandler;

import sequences.EmptySequence;
import sequences.Sequence;

import java.util.concurrent.CancellationException;

/**
 * A singleton job that does not do anything, always active and never cancellable.
 */
public final class NonCancellableJob extends AbstractContextElement implements Job {

    public static final NonCancellableJob INSTANCE = new NonCancellableJob(EmptyContextHolder.INSTANCE);

    public NonCancellableJob(ContextKey key) {
        super(key);
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean getCancelled() {
        return false;
    }

    @Override
    public final boolean start() {
        // Returns false and changes nothing, since the job counts as active from the start.
        return false;
    }

    @Override
    public final Sequence getChildren() {
        return EmptySequence.INSTANCE;
    }

    @Override
    public final ChildHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final ChildHandle invokeOnCompletion(CompletionHandler handler) {
        // The handler is never stored, so it never runs.
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cause) { }

    @Override
    public final DisposableHandle attachChild(ChildJob child) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    /**
     * Callers must not ask this job for a cancellation cause, because it throws
     * IllegalStateException instead of returning one.
     */
    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }
}

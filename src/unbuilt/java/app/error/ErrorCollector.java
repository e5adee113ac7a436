/*
 * Gathers errors from many threads in one atomic slot until takeError closes it. addError stores
 * the first error as is and folds later ones into CompositeError, so A then B gives
 * CompositeError(A, B); once the slot is closed it returns false. takeError swaps in the
 * TERMINATED sentinel and returns the prior value, possibly null, or the sentinel if already
 * closed.
 */
package app.error;

import app.exceptions.CompositeError;

import java.util.concurrent.atomic.AtomicReference;

// Collects errors until the terminal sentinel is swapped in
public final class ErrorCollector extends AtomicReference<Throwable> {
    public final boolean addError(Throwable th) {
        StacklessException terminated = ErrorSentinels.TERMINATED;
        AtomicReference atomicReference = this;
        while (true) {
            Throwable th2 = (Throwable) atomicReference.get();
            if (th2 == ErrorSentinels.TERMINATED) {
                return false;
            }
            Throwable th3 = th2 == null ? th : new CompositeError(th2, th);
            do {
                if (atomicReference.compareAndSet(th2, th3)) {
                    return true;
                }
            } while (atomicReference.get() == th2);
        }
    }

    public final Throwable takeError() {
        StacklessException terminated = ErrorSentinels.TERMINATED;
        Throwable th = (Throwable) get();
        StacklessException sentinel = ErrorSentinels.TERMINATED;
        return th != sentinel ? (Throwable) getAndSet(sentinel) : th;
    }
}

/*
 * Wraps an earlier uncaught-exception handler and silently drops two kinds of crash: one whose top
 * exception's simple class name is CannotDeliverBroadcastException, and one with a
 * DeadSystemException anywhere in its first 16 links of cause chain. Every other throwable goes to
 * the wrapped handler. When no handler was given, it is rethrown instead.
 */
package unnamed;

import android.os.DeadSystemException;

public final class DeadSystemExceptionFilter implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;

    public DeadSystemExceptionFilter(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        try {
            Thread thread2 = thread;
            Throwable th = exception;
            thread2.getClass();
            th.getClass();
            // Matching on the simple name needs no compile-time reference to that exception class.
            if ("CannotDeliverBroadcastException".equals(th.getClass().getSimpleName())) {
                return;
            }
            Throwable th2 = th;
            int i = 0;
            // Swallow crashes caused by a dead system server, looking at most 16 causes deep
            while (th2 != null) {
                int i2 = i + 1;
                // The counter stops the walk after 16 throwables (i from 0 to 15), which also ends
                // a cause chain that loops back on itself.
                if (i >= 16) {
                    break;
                } else if (th2 instanceof DeadSystemException) {
                    return;
                } else {
                    th2 = th2.getCause();
                    i = i2;
                }
            }
            if (this.previousHandler == null) {
                // With no earlier handler the original throwable is rethrown through sneakyThrow
                // and leaves this method unhandled.
                throw th;
            }
            this.previousHandler.uncaughtException(thread2, th);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

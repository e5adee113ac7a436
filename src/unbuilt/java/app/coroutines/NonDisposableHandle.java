/*
 * Provides a shared handle on which dispose() has no effect and getParent() returns null, and
 * which never accepts a child's cancellation.
 */
package app.coroutines;

/**
 *  No-op implementation of [ChildHandle].
 */
public final class NonDisposableHandle implements ChildHandle, DisposableHandle {


    public  static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {}

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // Always returns false, whatever the cause.
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}

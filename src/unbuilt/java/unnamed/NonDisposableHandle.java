package unnamed;

/**
 * A handle that does nothing when disposed and is not attached to any parent job.
 */
public final class NonDisposableHandle implements DisposeHandle, ChildJobHandle {
    /**
     * One shared instance serves every caller, as it holds no state.
     */
    public static final NonDisposableHandle instance = new NonDisposableHandle();

    @Override
    public final CoroutineJob getParent() {
        return null;
    }

    @Override
    public final boolean childCancelled(Throwable reason) {
        // Always false: there is no parent job, so a child's cancellation is never taken on here.
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    @Override
    public final void dispose() {}
}

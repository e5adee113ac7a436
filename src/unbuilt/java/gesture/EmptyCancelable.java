package gesture;

import task.Cancelable;

/**
 * Cancelable whose cancel does nothing.
 */
public final class EmptyCancelable implements Cancelable {
    /**
     * Has no state, so repeated calls are all no-ops.
     */
    @Override
    public final void cancel() {}
}

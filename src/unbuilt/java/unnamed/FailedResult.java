/*
 * Wraps the Throwable behind a failed result and rejects null through checkNotNull. FAILURE is one
 * shared instance with a fixed cause.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class FailedResult {
    public static final FailedResult FAILURE = new FailedResult(new FailureCause("Failure occurred while trying to finish a future.", (byte) 0));
    public final Throwable cause;

    public FailedResult(Throwable cause) {
        this.cause = Preconditions.checkNotNull(cause);
    }
}

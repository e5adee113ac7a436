package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A supplier similar to {@link java.util.function.Supplier}, but supporting {@link
 * ListenableFuture}.
 */
public interface FutureSupplier {
    /**
     * The future type is raw, so callers must cast the result themselves.
     */
    ListenableFuture call();
}

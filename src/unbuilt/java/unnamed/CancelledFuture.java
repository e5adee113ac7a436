package unnamed;

public final class CancelledFuture extends AbstractCancellableFuture {
    // Shared pre-cancelled instance; null when cancellation causes are generated.
    public static final CancelledFuture CANCELLED_INSTANCE =
            BaseFuture.GENERATE_CANCELLATION_CAUSES
                    ? null
                    : new CancelledFuture();

    public CancelledFuture() {
        cancel(false);
    }
}

/*
 * Forwards each item downstream only while requests are outstanding, and reports each delivered
 * item through TextFormatter.produced; cancelled streams drop items.
 */
package unnamed;

public final class EmitSubscriber extends SubscriberBase {
    public final byte mode;

    public EmitSubscriber(Subscriber subscriber, byte b) {
        super(subscriber);
        this.mode = b;
    }

    private final void resetState() {
    }

    @Override
    public final void onNext(Object item) {
        if (isCancelled()) {
            return;
        }
        // With no outstanding requests, mode 0 drops the item silently; any other mode ends the
        // stream with a BackpressureException.
        if (get() == 0L) {
            switch (this.mode) {
                case 0:
                    return;
                default:
                    onError(
                            new BackpressureException(
                                    "create: could not emit value due to lack of requests"));
                    return;
            }
        }
        this.actual.onNext(item);
        TextFormatter.produced(this, 1L);
    }
}

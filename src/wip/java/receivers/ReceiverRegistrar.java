package receivers;

/** Receiver registration and notification-channel helpers of the app. */
public final class ReceiverRegistrar {
    private ReceiverRegistrar() {
    }
}

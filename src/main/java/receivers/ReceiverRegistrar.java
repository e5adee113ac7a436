package receivers;

/** Receiver registration and notification-channel helpers of the app. */
public final class ReceiverRegistrar {
    private ReceiverRegistrar() {
    }

    /** Registers an app-internal receiver (not exported to other apps). */
    public static void register(android.content.Context context, android.content.BroadcastReceiver receiver,
            android.content.IntentFilter filter) {
        androidx.core.content.ContextCompat.registerReceiver(context, receiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}

package broadcast;

/** Broadcast and service-state helpers of the app. */
public final class BroadcastUtils {
    private BroadcastUtils() {
    }
}

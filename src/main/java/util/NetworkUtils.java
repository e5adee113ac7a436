package util;

/**
 * The rewarded-ad networks RewardAdapter tries, by their id in its network order: 1 is Yandex
 * (case 0), 2 is Liftoff/Vungle (case 1). Any other id has no network (-1).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static int resolveNetworkType(int networkId) {
        switch (networkId) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}

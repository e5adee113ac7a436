// Stand-in for the TrueTime NTP library (com.instacart.library.truetime, its TrueTime clock), which no registry serves.
// Nothing here reaches the network: the clock never syncs, so isInitialized() stays false and callers fall back to the
// device clock.
package ntp;

import java.util.Date;

import storage.SharedPreferenceCache;

public final class NtpClock {
    /** Where a synced time would be cached; callers attach a preferences-backed cache to it. */
    public static final CacheClient cacheClient = new CacheClient();

    private static String ntpHost;

    private NtpClock() {
    }

    /** False: the stand-in never syncs. */
    public static boolean isInitialized() {
        return false;
    }

    public static void setNtpHost(String host) {
        ntpHost = host;
    }

    /** Builds the clock; with no network sync it stays uninitialized. */
    public static void build() {
    }

    /** Like the library, reading the time before a sync throws. */
    public static Date now() {
        throw new IllegalStateException("TrueTime was not initialized");
    }

    public static final class CacheClient {
        public SharedPreferenceCache cache;
    }
}

// Stand-in for the TrueTime NTP library (com.instacart.library.truetime, its Rx sync client), which no registry serves.
// There is no network access here: a sync never starts and every subscriber is told it failed.
package ntp;

import java.io.IOException;
import java.util.Date;

public final class NtpSyncClient {
    public static final NtpSyncClient instance = new NtpSyncClient();

    private NtpSyncClient() {
    }

    public Sync startSync() {
        return new Sync();
    }

    /** Receives the outcome of a sync. */
    public interface Observer {
        void onSuccess(Date time);

        void onError(Throwable error);
    }

    public static final class Sync {
        public void subscribe(Observer observer) {
            observer.onError(new IOException("network time is not available"));
        }
    }
}

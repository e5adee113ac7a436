// Stand-in for the TrueTime NTP library (com.instacart.library.truetime, the observer of its Rx sync), which no
// registry serves. It only logs the outcome.
package observers;

import android.util.Log;

import java.util.Date;

import ntp.NtpSyncClient;

public final class SyncResultObserver implements NtpSyncClient.Observer {
    @Override
    public void onSuccess(Date time) {
        Log.d("TrueTime", "synced: " + time);
    }

    @Override
    public void onError(Throwable error) {
        Log.d("TrueTime", "sync failed: " + error.getMessage());
    }
}

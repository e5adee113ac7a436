/*
 * Decides in the background whether the stored subscription has expired, then updates MainActivity
 * with the result. doInBackground first tries to set up NTP time with a preference-backed cache.
 * It then compares the current time, from NTP when available and the device clock otherwise,
 * against the saved expiry. onPostExecute either clears the subscription state or restarts
 * purchase verification. The activity and context fields must be set before execution, and cancel,
 * onCancelled and onPostExecute all null them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.melbeto.gamemode.activity.MainActivity;

public final class SubscriptionExpiryChecker extends BackgroundTask {
    public PreferenceHolder preferences;
    public HostAdapter activityRef;
    public Context context;

    @Override // unnamed.BackgroundTask
    public final void cancel() {
        this.activityRef = null;
        this.context = null;
        super.cancel();
    }

    @Override
    public final Object doInBackground(Object params) {
        // z records whether NTP time may be used for the comparison further down.
        boolean z;
        if (NtpTime.isInitialized()) {
            z = true;
        } else {
            try {
                RxNtpTime instance = RxNtpTime.instance;
                if (!NtpTime.isInitialized()) {
                    NtpTime.setNtpHost("1.us.pool.ntp.org");
                    NtpTime.build();
                }
                // Without a context, the cache and the background sync are skipped, and z depends
                // only on whether build left NTP time initialized.
                if (this.context != null) {
                    Context context = this.context;
                    // Serializes the cache replacement on the shared cache client with other code
                    // that locks the same instance.
                    synchronized (instance) {
                        TimeCacheClient instance2 = NtpTime.cacheClient;
                        PreferenceTimeCache cacheServiceHolder = new PreferenceTimeCache();
                        cacheServiceHolder.sharedPreferences = context.getSharedPreferences("com.instacart.library.truetime.shared_preferences", 0);
                        instance2.cache = cacheServiceHolder;
                    }

                    // The sync is subscribed to but not awaited, so its outcome does not change z
                    // during this run.
                    SyncOperation instance3 = instance.initializeRx();
                    SyncCallback infiniteTimeout = new SyncCallback((byte) 9);
                    SuccessHandler connectTimeout = new SuccessHandler(infiniteTimeout, (byte) 2);
                    SyncCallback readTimeout = new SyncCallback((byte) 10);
                    FailureHandler fastNtpServer = new FailureHandler(readTimeout, (byte) 21);
                    instance3.subscribe(new CallbackObserver(connectTimeout, fastNtpServer));

                }
                z = NtpTime.isInitialized();
            } catch (Exception e) {
                // Any setup failure is logged by exception class only, and the check falls back to
                // the device clock.
                ErrorLogger.log("SubscriptionExpiryChecker", "TrueTime init failed: " + e.getClass().getSimpleName());
                z = false;

            }
        }

        /*Retrieve expiry time from Preferences*/
        long expiryTime = ((SharedPreferences) preferences.sharedPreferences).getLong("expiryTimeMillis", 0L);
        // Zero is also the default when the key is absent, and it counts as expired.
        if (expiryTime == 0) {
            return Boolean.TRUE;
        }

        /*Prefer NTP time, falling back to the device clock if it cannot be read*/
        long currentTime;
        if (z && NtpTime.isInitialized()) {
            Object result;
            try {
                result = NtpTime.now().getTime();
            } catch (Throwable e) {
                result = new ResultFailure(e);
            }
            // Failures from NtpTime.now are wrapped in ResultFailure. When exceptionOrNull finds
            // one, the device clock is used; otherwise the Long from getTime is used.
            currentTime = ((Number) (ResultUtil.exceptionOrNull(result) != null ? Long.valueOf(System.currentTimeMillis()) : result)).longValue();
        } else {
            currentTime = System.currentTimeMillis();
        }
        ErrorLogger.log("Current Time (Millis)", String.valueOf(currentTime));

        // Only strictly later times count as expired. With expiry 1000 and current 1500 the result
        // is true, while a current time of exactly 1000 is not expired.
        return currentTime > expiryTime;
    }

    @Override // unnamed.BackgroundTask
    public final void onCancelled() {
        this.activityRef = null;
        this.context = null;
    }

    @Override
    public final void onPostExecute(Object isExpiredConnectivity) {
        Boolean isExpired = (Boolean) isExpiredConnectivity;
        // The reference is copied and the fields are cleared before any use, so the task releases
        // the activity even when it returns early.
        HostAdapter mainActivityWeakRef = this.activityRef;
        this.activityRef = null;
        this.context = null;
        if (isExpired == null) {
            ErrorLogger.log("SubscriptionExpiryCheck", "is null");
            return;
        }
        // With no activity reference, the result is dropped.
        if (mainActivityWeakRef != null) {
            MainActivity mainActivity = (MainActivity) mainActivityWeakRef.delegate;
            ErrorLogger.log("SubscriptionExpiryChecker onStart()", isExpired ? "Expired" : "Not Expired");
            if (isExpired) {
                String productId = mainActivity.preferenceStore.getPreferences().getProductId();
                // With no stored product ID there is nothing to re-verify, so the subscription
                // flags are cleared and the PRO label is emptied.
                if (productId == null || productId.length() <= 0) {
                    mainActivity.preferenceStore.getPreferences().setSubscribed(false);
                    ((SharedPreferences.Editor) mainActivity.preferenceStore.getPreferences().editor).putBoolean("isSubscriptionOngoing", false).apply();
                    TextView textView = mainActivity.proLabel;
                    if (textView == null) {
                        ArgumentChecks.throwUninitialized("textPRO");
                        throw null;
                    }
                    textView.setText("");
                    return;
                }
                // Any earlier verifier is cancelled before the new one is started and stored, so
                // it does not keep running alongside it.
                PurchaseVerifier scheduler = mainActivity.scheduler;
                if(scheduler != null){
                    scheduler.cancel();
                }
                PurchaseVerifier scheduler2 = new PurchaseVerifier(new PurchaseVerificationListener(mainActivity));
                String packageName = mainActivity.getPackageName();
                // An empty token is passed when none was saved.
                String token = ((SharedPreferences) mainActivity.preferenceStore.getPreferences().sharedPreferences).getString("purchaseToken", "");
                scheduler2.verify(packageName, productId, token);
                mainActivity.scheduler = scheduler2;
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}

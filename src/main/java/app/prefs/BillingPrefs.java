package app.prefs;

import android.content.SharedPreferences;

import z.AppSettings;

/**
 * Billing state, read from the subscription file that MainActivity and the billing screen write
 * (expiryTimeMillis, isSubscribed, isSubscriptionOngoing, productId). {@code a} and
 * {@code preferences} are the same object.
 */
public class BillingPrefs {
    public final SharedPreferences a;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public BillingPrefs() {
        this.preferences = AppSettings.getInstance().subscriptionPrefs().sharedPreferences;
        this.a = this.preferences;
        this.editor = AppSettings.getInstance().subscriptionPrefs().editor;
    }

    /** Id of the product bought last; empty when none. */
    public String getProductId() {
        return preferences.getString("productId", "");
    }
}

package app.prefs;

import android.content.SharedPreferences;

import z.AppSettings;

/**
 * Billing state kept in the app's settings file (expiryTimeMillis, isSubscribed,
 * isSubscriptionOngoing, productId). {@code a} and {@code preferences} are the same object.
 */
public class BillingPrefs {
    public final SharedPreferences a;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public BillingPrefs() {
        this.preferences = AppSettings.getInstance().prefs;
        this.a = this.preferences;
        this.editor = AppSettings.getInstance().editor;
    }

    /** Id of the product bought last; empty when none. */
    public String getProductId() {
        return preferences.getString("productId", "");
    }
}

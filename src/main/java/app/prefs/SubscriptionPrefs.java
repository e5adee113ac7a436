package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import z.App;

/**
 * The subscription state ("subscription" file): isSubscribed, subscriptionKey (the purchase
 * token), productId and expiryTimeMillis. Kept apart from the app settings because MainActivity
 * clears it for non-subscribers before billing reconnects.
 */
public class SubscriptionPrefs {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public SubscriptionPrefs() {
        sharedPreferences = App.instance.getSharedPreferences("subscription", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean isSubscribed() {
        return sharedPreferences.getBoolean("isSubscribed", false);
    }

    public void setSubscribed(boolean subscribed) {
        editor.putBoolean("isSubscribed", subscribed).apply();
    }

    public void setSubscriptionOngoing(boolean ongoing) {
        editor.putBoolean("isSubscriptionOngoing", ongoing).apply();
    }

    /** The purchase token of the active subscription; empty when none. */
    public String subscriptionKey() {
        return sharedPreferences.getString("subscriptionKey", "");
    }
}

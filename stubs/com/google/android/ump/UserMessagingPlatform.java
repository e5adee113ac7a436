// Stand-in for Google's UMP consent SDK (com.google.android.ump), which no registry serves.
// Only the members the project calls; consent is never required here.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformation() {
            };
        }
        return information;
    }

    /** No form is ever required, so the listener is told at once that it was dismissed. */
    public static void loadAndShowConsentFormIfRequired(android.app.Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}

// Stand-in for Google's UMP consent SDK (com.google.android.ump), which no registry serves.
// The consent form; only its dismissed listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

// Stand-in for Google's UMP consent SDK (com.google.android.ump), which no registry serves.
// The app's consent state; members are added as the project calls them (consent "not required").
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    /** ConsentStatus.NOT_REQUIRED */
    int NOT_REQUIRED = 1;

    /** Consent is never required here, so an update succeeds at once. */
    default void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    default boolean canRequestAds() {
        return true;
    }

    default int getConsentStatus() {
        return NOT_REQUIRED;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

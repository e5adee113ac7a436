package callbacks;

import app.ads.MultiTaskHandler;
import app.player.ObjectWrapper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Success and failure of the consent info update decide ad eligibility the same way, so a failed
 * refresh still applies whatever the holder's current consent state allows.
 */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ObjectWrapper consentHolder;
    public final MultiTaskHandler callback;

    public ConsentListener(ObjectWrapper consentHolder,
                           MultiTaskHandler callback) {
        this.consentHolder = consentHolder;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The holder's target must be a ConsentInformation, or the cast throws ClassCastException.
        ConsentInformation consent = (ConsentInformation) consentHolder.target;
        boolean canRequestAds = consent.canRequestAds() || consent.getConsentStatus() == 1
                || consent.getConsentStatus() == 3;

        callback.applyConsent(canRequestAds);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentInformation consent = (ConsentInformation) consentHolder.target;
        boolean canRequestAds = consent.canRequestAds() || consent.getConsentStatus() == 1
                || consent.getConsentStatus() == 3;
        
        callback.applyConsent(canRequestAds);
    }
}

package consent;

import app.ads.MultiTaskHandler;
import app.player.ObjectWrapper;

import com.google.android.gms.internal.consent_sdk.zzj;

import r8.d_2;
import r8.e_2;
import r8.h;

/**
 * Success and failure of the consent info update decide ad eligibility the same way, so a failed
 * refresh still applies whatever the holder's current consent state allows.
 */
public final class ConsentInfoListener implements e_2, d_2 {
    public final ObjectWrapper consentHolder;
    public final MultiTaskHandler callback;

    public ConsentInfoListener(ObjectWrapper consentHolder,
                               MultiTaskHandler callback) {
        this.consentHolder = consentHolder;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(h error) {
        // The holder's target must be a zzj, or the cast throws ClassCastException.
        zzj consent = (zzj) consentHolder.target;
        boolean canRequestAds = consent.canRequestAds() || consent.getConsentStatus() == 1
                || consent.getConsentStatus() == 3;

        callback.applyConsent(canRequestAds);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        zzj consent = (zzj) consentHolder.target;
        boolean canRequestAds = consent.canRequestAds() || consent.getConsentStatus() == 1
                || consent.getConsentStatus() == 3;
        
        callback.applyConsent(canRequestAds);
    }
}

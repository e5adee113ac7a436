/*
 * When the consent form is dismissed without an error, shows the host activity's interstitial ad
 * and saves userConsentGranted as true. An error returns before either step.
 */
package consent;

import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.dispatch3.LaunchStatusCallback;

import z.activity.base.BaseActivity;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final LaunchStatusCallback host;

    public ConsentFormListener(LaunchStatusCallback host) {
        this.host = host;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        BaseActivity activity = host.getActivity();

        SharedPreferences.Editor editor;
        if (error != null) return;
        activity.showInterstitialAd();
        editor = activity.prefsManager.remoteConfig().b.putBoolean("userConsentGranted", true);
        // apply writes asynchronously, so the flag may not be on disk yet when this method
        // returns.
        editor.apply();
    }
}

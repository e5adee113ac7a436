package consent;

import android.content.SharedPreferences;

import app.dispatch3.LaunchStatusCallback;

import r8.h;

import z.activity.base.BaseActivity;

public final class ConsentFormListener implements r8.b_2 {
    public final LaunchStatusCallback host;

    public ConsentFormListener(LaunchStatusCallback host) {
        this.host = host;
    }

    public final void a(h error) {
        BaseActivity activity = host.activity;
        int pendingRequestCode = BaseActivity.pendingRequestCode;

        SharedPreferences.Editor editor;
        // Any error ends here with no ad shown and the consent flag left unchanged. Only a null
        // error records consent.
        if (error != null) return;
        activity.showInterstitialAd();
        editor = ((SharedPreferences.Editor) activity.permissionState.getPreferences().editor).putBoolean("userConsentGranted", true);
        editor.apply();
    }
}

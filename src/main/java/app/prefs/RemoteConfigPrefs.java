package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import z.App;

/**
 * The ad flags SplashActivity stores from Remote Config (admobAdServingEnabled,
 * enableAdmobBannerAds, the ad unit ids, adUnitsLoaded) and the consent flag
 * userConsentGranted. {@code a} is the file, {@code b} its editor.
 */
public class RemoteConfigPrefs {
    public final SharedPreferences a;
    public final SharedPreferences.Editor b;

    public RemoteConfigPrefs() {
        a = App.instance.getSharedPreferences("remoteConfig", Context.MODE_PRIVATE);
        b = a.edit();
    }
}

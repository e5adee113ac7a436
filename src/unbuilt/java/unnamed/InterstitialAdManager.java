/*
 * Manages a single interstitial ad through the flags isLoading, isLoaded and isShowing. load and
 * show first check canRequestAds, which reads App state and stored preferences. Results reach the
 * stored load and show callbacks through tasks posted to App.handler. Each callback is taken and
 * cleared under the object's lock, so it is posted only once. show consumes the loaded ad before
 * displaying it, and load refuses to start a second request while one is pending or a loaded ad is
 * still held.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melbeto.gamemode.App;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class InterstitialAdManager {
    public static volatile InterstitialAdManager instance;
    public boolean isLoaded;
    public boolean isShowing;
    public dramerex.mo1 interstitial;
    public AdLoadCallback loadCallback;
    public AdShowCallback showCallback;
    public boolean isLoading;
    public final AppPreferences settings = new AppPreferences();


    /**
     * Takes and clears the callback under the lock and then posts the result; a task is posted
     * even when the callback was null.
     */
    public final void notifyLoadResult(boolean success) {
        AdLoadCallback cb;
        synchronized (this) {
            cb = loadCallback;
            loadCallback = null;
        }

        App.handler.post(new LoadResultTask(success, cb));
    }

    public final void notifyShowResult() {
        final AdShowCallback cb;
        synchronized (this) {
            cb = showCallback;
            showCallback = null;
        }

        App.handler.post(new ShowResultTask(cb, (byte) 1));
    }


    public final synchronized void reset() {
        interstitial = null;
        isLoaded = false;
        isShowing = false;
        isLoading = false;
        loadCallback = null;
        showCallback = null;
    }

    /** Checks if ads can be requested (consent + settings). */
    public final boolean canRequestAds() {
        final AppPreferences settings = this.settings;
        Object app = App.instance;
        boolean initialized = App.adsInitialized;
        // Ads need App initialization, stored consent (default false), ad serving enabled (default
        // true) and an ad policy that is not controlled.
        boolean consent = ((SharedPreferences) settings.getStorage().prefs).getBoolean("userConsentGranted", false);
        boolean adServing = ((SharedPreferences) settings.getStorage().prefs).getBoolean("admobAdServingEnabled", true);
        boolean controlled = settings.getAdPolicy().isControlled();

        return initialized && consent && adServing && !controlled;
    }

    public final boolean isAdReady() {
        return interstitial != null && isLoaded && !isShowing;
    }

    /**
     * Loads the interstitial ad.
     */
    public final void load() {
        // 1. Check basic constraints
        if (!canRequestAds()) {
            notifyLoadResult(false);
            return;
        }

        // 2. Check if already loading
        if (isLoading) return;

        // 3. Check if ad is already loaded and ready
        if (isAdReady()) {
            notifyLoadResult(true);
            return;
        }

        // Loaded ad is currently showing
        if (isLoaded && interstitial != null) return;

        // isLoading is set before the request, so repeated load calls return early until it is
        // cleared again.
        try {
            isLoading = true;
            AdPresenter.load(
                    new BaseSnapshot("ca-app-pub-0000000000000000/0000000000",
                            new LinkedHashSet<>(),
                            null,
                            new LinkedHashMap<>(),
                            new Bundle(),
                            new HashSet<>(),
                            new HashSet<>(),
                            new LinkedHashMap<>(),
                            null),
                    new AnalyticsBridge(this, (byte) 21));

        } catch (Exception e) {
            // A failed request clears the load state and reports failure, so a later load can try
            // again.
            isLoading = false;
            interstitial = null;
            isLoaded = false;
            ErrorReporter.getInstance().report(e);
            notifyLoadResult(false);
        }
    }

    /**
     * Loads an ad if the admobPollInterstitial setting is enabled.
     */
    public final void pollLoad() {
        // Polling defaults to off, so load runs here only when the preference has been set.
        if (((SharedPreferences) settings.getStorage().prefs).getBoolean("admobPollInterstitial", false)) {
            load();
        }
    }

    public final synchronized void setShowCallback(AdShowCallback callback) {
        this.showCallback = callback;
    }

    public final void show(Activity activity) {
        // Without permission to request ads, the show callback is taken, the whole state is reset
        // and the result is posted with code 0.
        if (!canRequestAds()) {
            AdShowCallback cb;
            synchronized (this) {
                cb = this.showCallback;
                this.showCallback = null;
            }
            reset();
            App.handler.post(new ShowResultTask(cb, (byte) 0));
            return;
        }

        // If nothing is loaded, the result is reported at once and nothing is shown.
        if (interstitial == null || !isLoaded) {
            notifyShowResult();
            return;
        }

        // Mark as consumed before showing
        isLoaded = false;
        // Keeping the ad in a local lets the field be cleared first, so isAdReady is false while
        // the ad shows.
        dramerex.mo1 ad = interstitial;
        interstitial = null;

        try {
            ad.b.a(activity);
        } catch (Exception e) {
            // If showing fails, the result is reported and a new load starts, but only when
            // polling is enabled.
            isShowing = false;
            ErrorReporter.getInstance().report(e);
            notifyShowResult();
            pollLoad();
        }
    }
}

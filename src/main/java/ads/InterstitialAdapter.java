/*
 * Starts a Yandex interstitial ad load for the main activity, with the network picked from the
 * first entry of a fixed order array. The constructor sets that array to the single id 1.
 * loadNextNetwork therefore takes the Yandex branch: it builds a loader bound to the activity and
 * hands its results to an InterstitialLoadListener created with this adapter.
 */
package ads;

import android.util.Log;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import app.update.AppUpdateHandler;

import z.activity.MainActivity;

public final class InterstitialAdapter {
    private static final String TAG = "InterstitialAdapter";
    /**
     * Network ids in the order they are tried; only the first entry is read.
     */
    public final int[] adOrder;
    public final MainActivity activity;
    public InterstitialAd interstitialAd;
    public boolean isLoading;
    public final AppUpdateHandler listener;

    public InterstitialAdapter(MainActivity context, AppUpdateHandler context2) {
        int[] order = new int[1];
        order[0] = 1;
        this.adOrder = order;
        this.interstitialAd = null;
        this.isLoading = false;
        this.activity = context;
        this.listener = context2;
    }

    public void loadNextNetwork() {
        if (this.adOrder.length <= 0) {
            Log.e(TAG, "No more ad networks to try.");
            return;
        }
        switch (this.adOrder[0]) {
            case 0:
                // Zero marks a missing network entry.
                throw null;
            case 1:
                InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(this.activity);
                interstitialAdLoader.setAdLoadListener(new InterstitialLoadListener(this, 0));
                interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder("YOUR_YANDEX_INTERSTITIAL_AD_UNIT_ID").build());
                return;
            // Any other id starts no load and returns quietly.
            default:
                return;
        }
    }
}

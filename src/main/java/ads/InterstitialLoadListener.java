package ads;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import app.version.ObjectHolder;

/**
 * Kind 0: the load callback of InterstitialAdapter's Yandex interstitial. A loaded ad gets the
 * adapter's event listener (ObjectHolder over the adapter) and is shown over the activity; a
 * failed load ends loading and reports failure.
 */
public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final InterstitialAdapter adapter;
    public final int kind;

    public InterstitialLoadListener(InterstitialAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        interstitialAd.setAdEventListener(new ObjectHolder(adapter, 0));
        interstitialAd.show(adapter.activity);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        adapter.isLoading = false;
        if (adapter.listener != null) {
            adapter.listener.onUpdateFailed();
        }
    }
}

package listeners

import ads.AppClickListener
import android.widget.FrameLayout
import app.dispatch3.TaskRunnable
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import z.App

/**
 * One class serves as both the banner load callback and, after a load, the event callback of the
 * loaded banner.
 */
class BannerLoadListener(val container: FrameLayout, val listener: AppClickListener) : AdLoadCallback<BannerAd>,
    BannerAdEventCallback {

    /**
     * This constructor takes the same two arguments in reverse order. onAdLoaded uses it.
     */
    constructor(listener: AppClickListener, container: FrameLayout) : this(container, listener)

    override fun onAdClicked() {
        listener.onClicked()
    }

    override fun onAdImpression() {

    }

    override fun onAdLoaded(ad: BannerAd) {
        listener.bannerAd = ad
        App.handler.post(TaskRunnable(11, container, listener))
        // Each loaded banner gets a fresh callback with the same container and listener.
        ad.setAdEventCallback(BannerLoadListener(listener, container))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {

    }
}

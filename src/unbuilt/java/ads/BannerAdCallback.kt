package ads

import adsdk.AdEventCallback
import adsdk.AdLoadError
import adsdk.AdPaidValue
import adsdk.FullScreenContentError
import android.widget.FrameLayout
import banner.BannerAd
import banner.BannerLoadCallback
import listeners.AppClickListener
import app.dispatch3.TaskRunnable
import z.App

/**
 * One class serves as both the banner load callback and, after a load, the event callback of the
 * loaded banner.
 */
class BannerAdCallback(val container: FrameLayout, val listener: AppClickListener) : BannerLoadCallback,
    AdEventCallback {

    /**
     * This constructor takes the same two arguments in reverse order. onAdLoaded uses it.
     */
    constructor(listener: AppClickListener, container: FrameLayout) : this(container, listener)

    override fun onAdClicked() {
        // post only queues BannerAdTask, so listener.onClicked runs before it.
        App.handler.post(BannerAdTask(container,0))
        listener.onClicked()
    }

    override fun onAdEvent(event: String) {

    }


    override fun onAdPaid(paidValue: AdPaidValue) {

    }

    override fun onAdFailedToShow(error: FullScreenContentError) {
        App.handler.post(BannerAdTask(container,1))
    }

    override fun onAdDismissed() {

    }

    override fun onAdShown() {

    }


    override fun onAdLoaded(ad: Any) {
        // Throws ClassCastException if the loaded ad is not a BannerAd.
        val bannerAd = ad as BannerAd
        App.handler.post (TaskRunnable(11, container, listener))
        // Each loaded banner gets a fresh callback with the same container and listener.
        bannerAd.setAdEventCallback(BannerAdCallback(listener, container))
    }

    override fun onAdFailedToLoad(error: AdLoadError) {

    }
}

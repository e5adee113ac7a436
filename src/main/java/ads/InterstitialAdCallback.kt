/*
 * Forwards interstitial full-screen events to the InterstitialAds controller. Show, dismiss and
 * show-failure each post an InterstitialAdTask with its own code to App.handler. Dismiss and
 * failure also clear controller.ad and record in controller.shown whether the ad was displayed;
 * clicks, paid events and onAdEvent do nothing.
 */
package ads

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import z.App

class InterstitialAdCallback(val controller : InterstitialAds) : InterstitialAdEventCallback {

    override fun onAdShowedFullScreenContent() {
        App.handler.post(InterstitialAdTask(controller, 3))
    }

    override fun onAdDismissedFullScreenContent() {
        App.handler.post(InterstitialAdTask(controller, 2))
        controller.shown = true
        controller.ad = null
    }

    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
        App.handler.post(InterstitialAdTask(controller, 4))
        controller.shown = false
        controller.ad = null
    }

    override fun onAdClicked() {

    }

    fun onAdEvent(event: String) {

    }

    override fun onAdPaid(paidValue: AdValue) {

    }

}

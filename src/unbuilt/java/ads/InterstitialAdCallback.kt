package ads

import adcontrol.ActionController
import adsdk.AdPaidValue
import adsdk.FullScreenContentError
import interstitial.InterstitialEventCallback
import z.App

/**
 * The task codes are 3 when the ad is shown, 2 when it is dismissed, and 4 when it fails to show.
 */
class InterstitialAdCallback(val controller : ActionController) : InterstitialEventCallback {

    override fun onAdShown() {
        App.handler.post(InterstitialAdTask(controller, 3))
    }

    override fun onAdDismissed() {
        App.handler.post(InterstitialAdTask(controller, 2))
        // The task is only queued, so this call sets both fields before the task can run.
        controller.showSucceeded = true
        controller.loadedAd = null
    }

    override fun onAdFailedToShow(error: FullScreenContentError) {
        App.handler.post(InterstitialAdTask(controller, 4))
        controller.showSucceeded = false
        controller.loadedAd = null
    }

    override fun onAdClicked() {

    }

    override fun onAdEvent(event: String) {

    }

    override fun onAdPaid(paidValue: AdPaidValue) {

    }

}

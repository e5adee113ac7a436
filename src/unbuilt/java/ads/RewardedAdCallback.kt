/*
 * Reacts to rewarded-ad events for a FragmentAdHolder. A dismissal posts an InvalidationTracker
 * with code 2 to App.handler and clears currentAd, a failed show only clears currentAd, and other
 * events do nothing.
 */
package ads

import adsdk.AdPaidValue
import adsdk.FullScreenContentError
import adstate.FragmentAdHolder
import rewarded.RewardedEventCallback
import z.App

class RewardedAdCallback(val adState: FragmentAdHolder) : RewardedEventCallback {


    override fun onAdPaid(paidValue: AdPaidValue) {

    }

    override fun onAdFailedToShow(error: FullScreenContentError) {

        adState.currentAd = null

    }

    override fun onAdDismissed() {
        App.handler.post(InvalidationTracker(adState, 2))
        adState.currentAd = null
    }

    override fun onAdShown() {


    }


    override fun onAdClicked() {

    }
}

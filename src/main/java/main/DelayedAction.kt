package main

import ads.InterstitialAds
import z.activity.MainActivity

/** Kind 2: shows the loaded interstitial over MainActivity. */
class DelayedAction(val kind: Int, val ads: InterstitialAds, val activity: MainActivity) : Runnable {
    override fun run() {
        when (kind) {
            2 -> ads.show(activity)
        }
    }
}

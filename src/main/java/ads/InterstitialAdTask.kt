package ads

/**
 * What the interstitial's event callback (InterstitialAdCallback) posts: kind 3 when the ad is
 * shown, 2 when it is dismissed, 4 when it fails to show. After a dismissal the listener hears it;
 * after a dismissal or a failure the start waiting behind the ad goes on.
 */
class InterstitialAdTask(val controller: InterstitialAds, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                controller.listener?.onAdDismissed()
                controller.pendingResult?.run()
                controller.pendingResult = null
            }
            4 -> {
                controller.pendingResult?.run()
                controller.pendingResult = null
            }
            else -> {}
        }
    }
}

package callbacks

import z.activity.base.BaseActivity

/**
 * The interstitial's listener. As an activity's listener ([activity] set), a dismissal loads the
 * next ad while the activity stays open; subclasses go on with their own flow instead.
 */
open class InterstitialCallback(val activity: BaseActivity?) {
    open fun onAdDismissed() {
        val host = activity ?: return
        if (!host.isFinishing) {
            host.showInterstitialAd()
        }
    }
}

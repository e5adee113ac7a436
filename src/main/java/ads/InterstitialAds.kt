package ads

import android.app.Activity
import android.content.Context
import callbacks.InterstitialCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd

/**
 * Holds at most one interstitial for the activities: BaseActivity loads it, MainActivity shows it
 * on a resume after a pause. [shown] is set once the loaded ad has been shown.
 */
class InterstitialAds {
    @JvmField
    var listener: InterstitialCallback? = null
    @JvmField
    var shown = false
    @JvmField
    var ad: InterstitialAd? = null
    @JvmField
    var loading = false
    /** What runs once the shown ad is dismissed (BackgroundTask kind 2 puts the waiting intent here). */
    @JvmField
    var pendingResult: Runnable? = null

    fun isReady(): Boolean = ad != null && !shown

    fun isLoaded(): Boolean = ad != null

    /** The load callback: a loaded ad is kept, a failed load only ends the loading state. */
    fun loadCallback(): AdLoadCallback<InterstitialAd> = object : AdLoadCallback<InterstitialAd> {
        override fun onAdLoaded(ad: InterstitialAd) {
            this@InterstitialAds.ad = ad
            loading = false
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            ad = null
            loading = false
        }
    }

    /**
     * Shows the loaded ad over [context] when it is an activity; without an ad the listener hears
     * a dismissal at once, so the flow behind the ad goes on.
     */
    fun start(context: Context) {
        if (context is Activity && isReady()) {
            show(context)
        } else {
            listener?.onAdDismissed()
        }
    }

    fun show(activity: Activity) {
        val loaded = ad
        if (loaded == null) {
            // Without an ad the waiting start goes ahead at once.
            pendingResult?.run()
            pendingResult = null
            return
        }
        loaded.setAdEventCallback(InterstitialAdCallback(this))
        loaded.show(activity)
    }

    companion object {
        @JvmField
        var instance: InterstitialAds? = InterstitialAds()
    }
}

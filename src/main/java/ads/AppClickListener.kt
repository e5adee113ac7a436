package ads

import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd

/**
 * Holds MainActivity's bottom banner: the AdView that loads it and, once loaded, the banner ad.
 */
class AppClickListener {
    @JvmField
    var adView: AdView? = null
    @JvmField
    var bannerAd: BannerAd? = null
    @JvmField
    var clicked = false

    /** A click on the banner is only recorded. */
    fun onClicked() {
        clicked = true
    }

    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
        adView?.destroy()
    }
}

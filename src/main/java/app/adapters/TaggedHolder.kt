/*
 * Handles the outcome of Vungle SDK initialization for the RewardAdapter stored in value, and also
 * acts as a menu callback that ignores menu events. On success it creates a RewardedAd for the
 * adapter's context, attaches a RewardAdListener and starts loading it. On error it logs the
 * failure and calls the adapter's rewardActivity onFailed unless the message says initialization
 * is still ongoing. value must hold a RewardAdapter before either SDK callback runs, or the cast
 * throws.
 */
package app.adapters

import android.util.Log
import android.view.MenuItem

import androidx.appcompat.view.menu.MenuBuilder

import com.vungle.ads.AdConfig
import com.vungle.ads.InitializationListener
import com.vungle.ads.RewardedAd
import com.vungle.ads.VungleError

import ads.RewardAdListener
import ads.RewardAdapter

class TaggedHolder : InitializationListener, MenuBuilder.Callback {
    val kind: Int

    var value: Any? = null

    /**
     * The extra argument is accepted but never stored.
     */
    constructor(kind: Int, value: Any?, extra: Any?) {
        this.kind = kind
        this.value = value
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    override fun onMenuItemSelected(menu: MenuBuilder, menuItems: MenuItem): Boolean {
        // Returning false leaves the menu item unhandled.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}

    override fun onSuccess() {
        val loader = value as RewardAdapter
        val adConfig = AdConfig()
        val activity = loader.context
        val ad = RewardedAd(activity, "YOUR_PLACEMENT_ID", adConfig)
        ad.setAdListener(RewardAdListener(loader, ad))
        ad.load(null)
        Log.d(loader.logTag, "Vungle SDK init onSuccess()")
    }

    override fun onError(error: VungleError) {
        val loader = value as RewardAdapter
        Log.d(loader.logTag, "onError():" + error.errorMessage)
        Log.e("WaterfallNativeAdAdapter", "Vungle initialization failed.")
        if (!error.errorMessage.contains("Init Ongoing")) {
            val listener = loader.rewardActivity
            if (listener != null) {
                listener.onFailed()
            }
        }
    }
}

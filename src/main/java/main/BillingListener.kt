package main

import callbacks.PurchaseController
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import z.activity.MainActivity

/**
 * MainActivity's billing callbacks for a non-subscriber: a verified auto-renewing purchase or a
 * restored one marks the user subscribed and shows the PRO label.
 */
class BillingListener(val activity: MainActivity) : PurchaseController() {
    override fun onPurchaseCompleted(skuDetails: ProductDetails, purchase: Purchase?, isSubscribed: Boolean) {
        markSubscribed(isSubscribed, purchase)
    }

    override fun onPurchaseRestored(purchase: Purchase) {
        markSubscribed(true, purchase)
    }

    private fun markSubscribed(subscribed: Boolean, purchase: Purchase?) {
        val subscription = activity.prefsManager.subscriptionPrefs()
        subscription.editor.putBoolean("isSubscribed", subscribed)
            .putString("subscriptionKey", purchase?.purchaseToken ?: "").apply()
        activity.runOnUiThread { activity.getProTextView().text = if (subscribed) "PRO" else "" }
    }
}

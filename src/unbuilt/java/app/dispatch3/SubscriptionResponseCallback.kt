/*
 * Refreshes the stored subscription state from a server response and mirrors it on the main
 * screen's pro badge.
 */
package app.dispatch3

import billing.SubscriptionCallback
import logging.Logger2
import z.activity.MainActivity
import z.billing.model.SubscriptionRequest

class SubscriptionResponseCallback : SubscriptionCallback {
    val activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun onResponse(response: SubscriptionRequest.Response) {
        val mainActivity: MainActivity = activity
        val prefs = mainActivity.prefs
        Logger2.log("ext", response.toString())
        // Responses without an expiry time change nothing. Otherwise pro and auto-renewing both
        // follow isAutoRenewing, so a non-renewing response clears pro and blanks the badge.
        if (response.expiryTimeMillis != null) {
            prefs.getBillingPrefs().setPro(response.isAutoRenewing)
            prefs.getBillingPrefs().setAutoRenewing(response.isAutoRenewing)
            mainActivity.getProBadge().text = if (response.isAutoRenewing) "PRO" else ""
            val billingManager = mainActivity.billingManager
            if (billingManager != null) {
                val purchaseToken = prefs.getBillingPrefs().getPurchaseToken()
                // A purchase token must already be stored in billing prefs, or the !! throws.
                billingManager.submitToken(purchaseToken!!)
            }
        }
    }

    override fun onError(str: String?) {
        if (str != null) {
            Logger2.log("ext", str)
        }
    }
}

/*
 * Runs one of two deferred actions chosen by kind, casting target, argument and payload to the
 * types that kind expects: kind 2 shows an interstitial ad before an intent, and kind 5 forwards a
 * successful product-details query to the billing manager's callback. Any other kind does nothing,
 * and arguments of the wrong type fail with ClassCastException.
 */
package app.deferred

import ads.InterstitialAds
import android.content.Intent
import billing.BillingManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsResult
import intents.IntentResult
import z.AppSettings
import z.activity.base.BaseActivity

/**
 * One runnable shared by several deferred actions; [kind] selects what runs.
 */
class BackgroundTask(val target: Any?, val kind: Int, val argument: Any?, val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val actionController = target as InterstitialAds
                val baseActivity = argument as BaseActivity
                val intent = payload as Intent
                val pendingRequestCode = BaseActivity.pendingRequestCode
                // The result is stored before the branch, so it is set whether the ad is shown or
                // the intent starts at once.
                actionController.pendingResult = IntentResult(baseActivity, intent)
                // Subscribers are ad-free: their intent starts at once.
                if (!AppSettings.getInstance().isSubscribed()) {
                    actionController.show(baseActivity)
                } else {
                    baseActivity.startActivity(intent)
                }
            }
            5 -> {
                val billingResult = target as BillingResult
                val billingManager = argument as BillingManager
                val queryProductDetailsResult = payload as QueryProductDetailsResult
                // Zero is the Play Billing OK response code; any other code drops the result
                // without notifying anyone.
                if (billingResult.responseCode == 0) {
                    val productDetailsResponseListener = billingManager.callback
                    // The listener is called only when a callback is registered and at least one
                    // product came back, so an empty list is never delivered.
                    if (productDetailsResponseListener != null && !queryProductDetailsResult.productDetailsList.isEmpty()) {
                        productDetailsResponseListener.onProductDetails(billingResult, queryProductDetailsResult.productDetailsList)
                    }
                }
            }
        }
    }
}

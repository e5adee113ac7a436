/*
 * Asks Play Billing whether a subscription is still active and reports that answer and a purchase
 * token to the callback. check builds a new client and connects; only when setup answers OK does
 * it query the SUBS purchases, and the first purchased, auto-renewing one counts as active. A
 * setup or query result other than OK produces no callback.
 */
package subscription

import actions.ActivityAction
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Re-checks a stored subscription with Play Billing: the SUBS purchases are queried and the
 * callback learns whether an auto-renewing one is still held. When billing cannot be reached the
 * stored state is left as it is.
 */
class SubscriptionChecker(val context: Context, val callback: ActivityAction) {
    fun check(token: String?) {
        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build()
            )
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    return
                }
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build()
                // After a query returns, the connection is ended whatever its response code, so
                // each check call opens and closes its own client.
                client.queryPurchasesAsync(params) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        val active = purchases.firstOrNull {
                            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAutoRenewing
                        }
                        // With an active purchase its own token is reported; otherwise the token
                        // passed to check comes back unchanged, e.g. check("abc") with no match
                        // gives false and "abc".
                        callback.onSubscriptionChecked(active != null, active?.purchaseToken ?: token)
                    }
                    client.endConnection()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }
}

/*
 * Receives the answers to BillingManager's two store queries. Product details are passed, with the
 * result and the manager, to a BackgroundTask run on the main looper. Owned purchases are sorted
 * here into restore calls or messages on the manager's callback.
 */
package billing

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import app.deferred.BackgroundTask

class PurchaseQueryListener(
    val billingManager: BillingManager
) : ProductDetailsResponseListener, PurchasesResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsQueryResult: QueryProductDetailsResult) {
        // A Handler on the main looper is made per response, so the task runs on the main thread
        // whatever thread the library answered on.
        Handler(Looper.getMainLooper())
            .post(BackgroundTask(billingResult, 5, billingManager, productDetailsQueryResult))
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // With an OK answer, each PURCHASED entry is restored and entries in any other
                // state are skipped, so a list holding only pending purchases shows no message.
                if (purchases.isNotEmpty()) {
                    purchases.forEach {
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            billingManager.callback.onPurchaseRestored(it)
                        }
                    }
                } else {
                    billingManager.callback.showRestoreMessage("No Active Subscription Found :(")
                }
            }
            else -> billingManager.callback.showRestoreMessage("Subscription Restoration Failed!")
        }
    }
}

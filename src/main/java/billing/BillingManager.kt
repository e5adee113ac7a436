/*
 * Connects the subscription screen to a Play Billing client and routes results back to it. The
 * constructor builds a client whose purchase updates go to a MultiTaskHandler. startConnection
 * then reports readiness through callback and asks for details of the two subscription plans.
 * queryPurchases swaps in a fresh client and looks up subscriptions already owned. Both queries
 * answer through a PurchaseQueryListener bound to this manager, so its callback field is the one
 * route back to the screen.
 */
package billing

import androidx.appcompat.app.AppCompatActivity
import callbacks.PurchaseController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.ads.MultiTaskHandler

class BillingManager(
    var activity: AppCompatActivity,
    var callback: PurchaseController,
    val isSubscribed: Boolean
) {
    /**
     * Set in init and replaced by queryPurchases, so after a restore every later call,
     * acknowledgePurchase included, goes to the restore client.
     */
    var billingClient: BillingClient? = null
    var productDetails: ProductDetails? = null

    init {
        // Enabling pending purchases for one-time products and prepaid plans lets the library
        // report purchases still awaiting payment instead of refusing them.
        billingClient =
            BillingClient.newBuilder(activity)
                .setListener(MultiTaskHandler(this, callback, activity))
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans()
                        .build()
                )
                .build()
    }

    /**
     * Connects the client; the screen hears whether billing is ready through [callback]. Once it
     * is, the plans are listed and their store details are asked for.
     */
    fun startConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup counts as ready; any other code, such as BILLING_UNAVAILABLE,
                // goes to onConnectionFailed and no query is sent.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The screen is told first; the details arrive later on a separate callback.
                    callback.onProductsLoaded()
                    // Both ids are queried as SUBS products, and BillingUiCallback builds its
                    // first list from the same ids, so a renamed plan must change in both places.
                    val products = listOf("gamemode_subs_monthly", "gamemode_subs_weekly").map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS).build()
                    }
                    // The answer arrives asynchronously at
                    // PurchaseQueryListener.onProductDetailsResponse.
                    billingClient!!.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        PurchaseQueryListener(this@BillingManager)
                    )
                } else {
                    callback.onConnectionFailed()
                }
            }

            // A dropped connection is only reported here; no reconnect is attempted.
            override fun onBillingServiceDisconnected() {
                callback.onDisconnected()
            }
        })
    }

    /**
     * purchaseToken must be non-null, since the !! throws NullPointerException before any request
     * is built, and the empty lambda discards the acknowledge result.
     */
    fun acknowledgePurchase(purchaseToken: String?) {
        val params: AcknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken!!).build()
        billingClient!!.acknowledgePurchase(params) { }
    }

    fun queryPurchases() {
        // The new client's purchase listener does nothing, so purchase updates reaching it are
        // dropped.
        billingClient = BillingClient.newBuilder(activity)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans()
                    .build()
            ).build()
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
            BillingClient.ProductType.SUBS
        ).build()
        // Purchases are queried only once this new client connects with OK; otherwise the failure
        // text goes to showRestoreMessage.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Owned subscriptions are delivered to
                    // PurchaseQueryListener.onQueryPurchasesResponse.
                    billingClient!!.queryPurchasesAsync(queryPurchasesParams, PurchaseQueryListener(this@BillingManager))
                } else {
                    callback.showRestoreMessage("Subscription Restoration Failed!")
                }
            }

            override fun onBillingServiceDisconnected() {
                callback.onDisconnected()
            }
        })
    }
}

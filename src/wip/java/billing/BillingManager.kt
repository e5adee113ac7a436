package billing

import ads.ConsentRequestBuilder
import androidx.appcompat.app.AppCompatActivity
import callbacks.PurchaseController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import connection.ConnectionListener
import app.ads.MultiTaskHandler
import response.ResponseListener

class BillingManager(
    var activity: AppCompatActivity,
    var callback: PurchaseController,
    isSubscribed: Boolean
) {
    var billingClient: BillingClient? = null
    var productDetails: ProductDetails? = null

    init {
        billingClient =
            BillingClient.newBuilder(activity)
                .setListener(MultiTaskHandler(this, callback, activity))
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans()
                        .build()
                )
                .build()
        billingClient!!.startConnection(ConnectionListener(callback, 3, this, isSubscribed))
    }

    fun acknowledgePurchase(purchaseToken: String?) {
        val params: AcknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken!!).build()
        billingClient!!.acknowledgePurchase(params, ResponseListener(14))
    }

    fun queryPurchases() {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(ResponseListener(13))
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans()
                    .build()
            ).build()
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
            BillingClient.ProductType.SUBS
        ).build()
        billingClient!!.startConnection(ConsentRequestBuilder(24, this, queryPurchasesParams))
    }
}

/*
 * Applies billing events to the subscription screen. It fills and refreshes activity.products,
 * shows the given button, saves the subscribed state through billingPrefs and passes purchase
 * tokens to the activity's handlePurchase. Connection failures, disconnects and restore messages
 * also show the activity's consentForm whenever it reports itself available. Every consentForm
 * access except in onSetupNeeded's load path still uses !!, so the activity must have set
 * consentForm before any of these callbacks run.
 */
package billing

import android.view.View
import android.widget.Toast
import callbacks.PurchaseController
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import z.billing.BillingActivity
import z.billing.model.Product

class BillingUiCallback(
    val activity: BillingActivity,
    val button: MaterialButton
) : PurchaseController() {

    override fun onConnectionFailed() {
        Toast.makeText(activity, "Failed to Connect to the Server", Toast.LENGTH_SHORT).show()
        if (activity.consentForm!!.isAvailable()) {
            activity.consentForm!!.show()
        }
    }

    /**
     * Fills the list from string resources before store details arrive, giving each entry the plan
     * id BillingManager queries.
     */
    override fun onProductsLoaded() {
        activity.products.clear()
        activity.products.add(
            Product(
                activity.getString(R.string.b),
                activity.getString(R.string.h),
                activity.getString(R.string.ea),
                "gamemode_subs_monthly"
            )
        )
        activity.products.add(
            Product(
                activity.getString(R.string.d),
                activity.getString(R.string.i),
                activity.getString(R.string.ea),
                "gamemode_subs_weekly"
            )
        )
        activity.recyclerAdapter?.notifyDataSetChanged()
    }

    override fun onProductDetailsLoaded(billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails>) {
        // Clearing first drops the two entries from onProductsLoaded, so afterwards there is one
        // Product per returned detail, and an empty result leaves none.
        activity.products.clear()
        skuDetailsList.forEach {
            activity.products.add(Product(it))
        }
        // The button is only ever made visible here, never hidden, and only when the saved state
        // says subscribed.
        if (activity.billingPrefs.isSubscribed()) {
            button.visibility = View.VISIBLE
        }
        activity.recyclerAdapter?.notifyDataSetChanged()
    }

    /**
     * purchase must be non-null. With isSubscribed true, both flags are saved true and the
     * R.string.pr text is shown; with false, both are saved false and R.string.g0 is shown, while
     * the button becomes visible either way.
     */
    override fun onPurchaseCompleted(skuDetails: ProductDetails, purchase: Purchase?, isSubscribed: Boolean) {
        button.visibility = View.VISIBLE
        activity.billingPrefs.setSubscribed(isSubscribed)
        activity.billingPrefs.setSubscriptionOngoing(isSubscribed)
        // Only unacknowledged purchases are acknowledged, through whichever client BillingManager
        // currently holds.
        if (!purchase!!.isAcknowledged) {
            activity.billingManager?.acknowledgePurchase(purchase.purchaseToken)
        }
        activity.handlePurchase(skuDetails.productId, purchase.purchaseToken)
        val message = if (isSubscribed)
            activity.getString(R.string.pr) else activity.getString(R.string.g0)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onDisconnected() {
        if (activity.consentForm!!.isAvailable()) {
            activity.consentForm!!.show()
        }
    }

    /**
     * Loads the form only when it is not yet available, so a later failure or disconnect has
     * something to show.
     */
    override fun onSetupNeeded() {
        if (!activity.consentForm!!.isAvailable()) {
            activity.consentForm!!.load()
        }
    }

    override fun onPurchaseRestored(purchase: Purchase) {
        // Only the first product id is passed on; a purchase with no ids throws
        // IndexOutOfBoundsException.
        activity.handlePurchase(purchase.products[0], purchase.purchaseToken)
    }

    override fun showRestoreMessage(message: String) {
        // Only the toast is posted to the UI thread; the consentForm check after it runs on the
        // calling thread.
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
        if (activity.consentForm!!.isAvailable()) {
            activity.consentForm!!.show()
        }
    }
}

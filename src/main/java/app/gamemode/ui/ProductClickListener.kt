/*
 * Starts a purchase of one product when its row button is tapped, handing the product's skuDetails
 * to the adapter's context, which must implement BillingPurchaseListener.
 */
package app.gamemode.ui

import android.view.View
import lg.BillingPurchaseListener
import z.billing.model.Product

class ProductClickListener(val adapter: ContentAdapter, val product: Product, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // All three action codes make the same call.
        when (action) {
            0 -> (this.adapter.context as BillingPurchaseListener).launchPurchase(this.product.skuDetails)
            1 -> (this.adapter.context as BillingPurchaseListener).launchPurchase(this.product.skuDetails)
            else -> (this.adapter.context as BillingPurchaseListener).launchPurchase(this.product.skuDetails)
        }
    }
}

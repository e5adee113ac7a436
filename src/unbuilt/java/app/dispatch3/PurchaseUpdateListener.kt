/*
 * Logs each completed purchase and sends its first product id and purchase token to GameModeHelper
 * for verification. A PurchaseVerifyCallback handles the result.
 */
package app.dispatch3

import app.gamemode.GameModeHelper
import com.android.billingclient.api.Purchase
import logging.Logger
import purchases.PurchaseBase
import z.activity.MainActivity

class PurchaseUpdateListener : PurchaseBase {

	val activity: MainActivity

	constructor(activity: MainActivity) {
		this.activity = activity
	}

	override fun onPurchase(purchase: Purchase) {
		Logger.debug("subscriptionPurchase", purchase.toString())
		// Only the first product is used; an empty product list throws here.
		val str = purchase.products[0]
		val helper = GameModeHelper(PurchaseVerifyCallback(activity, purchase, str))
		helper.verify(activity.packageName, str, purchase.purchaseToken)
	}
}

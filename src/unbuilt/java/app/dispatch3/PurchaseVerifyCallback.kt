/*
 * Handles the verification result for one purchase. An auto-renewing subscription is recorded as
 * pro in billing prefs and its token is submitted. Any other result starts an AppListTask instead.
 */
package app.dispatch3

import android.content.SharedPreferences
import billing.SubscriptionCallback
import com.android.billingclient.api.Purchase
import app.gamelauncher.applist.AppListTask
import ads.nativead.callbacks.DeferredTask
import z.App
import z.activity.MainActivity
import z.billing.model.SubscriptionRequest

class PurchaseVerifyCallback : SubscriptionCallback {

	val activity: MainActivity
	val purchase: Purchase
	val productId: String

	constructor(activity: MainActivity, purchase: Purchase, productId: String) {
		this.activity = activity
		this.purchase = purchase
		this.productId = productId
	}

	override fun onResponse(response: SubscriptionRequest.Response) {
		if (response.isAutoRenewing) {
			App.mainHandler.post(DeferredTask(activity, 13))
			val billingPrefs = activity.prefs.getBillingPrefs()
			billingPrefs.setPro(true)
			val editor = billingPrefs.editor as SharedPreferences.Editor
			billingPrefs.setAutoRenewing(true)
			editor.putString("productID", productId).apply()
			editor.putString("purchaseToken", purchase.purchaseToken).apply()
			// Each value is applied separately. An auto-renewing response must carry
			// expiryTimeMillis, or the !! throws.
			editor.putLong("expiryTimeMillis", response.expiryTimeMillis!!.toLong()).apply()
			// An empty purchase token is stored but not submitted.
			if (purchase.purchaseToken.length > 0) {
				activity.billingManager!!.submitToken(purchase.purchaseToken)
			}
		} else {
			val mainActivity: MainActivity = activity
			AppListTask(mainActivity, PurchaseVerifyCallbackHelper(mainActivity)).start(null)
		}
	}

	/**
	 * Errors are ignored, so billing prefs stay unchanged on failure.
	 */
	override fun onError(str: String?) {}
}

/*
 * Saves a subscription status response in billingPrefs and then refreshes the screen. An
 * auto-renewing response marks the user subscribed and stores expiryTimeMillis; any other response
 * marks them not subscribed. After a status or an error, the consentForm is shown if it exists and
 * is available.
 */
package billing

import android.content.SharedPreferences
import android.widget.Toast
import subscription.SubscriptionListener
import z.billing.BillingActivity
import z.billing.model.SubscriptionRequest

class SubscriptionStatusCallback(val activity: BillingActivity) : SubscriptionListener {

    override fun onSubscriptionStatus(response: SubscriptionRequest.Response) {
        val billingPreferences = activity.billingPrefs
        when (response.isAutoRenewing) {
            true -> {
                // setSubscribed(true) runs before the expiry is read, so a null expiryTimeMillis
                // throws at the !! after the flag is already saved; the editor cast throws
                // ClassCastException if billingPrefs holds another editor type.
                billingPreferences.setSubscribed(true)
                (billingPreferences.editor as SharedPreferences.Editor)
                    .putLong("expiryTimeMillis", response.expiryTimeMillis!!.toLong())
                    .apply()
            }
            false -> {
                // Any previously stored expiry time is left in place.
                billingPreferences.setSubscribed(false)
            }
        }
        activity.recyclerAdapter?.d()
        // Unlike BillingUiCallback, a null consentForm is checked for and skipped here.
        if (activity.consentForm != null) {
            if (activity.consentForm!!.isAvailable()) {
                activity.consentForm!!.show()
            }
        }
    }

    override fun onSubscriptionError(message: String) {
        Toast.makeText(activity, "Failed to Connect to the Server", Toast.LENGTH_SHORT).show()
        if (activity.consentForm != null) {
            if (activity.consentForm!!.isAvailable()) {
                activity.consentForm!!.show()
            }
        }
    }
}

package actions

import z.activity.MainActivity

/**
 * Kind 11: the result of MainActivity's subscription re-check. A subscription that is no longer
 * auto-renewing is cleared and the PRO label removed.
 */
class ActivityAction(val activity: MainActivity, val kind: Int) {
    fun onSubscriptionChecked(autoRenewing: Boolean, token: String?) {
        when (kind) {
            11 -> {
                val subscription = activity.prefsManager.subscriptionPrefs()
                subscription.editor.putBoolean("isSubscribed", autoRenewing)
                    .putBoolean("isSubscriptionOngoing", autoRenewing).apply()
                if (token != null && token.isNotEmpty()) {
                    subscription.editor.putString("subscriptionKey", token).apply()
                }
                activity.runOnUiThread { activity.getProTextView().text = if (autoRenewing) "PRO" else "" }
            }
        }
    }
}

package subscription

/** Receives the result of AppListTask's subscription expiry check (mode 1). */
fun interface SubscriptionCallback {
    fun onResult(expired: Boolean)
}
